/*
 * Callback pair reporting whether a dialog was cancelled or confirmed.
 */
package com.lormeno.priory.listener;

public interface DialogListener {

	void onCancel();

	void onConfirm();

}
