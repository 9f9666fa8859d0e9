package com.lormeno.priory.listener;

import com.lormeno.priory.config.AdError;
import com.lormeno.priory.conn.NativeDataRef;

/**
 * Result of a native ad request, with the dialog callbacks of a download ad.
 */
public interface IFLYNativeListener extends DialogListener {

	/**
	 * AdNativeBanner keeps this dataRef and shows it only after this call.
	 */
	void onAdLoaded(NativeDataRef dataRef);

	void onAdFailed(AdError error);

}
