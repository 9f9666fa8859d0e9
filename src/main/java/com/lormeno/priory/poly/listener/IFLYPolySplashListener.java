/*
 * Callbacks for a splash ad's lifecycle: load, click, exposure, countdown end, skip, dismissal and
 * failure.
 */
package com.lormeno.priory.poly.listener;

public interface IFLYPolySplashListener {

    void onAdLoaded();

    void clicked(boolean isSkip);

    void exposure();

    void timeOver();

    void skip();

    void adDismiss();

    void failed(int errorCode, String errorMessage);

}
