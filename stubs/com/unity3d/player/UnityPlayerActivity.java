// Stand-in for the Unity engine (a host that is not rebuilt here).
package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's main activity: the engine is a host that is not rebuilt here,
 * so this is a plain Activity.
 */
public class UnityPlayerActivity extends Activity {
}
