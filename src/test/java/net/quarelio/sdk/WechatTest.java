/*
 * Tests WeChat login and share through the OpenSDK with Robolectric. installWechat makes the
 * package manager report WeChat with the signature that the OpenSDK checks, and answer builds the
 * intent that WXEntryActivity receives from WeChat. Covers the not-installed case, a successful
 * auth reaching /users/tplogin, the mapping of auth error codes, and sharing a web page to chat
 * and timeline.
 */
package net.quarelio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.lang.reflect.Field;

import net.quarelio.go.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WechatTest extends JellyTestBase {

    /** Plays the WeChat app: installs com.tencent.mm with the signature that the OpenSDK checks. */
    private void installWechat() throws Exception {
        // The signature is read from the OpenSDK's own field, so the installed package matches
        // whatever the library compares it with.
        Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[] {new Signature((String) field.get(null))};
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Delivers WeChat's answer to WXEntryActivity as the OpenSDK's handleIntent accepts it. */
    private void answer(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response writes its fields into the bundle, which then goes into the intent as
        // extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        Intent intent = new Intent(activity, WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        // Building and setting up the activity is what delivers the answer to WXEntryActivity.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    private static SendAuth.Resp authResp(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // The code includes errCode so each answer is distinct, e.g. wx-code-0 for ERR_OK.
        resp.code = "wx-code-" + errCode;
        resp.state = "login";
        return resp;
    }

    @Test
    public void wechatLoginWithoutWechatToastsNotInstalledAndFails() throws Exception {
        startAndInit();
        // With no com.tencent.mm installed, login shows a toast and fails with code 2.
        JellySDK.login("wechat");
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new JSONObject(waitFor("OnLoginFail")).getInt("errCode"));
    }

    @Test
    public void wechatAnswerLogsInThroughTplogin() throws Exception {
        startAndInit();
        installWechat();
        JellySDK.login("wechat");
        // Login starts an activity through the application; that started intent is the request
        // sent to WeChat.
        Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        answer(authResp(BaseResp.ErrCode.ERR_OK));
        JSONObject login = new JSONObject(waitFor("VerifyLoginToken"));
        assertEquals("wechat", login.getString("loginType"));
        assertTrue(server.requests.contains("/users/tplogin"));
        assertEquals("wechat", JellySDK.getLoginType());
    }

    @Test
    public void wechatFailuresMapToCodes() throws Exception {
        startAndInit();
        // Each row is WeChat's error code and the expected errCode: user cancel gives 1, while
        // denied, banned and unsupported give 2. No login is started first, so the answer alone
        // produces OnLoginFail.
        int[][] cases = {
                {BaseResp.ErrCode.ERR_USER_CANCEL, 1},
                {BaseResp.ErrCode.ERR_AUTH_DENIED, 2},
                {BaseResp.ErrCode.ERR_BAN, 2},
                {BaseResp.ErrCode.ERR_UNSUPPORT, 2}};
        for (int[] c : cases) {
            answer(authResp(c[0]));
            assertEquals(c[1], new JSONObject(waitFor("OnLoginFail")).getInt("errCode"));
        }
    }

    @Test
    public void wechatSharesWebPageToSessionAndTimeline() throws Exception {
        startAndInit();
        installWechat();
        String[] types = {"wechat", "wechat-timeline"};
        // wechat shares to the chat session and wechat-timeline to the timeline; the request is
        // rebuilt from the sent intent's extras to read its scene and title.
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        for (int i = 0; i < types.length; i++) {
            JellySDK.share(types[i], "title", "content", "", "https://example.org/page");
            Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
            SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
            assertEquals(scenes[i], req.scene);
            assertEquals("title", req.message.title);
        }
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A successful share answer shows a Shared toast.
        answer(resp);
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
    }
}
