/*
 * Stand-in for the Unity player's activity, which the Unity engine provides: a plain Activity,
 * with no game inside.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
