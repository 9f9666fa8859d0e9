/*
 * Stand-in for the Unity player, which the Unity engine provides: UnitySendMessage logs what the
 * game would receive, under the tag "UnityPlayer".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Only logs; Unity's own call delivers the message to the named GameObject's method.
     */
    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("UnityPlayer", object + "." + method + "(" + arg + ")");
    }
}
