// Stand-in for the Unity engine (a host that is not rebuilt here).
package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's message bridge: each message that would reach the game's
 * GameObject is logged under the tag "Unity" as "gameObject.method(message)".
 */
public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
