/*
 * A started Android service that makes sure the device's push id is registered with the backend.
 * onStartCommand injects the session and preference fields and calls register. register either
 * reuses the id cached by PushNotificationsController or requests one asynchronously. Both paths
 * end in checkForRegistrationOnPushServer, which compares the id with the token saved in
 * preferences. It sends a RegisterPushRequest only when they differ and saves the token after a
 * successful reply. Failure, success and the already-registered case each call stopSelf.
 */
package com.ixrania.core.components;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixrania.api.models.push.PushRegisterInfo;
import com.ixrania.api.models.push.PushRegisterResponse;
import com.ixrania.api.requests.push.RegisterPushRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.StringUtils;
import com.ixrania.main.ZeenApplication;
import com.ixrania.push.PushNotificationsController;

import javax.inject.Inject;

public class PushRegistrationService extends Service
{

    /**
     * Supplies the device id sent with the push id. It is set by injection in onStartCommand and
     * is null before that.
     */
    @Inject
    SessionService sessionService;

    /**
     * Keeps the last push token the backend accepted; checkForRegistrationOnPushServer both reads
     * and writes it.
     */
    @Inject
    PreferenceHelper preferences;

    public PushRegistrationService()
    {
    }

    public void register(final Context context)
    {
        // An empty cached id means none has been obtained yet, so one is requested; otherwise the
        // cached id is reused.
        if (StringUtils.isEmpty(PushNotificationsController.getInstance().getRegistrationId(context)))
        {
            Logger.debug(getClass(), "<push>Push registration started!");
            // Returns at once; one of the listener methods runs later and either stops the service
            // or continues the check.
            PushNotificationsController.getInstance().requestPushId(context, new PushNotificationsController.PushNotificationsRegistrationListener()
            {
                @Override
                public void onRegistrationIdRequestFailed()
                {
                    Logger.debug(getClass(), "<push>Failed to receive push id");
                    stopSelf();
                }

                @Override
                public void onRegistrationIdReceived(String pushId)
                {
                    Logger.debug(getClass(), "<push>Push id received: " + pushId);
                    checkForRegistrationOnPushServer(pushId);
                }
            });
        }
        else
        {
            String pushId = PushNotificationsController.getInstance().getRegistrationId(PushRegistrationService.this);
            Logger.debug(getClass(), "<push>Push id cached: " + pushId);
            checkForRegistrationOnPushServer(pushId);
        }
    }

    private void checkForRegistrationOnPushServer(final String pushId)
    {
        // Counts as registered only when a saved token exists and matches pushId ignoring case. A
        // saved ABC with a new abc skips the request, while a null saved token forces it.
        boolean isAlreadyRegistered = false;
        {
            String prevRegId = this.preferences.getPushToken();

            if (prevRegId != null && prevRegId.equalsIgnoreCase(pushId))
            {
                isAlreadyRegistered = true;
            }
        }

        if (isAlreadyRegistered == false)
        {
            PushRegisterInfo pri = PushRegisterInfo.create(this.sessionService.getDeviceId(), pushId);
            RegisterPushRequest request = new RegisterPushRequest(pri, new WorkerCallback<PushRegisterResponse>() {
                @Override
                public void onCanceled()
                {

                }

                @Override
                public void onError(com.ixrania.api.models.Error error)
                {
                    Logger.debug(getClass(), "<push>Failed to register push id: " + pushId + ", error: " + error);
                    stopSelf();
                }

                @Override
                public void onError(Exception ex)
                {
                    Logger.debug(getClass(), "<push>Failed to register push id: " + pushId + ", exception: " + ex);
                    stopSelf();
                }

                @Override
                public void onSuccess(PushRegisterResponse response)
                {
                    Logger.debug(getClass(), "<push>Push register response: " + response);

                    // A reply that arrives but reports no success is handled like an error: the
                    // token stays unsaved, so the next start tries again.
                    if (response.isSuccess())
                    {
                        Logger.debug(getClass(), "<push>Push id registered: " + pushId);
                        // Saving only here keeps the stored token meaning "accepted by the
                        // backend", which the match above depends on.
                        PushRegistrationService.this.preferences.setPushToken(pushId);
                        stopSelf();
                    }
                    else
                    {
                        Logger.debug(getClass(), "<push>Failed to register push id: " + pushId);
                        stopSelf();
                    }
                }
            });
            request.execute();
        }
        else
        {
            stopSelf();
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        Logger.debug(getClass(), "<push>Push service onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Logger.debug(getClass(), "<push>Push service onStartCommand");

        // Runs on every start, before register reads the fields; onCreate does not inject.
        ZeenApplication.getDiAppComponent().inject(this);
        this.register(this);

        // Once the process is killed the system does not recreate the service; only a new start
        // repeats the check.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
