package net.quarelio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.GoogleBillingPlugin;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends JellyTestBase {

    private static void payGems(String price, String order) {
        JellySDK.pay("gems100", "Gem pack", price, "100 gems", order, "CNY");
    }

    /** Waits for the order's status as PayResultHandler reports it from its own thread. */
    private String statusOf(String orderId) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Polls until the status leaves "0" or 10 seconds pass, then returns whatever it holds.
        while (server.orders.get(orderId).getString("orderStatus").equals("0") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return server.orders.get(orderId).getString("orderStatus");
    }

    @Test
    public void unpaidOrderFailsAndIsReported() throws Exception {
        startAndInit();
        guestLogin();
        payGems("6", "game-order-1");
        JSONObject fail = new JSONObject(waitFor("OnPayFail"));
        assertEquals("google pay: not paid", fail.getString("message"));
        JSONObject order = server.orders.get("o1");
        assertEquals("Gem pack", order.getString("itemName"));
        assertEquals("6", order.getString("amount"));
        assertEquals("game-order-1", order.getString("gameOrderId"));
        assertEquals("gems100", order.getString("itemId"));
        assertEquals(JellySDK.getAccountID(), order.getString("accountId"));
        // An unpaid order ends with status "2"; a paid one, as in the next test, ends with "1".
        assertEquals("2", statusOf("o1"));
    }

    @Test
    public void paidOrderSucceedsAndIsReported() throws Exception {
        startAndInit();
        guestLogin();
        GoogleBillingPlugin.setPaid(true);
        payGems("6", "game-order-2");
        JSONObject success = new JSONObject(waitFor("OnPaySuccess"));
        assertEquals("gems100", success.getString("itemID"));
        assertEquals("game-order-2", success.getString("orderID"));
        assertEquals("1", statusOf("o1"));
    }

    @Test
    public void refusedOrderFailsAndFreesThePayment() throws Exception {
        startAndInit();
        guestLogin();
        // A price of "free" is refused with code 5 and no order is stored, yet the next pay is
        // accepted, so the refused one does not block it.
        payGems("free", "game-order-3");
        assertEquals(5, new JSONObject(waitFor("OnPayFail")).getInt("errCode"));
        assertFalse(server.orders.containsKey("o1"));
        payGems("6", "game-order-4");
        waitFor("OnPayFail");
        assertEquals("game-order-4", server.orders.get("o1").getString("gameOrderId"));
    }

    @Test
    public void oneAtATimeAndNoneBeforeLogin() throws Exception {
        startAndInit();
        payGems("6", "before-login");
        // Before login, pay leaves no pay data in the core.
        assertEquals(null, JellySDK.getSdkCore().getPayData());
        guestLogin();
        payGems("6", "first");
        // The second call arrives while the first is running and is dropped: there is one order
        // and one create_order request.
        payGems("6", "second");
        waitFor("OnPayFail");
        assertEquals(1, server.orders.size());
        assertEquals("first", server.orders.get("o1").getString("gameOrderId"));
        assertEquals(1, java.util.Collections.frequency(server.requests, "/pay/create_order"));
    }

    @Test
    public void networkErrorCodeFailsThePayment() throws Exception {
        startAndInit();
        // A 404 code with no body is reported as OnPayFail with code 2 and the message "unknown
        // error".
        JellySDK.getSdkCore().sendPayResult(404, null);
        JSONObject fail = new JSONObject(waitFor("OnPayFail"));
        assertEquals(2, fail.getInt("errCode"));
        assertEquals("unknown error", fail.getString("message"));
    }
}
