/*
 * Tests QQ login and share by answering, through Robolectric, the activity-for-result that the SDK
 * starts; other tests use the static helpers to play the QQ app's side. Covers a successful
 * sign-in, the mapping of QQ answers to error codes, and the extras of the share request.
 */
package net.quarelio.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QQTest extends JellyTestBase {

    /** Plays the QQ app: answers the request that JellyPlayerActivity started. */
    static void answer(android.app.Activity activity, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        // Takes the oldest request not yet answered, so each login must be followed by exactly one
        // answer.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(started.intent, resultCode, data);
    }

    static Intent signIn(String openid, String token) {
        return new Intent().putExtra("openid", openid).putExtra("access_token", token);
    }

    @Test
    public void qqSignInLogsInThroughTplogin() throws Exception {
        startAndInit();
        JellySDK.login("qq");
        assertEquals(11101, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        answer(activity, Activity.RESULT_OK, signIn("openid-1", "qq-token"));
        JSONObject login = new JSONObject(waitFor("VerifyLoginToken"));
        assertEquals("qq", login.getString("loginType"));
        // A QQ sign-in logs in with /users/tplogin as the last request.
        assertEquals("/users/tplogin", server.requests.get(server.requests.size() - 1));
    }

    @Test
    public void qqAnswersMapToCodes() throws Exception {
        startAndInit();
        // Each row is result code, returned intent and expected errCode: cancel gives 1, an error
        // extra or an empty intent gives 2, and an openid without a token gives 5.
        Object[][] cases = {
                {Activity.RESULT_CANCELED, null, 1},
                {Activity.RESULT_OK, new Intent().putExtra("error", "denied"), 2},
                {Activity.RESULT_OK, new Intent(), 2},
                {Activity.RESULT_OK, new Intent().putExtra("openid", "openid-1"), 5}};
        for (Object[] c : cases) {
            JellySDK.login("qq");
            answer(activity, (Integer) c[0], (Intent) c[1]);
            assertEquals(c[2], new JSONObject(waitFor("OnLoginFail")).getInt("errCode"));
        }
    }

    @Test
    public void qqShareStartsTheQQShare() {
        startAndInit();
        JellySDK.share("qq", "title", "content", "", "https://example.org/page");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 10102 is the share request's code; the title and the target URL go in as intent extras.
        assertEquals(10102, started.requestCode);
        assertEquals("title", started.intent.getStringExtra("title"));
        assertEquals("https://example.org/page", started.intent.getStringExtra("targetUrl"));
    }
}
