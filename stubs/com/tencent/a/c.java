// Stand-in for the QQ sign-in SDK (a sign-in service is not rebuilt here).
package com.tencent.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ sign-in SDK (a sign-in service is not rebuilt here). Sign-in and share
 * start the QQ app for a result (request codes 11101 and 10102); its answer comes back through
 * onActivityResult as extras "openid" and "access_token", or "error".
 */
public class c {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = "com.tencent.a.LOGIN";
    public static final String ACTION_SHARE = "com.tencent.a.SHARE";

    private static boolean sessionValid;
    private final String appId;

    private c(String appId) {
        this.appId = appId;
    }

    public static c a(String appId, Context context) {
        return new c(appId);
    }

    /** Whether a QQ session is valid. */
    public boolean a() {
        return sessionValid;
    }

    /** Starts the QQ sign-in. */
    public void a(Activity activity, String scope, b listener) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE);
        intent.putExtra("appid", appId);
        intent.putExtra("scope", scope);
        activity.startActivityForResult(intent, 11101);
    }

    /** Starts the QQ share. */
    public void a(Activity activity, Bundle params, b listener) {
        Intent intent = new Intent(ACTION_SHARE).setPackage(QQ_PACKAGE);
        intent.putExtra("appid", appId);
        intent.putExtras(params);
        activity.startActivityForResult(intent, 10102);
    }

    /** Ends the QQ session. */
    public void a(Context context) {
        sessionValid = false;
    }

    /** Turns the QQ app's answer into the listener's callback. */
    public static boolean a(int requestCode, int resultCode, Intent data, b listener) {
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.b();
        } else if (data != null && data.hasExtra("error")) {
            listener.a(new d(data.getStringExtra("error")));
        } else {
            JSONObject result = new JSONObject();
            try {
                if (data != null) {
                    result.putOpt("openid", data.getStringExtra("openid"));
                    result.putOpt("access_token", data.getStringExtra("access_token"));
                }
            } catch (JSONException e) {
                listener.a(new d(e.getMessage()));
                return true;
            }
            sessionValid = result.length() == 2;
            listener.a(result);
        }
        return true;
    }
}
