/*
 * Checks that the JellySDKAnalytics hub passes each event to every registered backend, finds
 * backends by class name, and turns the text given to logCustomJs into Bundle values. Each backend
 * is a dynamic proxy that appends "name method [args]" to the shared calls list and keeps the
 * Bundle of its latest logCustom call in lastBundle. Before each test the static instance is
 * cleared by reflection, so getInstance builds a new hub instead of reusing one that holds an
 * earlier test's backends.
 */
package net.quarelio.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JellySDKAnalyticsTest {
    /**
     * Shared by every proxy, so its order shows how events and backends interleave.
     */
    private final List<String> calls = new ArrayList<String>();
    private Bundle lastBundle;
    private JellySDKAnalytics analytics;

    /** A backend that records each event as "name args". */
    private IJellySDKAnalytics backend(final String name) {
        return (IJellySDKAnalytics) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IJellySDKAnalytics.class}, (proxy, method, args) -> {
                    // Object methods such as hashCode run on the test object itself; otherwise
                    // they would be recorded as events and return null, which fails for a
                    // primitive return type.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    // Only logCustom fills lastBundle, and it takes the second argument to be the
                    // Bundle.
                    if (method.getName().equals("logCustom")) {
                        lastBundle = (Bundle) args[1];
                    }
                    // Arrays.toString gives the bracketed form, e.g. backend "a" with
                    // startLevel("1") records "a startLevel [1]".
                    calls.add(name + " " + method.getName() + " " + Arrays.toString(args));
                    return null;
                });
    }

    @Before
    public void freshInstance() throws Exception {
        java.lang.reflect.Field field = JellySDKAnalytics.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        analytics = JellySDKAnalytics.getInstance();
    }

    @Test
    public void everyEventReachesEachBackendAndBackendsAreFoundByClassName() {
        IJellySDKAnalytics first = backend("a");
        analytics.registerAnalytics(first);
        analytics.registerAnalytics(backend("b"));
        analytics.startLevel("1");
        analytics.bonus("coin", 2, 0.5, 1);
        analytics.payRequest("o1", "gems", 6.0, "CNY");
        analytics.login("u1");
        // Each event reaches both backends, in registration order, before the next event is sent;
        // bonus's numbers appear as 2, 0.5 and 1.
        assertEquals(Arrays.asList("a startLevel [1]", "b startLevel [1]",
                "a bonus [coin, 2, 0.5, 1]", "b bonus [coin, 2, 0.5, 1]",
                "a payRequest [o1, gems, 6.0, CNY]", "b payRequest [o1, gems, 6.0, CNY]",
                "a login [u1]", "b login [u1]"), calls);
        // A null name or the hub's own class name gives the hub, a proxy's class name gives that
        // backend, and an unknown name gives null.
        assertSame(analytics, JellySDKAnalytics.getAnalytics(null));
        assertSame(analytics, JellySDKAnalytics.getAnalytics(JellySDKAnalytics.class.getName()));
        assertSame(first, JellySDKAnalytics.getAnalytics(first.getClass().getName()));
        assertNull(JellySDKAnalytics.getAnalytics("com.example.Absent"));
    }

    @Test
    public void logCustomJsTurnsJsonTextAndNumbersIntoBundles() {
        analytics.registerAnalytics(backend("a"));
        // The first element picks an array's type: [1,"x"] becomes doubles with "x" as NaN,
        // ["x",1] becomes strings with 1 as "1", and [] becomes an empty string array.
        analytics.logCustomJs("k", "{\"n\":2.5,\"s\":\"x\",\"d\":[1,\"x\"],\"t\":[\"x\",1],\"e\":[]}");
        assertEquals(2.5, lastBundle.getDouble("n"), 0);
        assertEquals("x", lastBundle.getString("s"));
        assertEquals(1.0, lastBundle.getDoubleArray("d")[0], 0);
        assertEquals(Double.NaN, lastBundle.getDoubleArray("d")[1], 0);
        assertArrayEquals(new String[] {"x", "1"}, lastBundle.getStringArray("t"));
        assertArrayEquals(new String[0], lastBundle.getStringArray("e"));
        // A scalar goes under the key "value"; quotes are stripped even when only the opening one
        // is there.
        analytics.logCustomJs("k", "\"quoted\"");
        assertEquals("quoted", lastBundle.getString("value"));
        analytics.logCustomJs("k", "\"open");
        assertEquals("open", lastBundle.getString("value"));
        // "3.0" is whole, so it is stored as int 3, while "2.5" stays a double.
        analytics.logCustomJs("k", "3.0");
        assertEquals(3, lastBundle.getInt("value"));
        analytics.logCustomJs("k", "2.5");
        assertEquals(2.5, lastBundle.getDouble("value"), 0);
        analytics.logCustomJs("k", "plain");
        assertEquals("plain", lastBundle.getString("value"));
        int before = calls.size();
        // Malformed JSON is dropped without reaching any backend, so the call count stays the
        // same.
        analytics.logCustomJs("k", "{broken");
        assertEquals(before, calls.size());
    }
}
