package com.ixrania.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ixrania.helpers.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A handler for GCM push notifications.
 * <p/>
 *
 */
public class PushNotificationsController
{

	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private static PushNotificationsController instance;
	private GoogleCloudMessaging gcm;
	private String regId = "";
	/**
	 * Milliseconds before a pending registration is reported as failed.
	 */
	private static final long TIMEOUT = 15000;
	private Timer timeoutTimer;
	private PushNotificationsRegistrationListener listener;

	private PushNotificationsController()
	{
	};

	/**
	 * Not synchronized; intended for a single calling thread.
	 */
	public static PushNotificationsController getInstance()
	{
		if (instance == null)
		{
			instance = new PushNotificationsController();
		}
		return instance;
	}

	/**
	 * Reports failure if no result arrives within TIMEOUT. The listener is then cleared, so it is
	 * called only once.
	 */
	private void startTimeoutTimer()
	{
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new TimerTask()
		{

			@Override
			public void run()
			{
				if (listener != null)
				{
					listener.onRegistrationIdRequestFailed();
					listener = null;
				}
			}
		}, TIMEOUT);
	}

	private void cancelTimeoutTimer()
	{
		if (timeoutTimer != null)
		{
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}

	/**
	 * The listener is stored first because the background path and the timeout report to the
	 * stored listener, not the parameter.
	 */
	public void requestPushId(Context context,
	        PushNotificationsRegistrationListener listener)
	{
		this.listener = listener;
		if (checkPlayServices(context) == true)
		{
			gcm = GoogleCloudMessaging.getInstance(context);
			// A cached id from an older app version comes back as null and forces a new
			// registration.
			regId = getRegistrationId(context);

			if (TextUtils.isEmpty(regId) == true)
			{
				Logger.debug(getClass(), "Requesting id in background.");
				registerInBackground(context);
			}
			else
			{
				Logger.debug(getClass(), "GCM regId: " + regId);

				if (listener != null)
				{
					listener.onRegistrationIdReceived(regId);
				}
			}
		}
		else
		{
			Logger.debug(getClass(), "No valid Google Play Services APK found.");
			if (listener != null)
			{
				listener.onRegistrationIdRequestFailed();
			}
		}
	}

	/**
	 * Gets the current registration id for application on GCM service, if there is one.
	 * <p>
	 * If result is null, there is no valid stored registration.
	 * </p>
	 * 
	 * @return registration id, or null if none is stored or the app version changed.
	 */
	public String getRegistrationId(Context context)
	{
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (TextUtils.isEmpty(registrationId))
		{
			Logger.debug(getClass(), "Registration not found.");
			return null;
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion)
		{
			Logger.debug(getClass(), "App version changed.");
			return null;
		}
		return registrationId;
	}

	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private SharedPreferences getGCMPreferences(Context context)
	{
		return context.getSharedPreferences(PushNotificationsController.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context)
	{
		try
		{
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Stores the registration id and app versionCode in the application's shared preferences.
	 */
	private void registerInBackground(final Context context)
	{
		// Started before the task so the timeout also covers the time the task waits to run.
		startTimeoutTimer();
		new AsyncTask<String, String, String>()
		{

			@Override
			protected String doInBackground(String... params)
			{
				try
				{
					if (gcm == null)
					{
						gcm = GoogleCloudMessaging.getInstance(context);
					}

					Logger.debug(getClass(), "<Push> Sent gcm register request: " + CommonUtilities.SENDER_ID);

					String senderId = CommonUtilities.SENDER_ID;
					regId = gcm.register(senderId);
					Logger.debug(getClass(), "<Push> regId: " + regId);


					// An empty id is reported as failure, but it is still stored below.
					if (TextUtils.isEmpty(regId))
					{
						if (listener != null)
						{
							listener.onRegistrationIdRequestFailed();
							listener = null;
						}
					}
					else if (listener != null)
					{
						listener.onRegistrationIdReceived(regId);
						listener = null;
					}

					// Runs only when register returns; an exception leaves the timer running, so
					// failure is reported by the timeout.
					cancelTimeoutTimer();
					storeRegistrationId(context, regId);

				}
				catch (Exception ex)
				{
					Logger.error(getClass(), "failed to init GCM: " + ex);
				}

				return null;
			};

			protected void onPostExecute(String result)
			{
			};

		}
		.execute(null, null, null);
	}

	/**
	 * Stores the registration id and app versionCode in the {@code SharedPreferences}.
	 * 
	 * @param context
	 *            application's context.
	 * @param regId
	 *            registration id
	 */
	private void storeRegistrationId(Context context,
	        String regId)
	{
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		Logger.debug(getClass(), "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		// Writes synchronously on this background thread.
		editor.commit();
	}

	/**
	 * A non-Activity context always returns true, since no dialog can be shown without an
	 * Activity.
	 */
	private boolean checkPlayServices(Context context)
	{
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS)
		{
			if (context instanceof Activity)
			{
				if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
				{
					// The dialog lets the user install or update Play Services; the result comes
					// back with request code 9000.
					GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) context, PLAY_SERVICES_RESOLUTION_REQUEST).show();
				}
				else
				{
					Logger.debug(getClass(), "This device does not support google play services.");
				}
				return false;
			}
		}
		return true;
	}

	

	public interface PushNotificationsRegistrationListener
	{
		void onRegistrationIdReceived(String registrationId);

		void onRegistrationIdRequestFailed();
	}
}
