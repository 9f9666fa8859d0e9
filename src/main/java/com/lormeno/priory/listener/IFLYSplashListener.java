package com.lormeno.priory.listener;

import com.lormeno.priory.config.AdError;

/**
 * Splash ad events, with the dialog callbacks of a download ad.
 */
public interface IFLYSplashListener extends DialogListener {

	void onAdLoaded();

	/**
	 * The error holds a numeric code and a text description of the failure.
	 */
	void onAdFailed(AdError error);

	void onAdClick();

	void onAdSkip();

	void onAdExposure();

	void onAdTimeOver();

}
