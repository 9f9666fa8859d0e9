/*
 * Stand-in for the third-party ad SDK that the poly wrappers wrap; an ad service is not rebuilt,
 * so there is nothing to set up.
 */
package com.ysst.ysad.base;

import android.content.Context;

public class YsSDK {
    public static void init(Context context) {
    }
}
