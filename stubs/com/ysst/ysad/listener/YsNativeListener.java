/*
 * Stand-in for the third-party ad SDK's native ad callbacks; an ad service is not rebuilt.
 */
package com.ysst.ysad.listener;

import com.ysst.ysad.nativ.YsNativeView;

public interface YsNativeListener {
    void onAdLoad(YsNativeView nativeView);

    void clicked(YsNativeView nativeView);

    void exposure(YsNativeView nativeView);

    void close(YsNativeView nativeView);

    void failed(int errorCode, String errorMessage);
}
