/*
 * Stand-in for the third-party ad SDK that the poly wrappers wrap; an ad service is not rebuilt.
 * It only keeps the context it was given.
 */
package com.ysst.ysad.base;

import android.content.Context;

public class YsSDK {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
