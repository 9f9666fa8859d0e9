/*
 * Receives an ad request's outcome, either a loaded data reference or an error, plus the inherited
 * dialog callbacks.
 */
package com.lormeno.priory.listener;

import com.lormeno.priory.config.AdError;
import com.lormeno.priory.conn.TempDataRef;

public interface AdResultListener extends DialogListener {

	void onLoaded(TempDataRef dataRef);

	void onError(AdError error);

}
