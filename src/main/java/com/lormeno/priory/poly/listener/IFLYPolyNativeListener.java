/*
 * Receives a native ad's load, click, exposure and close events with their views, and failures
 * carrying translated codes.
 */
package com.lormeno.priory.poly.listener;

import com.ysst.ysad.nativ.YsNativeView;

public interface IFLYPolyNativeListener {
    void onAdLoad(YsNativeView nativeView);

    void clicked(YsNativeView nativeView);

    void exposure(YsNativeView nativeView);

    void close(YsNativeView nativeView);

    void failed(int errorCode, String errorMessage);

}
