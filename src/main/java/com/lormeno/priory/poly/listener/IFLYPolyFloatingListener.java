/*
 * Receives a floating ad's load, click, exposure and close events, and failures carrying this
 * SDK's codes.
 */
package com.lormeno.priory.poly.listener;

import com.ysst.ysad.floating.YsFloatingView;

public interface IFLYPolyFloatingListener {
    void onAdLoad(YsFloatingView floatingView);
    void clicked();
    void exposure();
    void close(YsFloatingView floatingView);
    void failed(int errorCode, String errorMessage);

}
