/*
 * Offers a small dialog of share buttons and passes the chosen network, with the current
 * ShareData, to the SDK core. The constructor inflates and wires the views at once, so the dialog
 * is ready before show. setShareData should be called before a button is pressed, because the
 * click handler passes whatever value is set, null if none. Every click then closes the dialog
 * that the core returns from getShareDialog.
 */
package net.quarelio.sdk.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.quarelio.sdk.JellySDK;
import net.quarelio.sdk.R;
import net.quarelio.sdk.core.JellySDKLog;
import net.quarelio.sdk.core.JellySDKTool;
import net.quarelio.sdk.data.ShareData;

public class ShareDialog extends Dialog implements DialogInterface {
	
	private View view;
	private Context context;
	private Activity activity;
	private LinearLayout shareButtonLayout;
	private ImageView facebookButton;
	private ImageView twitterButton;
	private ShareData shareData;
	
	public ShareDialog(Context context,Activity activity) {
		super(context, R.style.login_dialog);
		JellySDKLog.i("ShareDialog: begin");
		JellySDKLog.w(JellySDKTool.isUIThread());
		this.activity = activity;
		this.context = context;
		JellySDKLog.i("ShareDialog: init");
		initViews(context);
	}
	
	public void setShareData(ShareData shareData) {
		this.shareData = shareData;
	}
	
	/**
	 * The Facebook and Twitter buttons each pick a share target. The surrounding layout shares
	 * this listener, but a click on it only triggers the dismiss.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.share_button_2){
           		JellySDK.getSdkCore().share("facebook", shareData);
           	}else if(v.getId() == R.id.share_button_3){
           		JellySDK.getSdkCore().share("twitter", shareData);
           	}
			JellySDK.getSdkCore().getShareDialog().dismiss();
		}
	};

	void initViews(Context context) {
		
	    view = View.inflate(context, R.layout.gasdk_dialog_share, null);

	    shareButtonLayout = view.findViewById(R.id.share_imagebutton_1);
	    facebookButton = view.findViewById(R.id.share_button_2);
    	twitterButton = view.findViewById(R.id.share_button_3);
	    shareButtonLayout.setOnClickListener(clickListener);
	    facebookButton.setOnClickListener(clickListener);
	    twitterButton.setOnClickListener(clickListener);
	    
	    // Only outside touches are blocked. Because setCancelable is not called, the dialog keeps
	    // the Dialog default and the back key still cancels it.
	    setCanceledOnTouchOutside(false);
	    setContentView(view);
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void show(){
		super.show();
	}
}
