/*
 * Stand-in for the ad service's SDK entry point; the ad service is not rebuilt. It only keeps the
 * context it was given.
 */
package com.lormeno.priory;

import android.content.Context;

public class IFLYAdSDK {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
