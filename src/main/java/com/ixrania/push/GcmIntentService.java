/*
 * Declares no members; incoming push work runs in GcmServiceHeightTarget.
 */
package com.ixrania.push;

public class GcmIntentService {
}
