/*
 * Enumerates the two interstitial event kinds, BACK and SWIPE.
 */
package com.ixrania.enums;

public enum InterstitialEvent {
    BACK,
    SWIPE;
}
