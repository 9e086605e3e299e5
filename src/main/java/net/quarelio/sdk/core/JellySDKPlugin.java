/*
 * Base class for core plugins: every hook is a no-op except onCreate, which caches the core so
 * subclasses can reach it.
 */
package net.quarelio.sdk.core;

import android.content.Intent;

import net.quarelio.sdk.JellySDK;

/**
 * Plugin
 */
public class JellySDKPlugin {
    protected JellySDKCore sdkCore;


    public void init() {
    }


    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }


    public void onCreate() {
        sdkCore = JellySDK.getSdkCore();
    }


    public void onDestroy() {

    }

}
