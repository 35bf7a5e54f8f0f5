/*
 * A final Otto Bus subclass that adds no behaviour.
 */
package com.ixrania.core;

import com.squareup.otto.Bus;

public final class ZeenBus extends Bus
{
}
