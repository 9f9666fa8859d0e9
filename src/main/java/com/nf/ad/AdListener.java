package com.nf.ad;

/**
 * Receives each ad result: the ad category, the result code, the place id, the unit id and two
 * free texts.
 */
public interface AdListener {
    /**
     * Parameter order matters: type, code, placeId, unitId, extra, then msg.
     */
    void OnVideoAdReward(int type, int code, String placeId, String unitId, String extra, String msg);
}
