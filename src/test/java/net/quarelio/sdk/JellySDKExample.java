package net.quarelio.sdk;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.GameServer;
import stubs.GoogleBillingPlugin;

/**
 * The start: plays the host's part for a Unity game on JellySDK. It starts the game server
 * stand-in, registers the billing stand-in and starts JellyPlayerActivity, then calls JellySDK
 * as the game's script does, each call after Unity has had the answer to the last one.
 * Run it with: mvn -q test -Dtest=JellySDKExample
 */
@RunWith(RobolectricTestRunner.class)
public class JellySDKExample extends JellyTestBase {

    @Test
    public void run() {
        JellySDK.registerPlugin(GoogleBillingPlugin.class);
        start();

        JellySDK.setShowLog(true);
        JellySDK.setConfigUrl(server.configUrl());
        JellySDK.init(GameServer.APP_ID, GameServer.APP_KEY);
        waitFor("OnInitSuccess");
        JellySDK.login("guest");
        waitFor("VerifyLoginToken");
        String accountId = JellySDK.getAccountID();
        JellySDK.pay("gems100", "Gem pack", "6", "100 gems", "game-order-1", "CNY");
        waitFor("OnPayFail");
        JellySDK.logout();
        waitFor("OnLogout");

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("Unity got " + item.msg);
        }
        System.out.println("JellySDK.getAccountID() after login: " + accountId);
    }
}
