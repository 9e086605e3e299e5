package net.quarelio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest extends JellyTestBase {

    @Test
    public void guestRegistersOnceAndLogsIn() throws Exception {
        startAndInit();
        JSONObject login = new JSONObject(guestLogin());
        assertEquals("guest", login.getString("loginType"));
        assertEquals(login.getString("userId"), JellySDK.getAccountID());
        // Init and one guest login make exactly these three requests, in this order.
        assertEquals(java.util.Arrays.asList("/config", "/users/createVisitorID", "/users/login"), server.requests);
    }

    @Test
    public void visitorIsRememberedAndForgottenWhenRefused() throws Exception {
        startAndInit();
        String id = new JSONObject(guestLogin()).getString("userId");
        JellySDK.login("qq");
        QQTest.answer(activity, Activity.RESULT_OK, QQTest.signIn("openid-1", "qq-token"));
        waitFor("VerifyLoginToken");
        JellySDK.logout("qq");
        assertEquals(id, new JSONObject(guestLogin()).getString("userId"));
        // One createVisitorID across both guest logins shows that the saved id was reused.
        assertEquals(1, java.util.Collections.frequency(server.requests, "/users/createVisitorID"));

        JellySDK.login("qq");
        QQTest.answer(activity, Activity.RESULT_OK, QQTest.signIn("openid-1", "qq-token"));
        waitFor("VerifyLoginToken");
        JellySDK.logout("qq");
        // With the password changed on the server, the saved visitor fails with code 6, and the
        // next guest login gets a new id, making two registrations in all.
        server.accounts.get(id).put("password", "changed");
        JellySDK.login("guest");
        assertEquals(6, new JSONObject(waitFor("OnLoginFail")).getInt("errCode"));
        assertFalse(id.equals(new JSONObject(guestLogin()).getString("userId")));
        assertEquals(2, java.util.Collections.frequency(server.requests, "/users/createVisitorID"));
    }

    @Test
    public void unsupportedTypeFailsWithCode2() throws Exception {
        startAndInit();
        JellySDK.login("facebook");
        assertEquals(2, new JSONObject(waitFor("OnLoginFail")).getInt("errCode"));
    }
}
