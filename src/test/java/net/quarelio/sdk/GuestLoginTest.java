package net.quarelio.sdk;

import static org.junit.Assert.assertEquals;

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
        assertEquals(java.util.Arrays.asList("/config", "/users/createVisitorID", "/users/login"), server.requests);
    }
}
