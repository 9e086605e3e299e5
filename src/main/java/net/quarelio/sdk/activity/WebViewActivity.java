/*
 * Shows one web page full screen inside the app, with a title bar and a back button that closes
 * the screen. The launching intent supplies the page address under "openUrl" and the title under
 * "webtitle". onCreate reads both, wires the views of the gasdk_webview layout, and loads the
 * address into a WebView with JavaScript on and zooming off. Links tapped in the page load back
 * into the same WebView.
 */
package net.quarelio.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import net.quarelio.sdk.R;
import net.quarelio.sdk.core.JellySDKLog;

public class WebViewActivity extends Activity {
	
    String title ;
    String url ;
    private TextView titleView; 
    private ImageView backButton;
    private WebView webView;
    Context context = this;
    
    View.OnClickListener backClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The listener checks the view id, so attaching it to any other view makes that view's
			// clicks do nothing.
			if(v.getId() == R.id.webview_img_button_back){
				WebViewActivity.this.finish();
			}		
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // Below API 16 the window flag hides only the status bar. From 16 on, the decor view flags
        // hide both the status bar and the navigation bar.
        if(Build.VERSION.SDK_INT<16)
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else 
		{ 
		    View decorView = getWindow().getDecorView(); 
		    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		    		| View.SYSTEM_UI_FLAG_FULLSCREEN; 
		    decorView.setSystemUiVisibility(uiOptions); 
		}  
        setContentView(R.layout.gasdk_webview);
        JellySDKLog.i("in WebViewActivity");
        // The intent must carry extras with both keys, because the bundle and its strings are used
        // without a null check.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("openUrl");
        title = bundle.getString("webtitle");
        titleView = findViewById(R.id.webview_title);
        titleView.setText(title);
        backButton = findViewById(R.id.webview_img_button_back);
        backButton.setOnClickListener(backClickListener);
        webView = findViewById(R.id.webView1);  
        webView.getSettings().setJavaScriptEnabled(true);  
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLightTouchEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.setHapticFeedbackEnabled(false);
          
        //(点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器里)   
        webView.setWebViewClient(new WebViewClient() { 
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                view.loadUrl(url);  
                return true;  
            }  
        });  
        webView.loadUrl(url);         
    }  
}
