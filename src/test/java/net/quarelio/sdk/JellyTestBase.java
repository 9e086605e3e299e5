package net.quarelio.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.List;

import net.quarelio.sdk.core.Finaldata;
import net.quarelio.sdk.unity.JellyPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import stubs.GameServer;
import stubs.GoogleBillingPlugin;

/**
 * Starts the game server stand-in and the game's main activity as a game does, and reads what
 * reaches Unity. The SDK's statics are cleared before each test.
 */
public abstract class JellyTestBase {
    protected GameServer server;
    protected JellyPlayerActivity activity;
    /**
     * Index of the first Unity log entry that waitFor has not yet consumed, so each wait sees only
     * messages after the last one matched.
     */
    private int seen;

    @Before
    public void startServer() throws Exception {
        // Statics outlive a test in the same JVM, so each is reset here; otherwise a core, account
        // or session from an earlier test would carry over.
        setStatic(JellySDK.class, "sdkCore", null);
        setStatic(AccountDataManager.class, "activeAccount", null);
        setStatic(AccountDataManager.class, "isRefreshing", false);
        setStatic(com.tencent.a.c.class, "sessionValid", false);
        setStatic(net.quarelio.sdk.core.JellySDKTool.class, "deviceId", null);
        Finaldata.configUrl = null;
        GoogleBillingPlugin.setPaid(false);
        seen = 0;
        server = new GameServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Writes a static field by reflection, private ones included; a null value clears it.
     */
    static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected JellyPlayerActivity start() {
        activity = Robolectric.buildActivity(JellyPlayerActivity.class).setup().get();
        return activity;
    }

    /** Starts the activity and inits against the server stand-in, as the game's script does. */
    protected void startAndInit() {
        JellySDK.registerPlugin(GoogleBillingPlugin.class);
        start();
        JellySDK.setConfigUrl(server.configUrl());
        JellySDK.init(GameServer.APP_ID, GameServer.APP_KEY);
        waitFor("OnInitSuccess");
    }

    protected String guestLogin() {
        JellySDK.login("guest");
        return waitFor("VerifyLoginToken");
    }

    /** Idles the main looper until Unity gets the next call of this method; returns its message. */
    protected String waitFor(String method) {
        // Messages look like JellySDK.OnLogout(qq); dropping the prefix and the closing
        // parenthesis leaves the argument, qq.
        String prefix = "JellySDK." + method + "(";
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(UnityPlayer.TAG);
            for (int i = seen; i < items.size(); i++) {
                if (items.get(i).msg.startsWith(prefix)) {
                    // Entries before the match, including those for other methods, are skipped by
                    // every later wait.
                    seen = i + 1;
                    return items.get(i).msg.substring(prefix.length(), items.get(i).msg.length() - 1);
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // After 10 seconds with no match the test fails and lists everything Unity received.
        fail("Unity never got " + method + "; it got " + ShadowLog.getLogsForTag(UnityPlayer.TAG));
        return null;
    }
}
