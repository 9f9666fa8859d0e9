/*
 * Shared initialisation for the poly ad wrappers. Given a non-null context, it initialises the
 * third-party ad SDK and then this SDK with the application context. It looks the class up at
 * runtime first, so a missing dependency is logged and both steps are skipped.
 */
package com.lormeno.priory.poly;

import android.content.Context;

import com.lormeno.priory.IFLYAdSDK;
import com.lormeno.priory.utils.Logger2;
import com.ysst.ysad.base.YsSDK;

public class IFLYPolyBase {

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        try {
            Class.forName("com.ysst.ysad.base.YsSDK");
        } catch (Throwable e) {
            Logger2.error("IFLY_AD_SDK", "no ys sdk");
            return;
        }
        YsSDK.init(context);
        IFLYAdSDK.init(context.getApplicationContext());
    }

}
