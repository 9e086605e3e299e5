/*
 * Exercises JellySDKTool's static helpers: format checks for codes, phones and credentials, the
 * remembered user-name list kept in shared preferences, a button's count-down, HTTP GET and POST,
 * and the log switch set through JellySDK. Robolectric supplies the application context, the main
 * looper and captured logs. The HTTP tests start real loopback servers, stubs.GameServer and a JDK
 * HttpServer that echoes one form field, and stop them in finally so their ports are freed even
 * when an assertion fails.
 */
package net.quarelio.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.quarelio.sdk.JellySDK;
import net.quarelio.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class JellySDKToolTest {

    @Test
    public void inputChecks() {
        // A six-digit code passes and one with a letter fails; an eleven-digit phone passes and a
        // five-digit one fails.
        assertTrue(JellySDKTool.checkMsg("123456"));
        assertFalse(JellySDKTool.checkMsg("12345a"));
        assertTrue(JellySDKTool.checkPhone("13800138000"));
        assertFalse(JellySDKTool.checkPhone("12345"));
        // Result 1 accepts the pair, 2 rejects the two-character name "p1", 3 rejects the
        // five-character password "short".
        assertEquals(1, JellySDKTool.checkUsernameorPassword("player1", "secret1"));
        assertEquals(2, JellySDKTool.checkUsernameorPassword("p1", "secret1"));
        assertEquals(3, JellySDKTool.checkUsernameorPassword("player1", "short"));
    }

    @Test
    public void rememberedUserNamesKeepTheFiveLatestNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        // Saving "bob" again moves it to the front, not a second copy, so the list is bob, cat,
        // ann; only the first three entries are checked.
        for (String name : new String[] {"ann", "bob", "cat", "bob"}) {
            JellySDKTool.setUsernamesorPassword(name, context);
        }
        assertEquals(Arrays.asList("bob", "cat", "ann"),
                Arrays.asList(JellySDKTool.getSharedPreference("usernames", context)).subList(0, 3));
        // Six distinct names have now been saved, yet five are kept: the oldest, "ann", drops off.
        for (String name : new String[] {"dan", "eve", "fay"}) {
            JellySDKTool.setUsernamesorPassword(name, context);
        }
        assertArrayEquals(new String[] {"fay", "eve", "dan", "bob", "cat"},
                JellySDKTool.getSharedPreference("usernames", context));
    }

    @Test
    public void countDownButtonComesBackReady() throws Exception {
        Button button = new Button(RuntimeEnvironment.getApplication());
        JellySDKTool.buttonTime(button.getContext(), "Send code", 1, button);
        long end = System.currentTimeMillis() + 5000;
        // The count-down updates the button through the main looper, so the loop sleeps in real
        // time and idles the looper until the label comes back or five seconds pass.
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!"Send code".contentEquals(button.getText()) && System.currentTimeMillis() < end);
        // Once done, the button shows its label again, takes clicks again and has the
        // gasdk_button3_rel background.
        assertEquals("Send code", button.getText().toString());
        assertTrue(button.isClickable());
        assertEquals(R.drawable.gasdk_button3_rel, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void httpGetAndPostReachTheServer() throws Exception {
        // Port 0 lets the server take any free port.
        GameServer server = new GameServer(0);
        try {
            assertTrue(JellySDKTool.httpGet(server.configUrl()).contains("\"pay\""));
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("appid", "unknown");
            // The /config path ignores parameters, so the POST with an unknown appid gets the same
            // config reply.
            assertTrue(JellySDKTool.httpPost(server.configUrl(), params).contains("\"user\""));
            // Nothing listens on port 1; httpGet reports the failed connection as an empty string
            // instead of throwing.
            assertEquals("", JellySDKTool.httpGet("http://127.0.0.1:1/config"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void httpPostSendsNonAsciiAndSeparatorsIntact() throws Exception {
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            String reply = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("name=")) {
                    reply = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                }
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        echo.start();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // The value holds non-ASCII text, a space, "&" and "=", so it comes back whole only if
            // httpPost percent-encodes it; the echo splits the body on "&".
            params.put("name", "玩家 a&b=c");
            assertEquals("玩家 a&b=c", JellySDKTool.httpPost("http://127.0.0.1:" + echo.getAddress().getPort() + "/", params).trim());
        } finally {
            echo.stop(0);
        }
    }

    @Test
    public void logSwitch() {
        // Only the message logged while the switch is on appears under the tag "JellySDK".
        JellySDK.setShowLog(true);
        JellySDKLog.d("shown");
        JellySDK.setShowLog(false);
        JellySDKLog.d("hidden");
        assertEquals(1, ShadowLog.getLogsForTag("JellySDK").size());
        assertEquals("shown", ShadowLog.getLogsForTag("JellySDK").get(0).msg);
    }
}
