/*
 * Stand-in for the third-party ad SDK's floating ad view; an ad service is not rebuilt. A plain
 * blue block.
 */
package com.ysst.ysad.floating;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class YsFloatingView extends FrameLayout {
    YsFloatingView(Context context) {
        super(context);
        setBackgroundColor(Color.BLUE);
    }
}
