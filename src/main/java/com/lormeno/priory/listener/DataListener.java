/*
 * Callback that receives a response code and, separately, the raw output bytes.
 */
package com.lormeno.priory.listener;

public interface DataListener {
    void onResult(int responseCode);

    void onData(byte[] output);
}
