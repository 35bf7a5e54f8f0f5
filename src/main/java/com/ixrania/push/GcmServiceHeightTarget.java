/*
 * Job-queue service that turns incoming push intents into notifications or background post checks.
 * GcmBroadcastReceiver hands each intent to enqueueWork; onCreate builds the preference and posts
 * helpers that onHandleWork and sendNotification use later. onHandleWork drops the push when
 * pushes are off, or skips the first push when the target asks for that, and otherwise passes the
 * extras on with an optional error text. sendNotification shows a notification that opens
 * ZeenActivity when a message text exists; otherwise it treats the push as silent and may fetch
 * posts.
 */
package com.ixrania.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.shockwave.pdfium.R;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.helpers.StringUtils;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.targets.Target;

/**
 * The type Gcm intent service.
 */
public class GcmServiceHeightTarget extends JobIntentService
{
	/**
	 * enqueueWork passes the literal 1000 rather than this constant, so the two values have to
	 * stay equal for the work to reach the same job.
	 */
	static final int JOB_ID = 1000;

	/**
	 * The constant NOTIFICATION_INITIAL_ID.
	 */
	public static int NOTIFICATION_INITIAL_ID = 10001;

	private static final String TAG = "GcmNotificationService";
	private NotificationManager mNotificationManager;

	/**
	 * The same channel id is given to the builder and to the channel created on Android O and
	 * later.
	 */
	private static final String UNIPRESS_CHANNEL = "unipress_channel";

	/**
	 * The constant NOTIFICATION_ID.
	 */
	public static int NOTIFICATION_ID = NOTIFICATION_INITIAL_ID;

	/**
	 * Both helpers stay null until onCreate runs.
	 */
	PreferenceHelper preferences;
	PostsService postsService;

	/**
	 * Instantiates a new Gcm intent service.
	 */
	public GcmServiceHeightTarget()
	{
		

	}

	@Override
	public void onCreate()
	{
		// The helpers are created before any work is handled, because onHandleWork reads
		// preferences on its first line.
		preferences = new PreferenceHelper();
		postsService = new PostsService();
		super.onCreate();
		
	}

	/**
	 * Enqueues the given work for this service.
	 *
	 * @param context the context
	 * @param work    the work
	 */
	static void enqueueWork(Context context, Intent work) {
		enqueueWork(context, GcmServiceHeightTarget.class, 1000, work);
	}

	/**
	 * If it's a regular GCM message, do some work here.
	 *
	 * @param intent the intent
	 */
	@Override
	protected void onHandleWork(Intent intent)
	{

		Log.i(TAG, "Push onHandleIntent: " + intent);
		Log.i(TAG, "Push isPushEnabled: " + preferences.isPushEnabled());
		Log.i(TAG, "Push isFirstPush: " + preferences.isFirstPush());
		// A push is dropped when pushes are disabled, or when it is the first push and the target
		// enables skipping the first one.
		if (preferences.isPushEnabled() == false || (preferences.isFirstPush() == true && Target.getTarget().isFirstPushSkippingEnabled() == true))
		{
			// The first-push flag is cleared on every drop, including drops caused only by pushes
			// being disabled.
			preferences.setFirstPush(false);
			Log.i(TAG, "Push skipping!");
		}
		else
		{
			Bundle extras = intent.getExtras();
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
			String messageType = gcm.getMessageType(intent);

			if (!extras.isEmpty())
			{
				if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
				{
					// Error and deleted types pass their own text, so the notification shows that
					// text plus the dumped extras instead of a message from the payload.
					sendNotification("Push send error: " + extras.toString(), extras);
				}
				else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
				{
					sendNotification("Push deleted messages on server: " + extras.toString(), extras);
				}
				else
				{
					Log.i(TAG, "Received push message: " + extras.toString());
					// A null text makes sendNotification look up the message in the extras.
					sendNotification(null, extras);
				}

			}
			else
			{
				Log.i(TAG, "Push extras is empty: " + extras.toString());
			}


		}
	}

	// Posts a notification for the push message, or handles a silent push.
	private void sendNotification(String msg,
	        Bundle extras)
	{
		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		// Text is chosen in this order: the explicit text, then the "message" extra, then the
		// "alert" extra.
		String message = msg;
		if (message == null)
		{
			message = extras.getString("message");
		}
		if (message == null)
		{
			message = extras.getString("alert");
		}

		Log.i(TAG, ">>>>" + message);
		// A missing or unparsable post_id gives -1, meaning no deep link; the silent-push branch
		// only downloads when the id is above -1.
		long postIdFromPush = StringUtils.getLong(extras.getString("post_id"), -1L); // check if is deep linked post

		if (!TextUtils.isEmpty(message))
		{

			message = PushTextHelper.unescape(message);

			NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
			bigStyle.bigText(message);
			bigStyle.setBigContentTitle(getResources().getString(R.string.app_name));

			NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), UNIPRESS_CHANNEL);
			// Below Lollipop the app icon is used; later versions get the dedicated notification
			// icon.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

				builder.setSmallIcon(com.garrolia.app.android.R.drawable.app_icon);
			} else {

				builder.setSmallIcon(com.garrolia.app.android.R.drawable.notification_icon);
			}
			builder.setContentTitle(getResources().getString(R.string.app_name));
			builder.setContentText(message);
			builder.setWhen(System.currentTimeMillis());
			builder.setStyle(bigStyle);

			Intent notificationIntent = new Intent(this, ZeenActivity.class);
			notificationIntent.putExtra("ZeenActivity.KEY_FROM_NOTIFICATION", true);
			notificationIntent.putExtra("ZeenActivity.KEY_DEEP_LINK_POST_ID", postIdFromPush);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
			stackBuilder.addParentStack(ZeenActivity.class);
			stackBuilder.addNextIntent(notificationIntent);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the newest
			// push's extras, including its post id, replace those of earlier ones.
			PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);

			Notification n = builder.build();
			// Auto-cancel removes the notification once the user taps it.
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			Log.i(TAG, "Push notification sent: " + message);
			if (Target.getTarget().isPushSoundEnabled() == true)
			{
				// The custom sound and the vibrate and lights defaults are applied only when the
				// target enables push sound.
				n.sound = Uri.parse("android.resource://" + getPackageName() + "/" + com.garrolia.app.android.R.raw.foghorn);// get our sound
				n.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
			}

			mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			
			// The channel must exist before notify on Android O and later; creating it again with
			// the same id does not add a second channel.
			if (mNotificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				CharSequence name = "unipress";
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel channel = new NotificationChannel(UNIPRESS_CHANNEL, name, importance);
				mNotificationManager.createNotificationChannel(channel);
			}

			// Nothing in this class changes NOTIFICATION_ID, so each new notification replaces the
			// one shown before.
			mNotificationManager.notify(NOTIFICATION_ID, n);
		}
		else
		{
			Log.i(TAG, "Push with empty message!");
			// In a silent push, checking for new posts takes priority over downloading one post by
			// id; with neither flag set nothing happens.
			if (Target.getTarget().isCheckForNewPostsOnSilentPush() == true)
			{
				Log.i(TAG, "Checking for new posts!");
				postsService.checkForNewPosts();
			}
			else if (Target.getTarget().isDownloadPostOnSilentPush() == true && postIdFromPush > -1)
			{
				postsService.checkForNewPostWithId(postIdFromPush);
			}
		}
	}
}
