/*
 * Stand-in for the ad service's SDK entry point; the ad service is not rebuilt, so there is
 * nothing to set up.
 */
package com.lormeno.priory;

import android.content.Context;

public class IFLYAdSDK {
    public static void init(Context context) {
    }
}
