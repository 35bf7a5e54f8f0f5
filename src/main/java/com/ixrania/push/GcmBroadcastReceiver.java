/*
 * Receives push broadcasts and forwards each intent to GcmServiceHeightTarget as queued work. The
 * intent's component is rewritten to that service first, and the broadcast result is then reported
 * as success.
 */
package com.ixrania.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{

	@Override
	public void onReceive(Context context,
			Intent intent)
	{
		ComponentName comp = new ComponentName(context.getPackageName(), GcmServiceHeightTarget.class.getName());

		// Start the service, keeping the device awake while it is launching.
		GcmServiceHeightTarget.enqueueWork(context, intent.setComponent(comp));

		// Reports the broadcast as handled to the sender.
		setResultCode(Activity.RESULT_OK);
	}
}
