/*
 * Builds a modal progress dialog with the login_dialog style: an inflated layout whose single
 * image plays a looping resource animation.
 */
package net.quarelio.sdk.support;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import net.quarelio.sdk.R;

public class LoadingDialog extends Dialog{
	
	public LoadingDialog(Context context, int theme){
		super(context, theme);
	}

	/**
	 * Holds the context between construction and build. Each build call makes a new dialog and
	 * starts the image animation again.
	 */
	public static class Builder{

		private ImageView loadingImage;
		private Context context;
		
		public Builder(Context context){
			this.context = context;
		}
		
		@SuppressLint("InflateParams")
		public LoadingDialog build(){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final LoadingDialog loadingDialog = new LoadingDialog(context,R.style.login_dialog);
			View layout = inflater.inflate(R.layout.gasdk_dialog_ing, null);
			loadingDialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			loadingImage = layout.findViewById(R.id.ing_img);
			Animation dialogAnimation = AnimationUtils.loadAnimation(
					context, R.anim.gasdk_dialog_ing_tip);
			// A linear interpolator keeps the animation at a constant rate, with no easing at the
			// start or end of each cycle.
			dialogAnimation.setInterpolator(new LinearInterpolator());
			loadingImage.clearAnimation();
			loadingImage.startAnimation(dialogAnimation);
			// Neither an outside touch nor the back key closes the dialog, so whoever shows it
			// must call dismiss on every path.
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(false);
			loadingDialog.setContentView(layout);
			return loadingDialog;
		}

	}
}
