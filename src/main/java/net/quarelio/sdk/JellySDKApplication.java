/*
 * Application subclass whose onCreate only runs the default behaviour.
 */
package net.quarelio.sdk;

import android.app.Application;

/**
 * SDK全局入口
 */
public class JellySDKApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
