/*
 * Stand-in for the third-party ad SDK's floating ad callbacks; an ad service is not rebuilt.
 */
package com.ysst.ysad.listener;

import com.ysst.ysad.floating.YsFloatingView;

public interface YsFloatingListener {
    void onAdLoad(YsFloatingView floatingView);

    void clicked();

    void exposure();

    void close(YsFloatingView floatingView);

    void failed(int errorCode, String errorMessage);
}
