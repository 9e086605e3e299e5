package net.quarelio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends JellyTestBase {

    /** The game is closed and started again: the SDK's memory is gone, its saved data stays. */
    private void restart() throws Exception {
        activity.finish();
        JellySDK.onDestroy();
        // Nulling these two statics makes the following startAndInit rebuild its state from saved
        // preferences, as a new process would.
        setStatic(JellySDK.class, "sdkCore", null);
        setStatic(AccountDataManager.class, "activeAccount", null);
        startAndInit();
    }

    @Test
    public void guestBindsQQAndKeepsItsAccount() throws Exception {
        startAndInit();
        String guestId = new JSONObject(guestLogin()).getString("userId");
        String password = server.accounts.get(guestId).getString("password");
        // A changed stored password makes the guest's saved credentials stale, so the first bind
        // is refused with code 6.
        server.accounts.get(guestId).put("password", "changed");
        JellySDK.bindLogin("qq");
        QQTest.answer(activity, Activity.RESULT_OK, QQTest.signIn("openid-7", "qq-token"));
        assertEquals(6, new JSONObject(waitFor("OnLoginFail")).getInt("errCode"));
        // The password is restored and the QQ login dropped, so the second bind starts fresh and
        // succeeds.
        server.accounts.get(guestId).put("password", password);
        JellySDK.logout("qq");
        JellySDK.bindLogin("qq");
        QQTest.answer(activity, Activity.RESULT_OK, QQTest.signIn("openid-7", "qq-token"));
        JSONObject bound = new JSONObject(waitFor("VerifyLoginToken"));
        assertEquals("qq", bound.getString("loginType"));
        assertEquals(guestId, bound.getString("userId"));
        assertTrue(server.requests.contains("/users/visitorsTpLogin"));
        // Binding keeps the guest account: the userId is unchanged and the nickname stays visitor.
        assertEquals("visitor", JellySDK.getNickName());
        JellySDK.bindLogin("qq");
        // Binding again on an account that is already bound fails with code 7.
        assertEquals(7, new JSONObject(waitFor("OnLoginFail")).getInt("errCode"));
    }

    @Test
    public void autoLoginReusesTheSavedAccount() throws Exception {
        startAndInit();
        JellySDK.setDeviceId("device-1");
        String id = new JSONObject(guestLogin()).getString("userId");
        assertEquals("device-1", server.accounts.get(id).getString("machine_id"));
        restart();
        assertEquals(id, JellySDK.autoLogin());
        assertEquals(id, new JSONObject(waitFor("VerifyLoginToken")).getString("userId"));
        assertEquals("/users/login", server.requests.get(server.requests.size() - 1));
        // After the second restart, auto-login sends no request at all, and the token it holds
        // equals the server's tokenID.
        restart();
        int before = server.requests.size();
        assertEquals(id, JellySDK.autoLogin());
        assertEquals(id, new JSONObject(waitFor("VerifyLoginToken")).getString("userId"));
        assertEquals(before, server.requests.size());
        assertEquals("guest", JellySDK.getLoginType());
        assertTrue(JellySDK.hasLogined(null));
        assertEquals(server.accounts.get(id).getString("tokenID"), JellySDK.getToken());
    }

    @Test
    public void autoLoginWithoutSavedAccountGivesNull() {
        startAndInit();
        assertNull(JellySDK.autoLogin());
        Context context = activity.getApplicationContext();
        // With no login, nothing has been written to the LastAccountData preferences file.
        assertTrue(context.getSharedPreferences(context.getPackageName() + "LastAccountData", 0).getAll().isEmpty());
    }

    @Test
    public void logoutOfOneTypeBlanksOnlyThatType() throws Exception {
        startAndInit();
        String id = new JSONObject(guestLogin()).getString("userId");
        // Logging out of qq while logged in as guest still reports OnLogout for qq but leaves the
        // guest login in place.
        JellySDK.logout("qq");
        assertEquals("qq", waitFor("OnLogout"));
        assertTrue(JellySDK.hasLogined("guest"));
        JellySDK.logout("guest");
        assertEquals("guest", waitFor("OnLogout"));
        assertFalse(JellySDK.hasLogined("guest"));
        // Logging out of a single type keeps the account id; only logout() with no type clears it.
        assertEquals(id, JellySDK.getAccountID());
    }

    @Test
    public void logoutOfAllDropsTheAccount() throws Exception {
        startAndInit();
        guestLogin();
        JellySDK.logout();
        waitFor("OnLogout");
        assertNull(JellySDK.getAccountID());
        assertFalse(JellySDK.hasLogined(null));
    }
}
