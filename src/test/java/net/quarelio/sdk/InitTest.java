/*
 * Covers start-up: plugins registered when the activity starts, init fetching the config and
 * reporting OnInitSuccess, a login asked before init being held and run after it, init failing on
 * a bad or unreachable config address, and the default and debug config addresses from the
 * settings asset.
 */
package net.quarelio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import net.quarelio.sdk.core.Finaldata;
import net.quarelio.sdk.qq.JellySDK_QQ;
import net.quarelio.sdk.support.LoadingDialog;
import net.quarelio.sdk.wechat.JellySDK_Wechat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends JellyTestBase {

    @Test
    public void startRegistersPluginsAndInitReachesUnity() {
        // Registered before start; the test later finds it as the google pay platform.
        JellySDK.registerPlugin(stubs.GoogleBillingPlugin.class);
        start();
        assertNotNull(JellySDK.getSdkCore().getPlugin(JellySDK_Wechat.class));
        assertNotNull(JellySDK.getSdkCore().getPlugin(JellySDK_QQ.class));
        JellySDK.setConfigUrl(server.configUrl());
        JellySDK.init(GameServer.APP_ID, GameServer.APP_KEY);
        waitFor("OnInitSuccess");
        // A loading dialog was shown during init and is closed by the time OnInitSuccess arrives.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(GameServer.APP_ID, JellySDK.getAppID());
        assertTrue(JellySDK.getSdkCore().getUserInterfaces().keySet().containsAll(
                java.util.Arrays.asList("guest", "wechat", "qq")));
        assertNotNull(JellySDK.getSdkCore().getPayPlatform("google"));
    }

    @Test
    public void loginAskedBeforeInitIsReplayedAfterIt() throws Exception {
        start();
        JellySDK.login("guest");
        JellySDK.setConfigUrl(server.configUrl());
        JellySDK.init(GameServer.APP_ID, GameServer.APP_KEY);
        waitFor("OnInitSuccess");
        assertEquals("guest", new JSONObject(waitFor("VerifyLoginToken")).getString("loginType"));
    }

    @Test
    public void badOrUnreachableConfigFailsInitAndTheQueuedLogin() throws Exception {
        String[] urls = {server.configUrl().replace("/config", "/users/config"), "http://127.0.0.1:1/config"};
        for (String url : urls) {
            // Cleared on each pass so that the second start builds a fresh core.
            setStatic(JellySDK.class, "sdkCore", null);
            start();
            JellySDK.login("guest");
            JellySDK.setConfigUrl(url);
            JellySDK.init(GameServer.APP_ID, GameServer.APP_KEY);
            int heard = ShadowLog.getLogsForTag(UnityPlayer.TAG).size();
            // Runs only one pending main-looper task and then waits, so a message sent from
            // another thread within 500 ms would show as a change in the count.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(500);
            // the failure reaches the game through the UI thread only, not the download's thread
            assertEquals(heard, ShadowLog.getLogsForTag(UnityPlayer.TAG).size());
            assertEquals(2, new JSONObject(waitFor("OnInitFail")).getInt("errCode"));
            assertEquals(2, new JSONObject(waitFor("OnLoginFail")).getInt("errCode"));
        }
    }

    @Test
    public void settingsAssetGivesDefaultAndDebugConfig() throws Exception {
        start();
        JellySDK.setDebugMode(true);
        // Debug mode switches configUrl to the debug address, here on port 18687.
        assertEquals("http://127.0.0.1:18687/config", Finaldata.configUrl);
        // With configUrl cleared, init falls back to the default address, served here on port
        // 18686.
        Finaldata.configUrl = null;
        GameServer byDefault = new GameServer(18686);
        try {
            JellySDK.init(GameServer.APP_ID, GameServer.APP_KEY);
            waitFor("OnInitSuccess");
            assertEquals("http://127.0.0.1:18686/config", Finaldata.configUrl);
            assertEquals("/config", byDefault.requests.get(0));
        } finally {
            byDefault.stop();
        }
    }
}
