package com.nf.ifly;

/**
 * Interstitial unit that IFlyService holds, shows and destroys; it adds nothing to IFlyAdBase.
 */
public class AdInterstitial extends IFlyAdBase {
}
