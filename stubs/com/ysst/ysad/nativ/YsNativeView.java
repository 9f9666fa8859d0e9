/*
 * Stand-in for the third-party ad SDK's native ad view; an ad service is not rebuilt. It shows
 * the own ad it was filled with as a plain green block.
 */
package com.ysst.ysad.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.lormeno.priory.conn.NativeDataRef;

public class YsNativeView extends FrameLayout {
    final NativeDataRef mDataRef;

    YsNativeView(Context context, NativeDataRef dataRef) {
        super(context);
        mDataRef = dataRef;
        setBackgroundColor(Color.GREEN);
    }
}
