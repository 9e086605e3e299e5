/*
 * Tests two screens: WebViewActivity, built from an intent carrying a title and a URL, and the
 * share dialog, which each of its controls closes. A last test checks that an unknown share type
 * starts nothing.
 */
package net.quarelio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import net.quarelio.sdk.activity.WebViewActivity;
import net.quarelio.sdk.core.IJellySDKSocial;
import net.quarelio.sdk.data.ShareData;
import net.quarelio.sdk.support.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends JellyTestBase {

    @Test
    public void webPageShowsTitleLoadsUrlAndBackCloses() {
        // webtitle sets the page title and openUrl the first page loaded.
        Intent intent = new Intent().putExtra("webtitle", "Notice").putExtra("openUrl", "https://example.org/a");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Notice", ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
        WebView web = page.findViewById(R.id.webView1);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://example.org/a", shadow.getLastLoadedUrl());
        // The web client keeps links inside this WebView: it returns true and loads the new URL
        // itself.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/b"));
        assertEquals("https://example.org/b", shadow.getLastLoadedUrl());
        page.findViewById(R.id.webview_img_button_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareDialogShowsAndEachControlClosesIt() {
        startAndInit();
        final ShareData[] shared = new ShareData[1];
        // This social interface records what it is asked to share; the final assertSame shows that
        // one of the dialog's controls passed the dialog's ShareData to it.
        JellySDK.getSdkCore().getSocialInterfaces().put("facebook", new IJellySDKSocial() {
            public void share(String shareType, ShareData shareData) {
                shared[0] = shareData;
            }

            public void invite(String inviteType, String title, String content) {
            }
        });
        ShareDialog dialog = JellySDK.getSdkCore().getShareDialog();
        ShareData data = new ShareData();
        dialog.setShareData(data);
        // Each pass reopens the dialog and clicks one control, and the dialog must be closed after
        // every click.
        for (int id : new int[] {R.id.share_imagebutton_1, R.id.share_button_2, R.id.share_button_3}) {
            dialog.show();
            assertTrue(dialog.isShowing());
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertSame(data, shared[0]);
    }

    @Test
    public void unknownShareTypeDoesNothing() {
        startAndInit();
        JellySDK.share("myspace", "title", "content", "", "https://example.org/page");
        // The unknown type starts neither an activity-for-result nor a plain activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
