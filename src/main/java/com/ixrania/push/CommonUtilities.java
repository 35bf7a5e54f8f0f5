/*
 * Push constants: a debug switch and the sender id taken from the active target.
 */
package com.ixrania.push;

import com.ixrania.targets.Target;

public final class CommonUtilities
{

	public static final boolean DEBUG = true;

	// Google project id
	public static final String SENDER_ID = Target.getTarget().getGCMProjectId();
}
