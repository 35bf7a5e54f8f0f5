/*
 * Shows a splash screen while startup settings are fetched, then opens the main activity, either
 * plainly or with a link taken from the launch intent. Depending on the target, the splash is a
 * bundled video or a static image. In video mode the player starts once the surface exists and
 * tries each candidate clip in turn until one plays or none remain, and its end leaves the splash.
 * In image mode the init callback schedules the exit so the image stays up at least SPLASH_DELAY.
 * Options, CSS, JS and offline-mode requests run in the background, and each callback writes its
 * result into preferences.
 */
package com.ixrania.mobile.android.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ixrania.api.ApiContentSecuredManager;
import com.ixrania.api.models.options.ApplicationOptions;
import com.ixrania.api.models.options.OptionsResponse;
import com.ixrania.api.requests.css.GetCssStyleRequest;
import com.ixrania.api.requests.js.GetExternalJSRequest;
import com.ixrania.api.requests.offline.OfflineModeRequest;
import com.ixrania.api.requests.options.GetOptionsRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.helpers.DeviceConfiguration;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseResultActivity;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import javax.inject.Inject;

public class SplashActivity extends BaseResultActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
                                                                  MediaPlayer.OnErrorListener, SurfaceHolder.Callback {

    public MediaPlayer mediaPlayer;

    public VideoView splashVideoView;
    public ImageView splashImageView;

    /**
     * Minimum time in milliseconds the image splash stays up, counted from trackImageSplashStart.
     */
    private static final int SPLASH_DELAY = 3000;

    /**
     * Candidate clips, tried in array order and indexed by retryCount, so each playback error
     * moves on to the next entry.
     */
    private static final int[] PHONE_VIDEOS  = {R.raw.splash_phone,
                                                R.raw.splash_phone_s};
    private static final int[] TABLET_VIDEOS = {R.raw.splash_ipad,
                                                R.raw.splash_tablet,
                                                R.raw.splash_phone,
                                                R.raw.splash_phone_s};

    /**
     * Set by onError and cleared by onPrepared; onCompletion reads it to tell an end caused by an
     * error from a normal end of playback.
     */
    private boolean errorPlayback;

    /**
     * Index into the candidate array for this device type. It only grows, once per playback error.
     */
    private int retryCount;

    private WorkerCallback<Boolean>         initCallback;
    private WorkerCallback<OptionsResponse> optionsCallback;
    private WorkerCallback<String> cssCallback;
    private WorkerCallback<String> jsCallback;
    private WorkerCallback<Boolean> offlineModeCallback;

    private GetOptionsRequest optionsRequest;
    private GetCssStyleRequest cssRequest;
    private GetExternalJSRequest jsRequest;
    private OfflineModeRequest offlineModeRequest;

    private InitRequest initRequest;

    private SurfaceHolder holder;

    private Handler handler = new Handler();

    private long splashStartTime;


    @Inject
    PreferenceHelper preferences;
    @Inject
    PostsService postsService;

    /**
     * Becomes true once the options success path has started push registration; otherwise
     * onDestroy starts it.
     */
    private boolean registeredPush;

    /**
     * Filled by checkForDeeplink and read on every exit path to choose between the plain and the
     * link-opening main activity.
     */
    private boolean isDeppLink = false;
    private String linkForDeepLink = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (Target.getTarget().isSensorScreenOrientation()) {

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        }

        // Fullscreen requests a window feature, which Android accepts only before content is set,
        // so this must stay ahead of setContentView.
        if (Target.getTarget().isFullscreenSplash()) {
            setFullscreen();
        }

        super.onCreate(savedInstanceState);

        Logger.debug(getClass(), "<AppLinks> data: " + getIntent().getData());
        Logger.debug(getClass(), "<AppLinks> extras: " + getIntent().getExtras());

        checkForDeeplink();

        setContentView(R.layout.activity_splash);

        // Must run before init: InitRequest.execute fires the init callback synchronously, and the
        // image path then reads splashStartTime, which prepareSplash sets.
        prepareSplash();

        init();

        Intent intent = getIntent();
        intent.getAction();
        intent.getData();

    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    private void init() {
        initRequest = new InitRequest(getInitCallback());
        initRequest.execute();
    }

    /**
     * Handles three cases. For host "post", slashes are removed from the path and the rest is
     * parsed as an id ("/123" gives 123; a parse failure leaves 0), and the stub is handed to
     * postsService only if it exists. Otherwise a URI containing "/news/" or the target's content
     * host is kept whole, to be opened after the splash.
     */
    private void checkForDeeplink(){
        Uri uri = getIntent().getData();
        if(uri == null){
            return;
        }

        if(uri.getHost().equalsIgnoreCase("post")){
            long postId = 0;
            try {
                postId = Long.parseLong(uri.getPath().replace("/", ""));
            } catch(Exception e) {
                e.printStackTrace();
            }

            Post deepLinkPost = Post.createStub(postId);
            if(deepLinkPost.exists()){
                postsService.pushDeepLinkPost(deepLinkPost);
            }
        } else if (String.valueOf(uri).contains("/news/")) {
            isDeppLink = true;
            linkForDeepLink = String.valueOf(uri);
        } else if (String.valueOf(uri).contains(Target.getTarget().getContentHost())) {
            isDeppLink = true;
            linkForDeepLink = String.valueOf(uri);
        }
    }

    private void setFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hide the navigation bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * The request callbacks null their fields as they finish, so only requests still outstanding
     * are cancelled here. If the options success path never ran, push registration starts here
     * instead.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (optionsRequest != null) {
            optionsRequest.cancel();
            optionsRequest = null;
        }

        if (cssRequest != null) {
            cssRequest.cancel();
            cssRequest = null;
        }

        if (jsRequest != null) {
            jsRequest.cancel();
            jsRequest = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (registeredPush == false) {
            intentsHelper.startPushRegistrationService(SplashActivity.this);
        }
    }

    private void attemptVideoSplashHide() {
        if (isDeppLink) {
            startMainActivityWithUrl(String.valueOf(linkForDeepLink));
        } else {
            startMainActivity();
        }
    }

    /**
     * finish() removes the splash, so Back from the main activity does not return to it.
     */
    private void startMainActivity() {
        intentsHelper.openMainActivity(SplashActivity.this, 0L);
        finish();
    }

    private void startMainActivityWithUrl(String url) {
        intentsHelper.openMainActivityGoToDetails(SplashActivity.this, url);
        finish();
    }

    /**
     * Only configures the player; playback waits for surfaceCreated, because the video needs the
     * holder's surface as its display.
     */
    private void prepareVideoSplash() {

        splashImageView.setVisibility(View.GONE);

        holder = splashVideoView.getHolder();
        holder.addCallback(this);

        mediaPlayer = new MediaPlayer();

        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    private void prepareImageSplash() {
        splashVideoView.setVisibility(View.GONE);
    }

    private void trackImageSplashStart() {
        splashStartTime = System.currentTimeMillis();
    }

    /**
     * Waits only for what remains of SPLASH_DELAY. For example, 1200 ms elapsed gives an 1800 ms
     * delay, and 4000 ms elapsed gives 0, so the exit is posted at once.
     */
    private void attemptImageSplashHide() {
        long elapsedTime = System.currentTimeMillis() - splashStartTime;

        long delay = (elapsedTime < SPLASH_DELAY ? SPLASH_DELAY - elapsedTime : 0);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDeppLink){
                    startMainActivityWithUrl(String.valueOf(linkForDeepLink));
                } else {
                    startMainActivity();
                }

            }
        }, delay);
    }

    private void prepareSplash() {
        splashVideoView = findViewById(R.id.splash_video_view);
        splashImageView = findViewById(R.id.splash_image_view);

        if (Target.getTarget().isSaveImageProportionsOnSplash()) {
            splashImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        if (Target.getTarget().isVideoSplash()) {
            prepareVideoSplash();
        } else {
            trackImageSplashStart();
            prepareImageSplash();
        }
    }

    /**
     * prepareAsync returns at once; onPrepared starts playback later. If setting the source or
     * preparing throws, the splash is left immediately rather than retried.
     */
    private void startVideoSplash(Uri uri) {
        Logger.debug(getClass(), "Video uri:  " + uri);

        try {
            mediaPlayer.setDataSource(getBaseContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.error(getClass(), "Exception on player creation: " + e);

            attemptVideoSplashHide();
        }
    }

    /**
     * Picks the clip for the current retryCount. On a phone, 0 gives splash_phone and 1 gives
     * splash_phone_s; at 2 the index passes the array length, videoId stays 0, and null is
     * returned. Tablets have four candidates.
     */
    private Uri getUriToPlay() {
        int videoId = 0;

        if (DeviceConfiguration.isTablet() && retryCount < TABLET_VIDEOS.length) {
            videoId = TABLET_VIDEOS[retryCount];
        } else if (!DeviceConfiguration.isTablet() && retryCount < PHONE_VIDEOS.length) {
            videoId = PHONE_VIDEOS[retryCount];
        }

        Logger.debug(getClass(), "Splash video id: " + videoId);

        // Builds an android.resource URI from the package name and the numeric resource id.
        return (videoId == 0 ? null : Uri.parse("android.resource://" + getPackageName() + "/" + videoId));
    }

    /**
     * Because onError returns false, MediaPlayer calls this after an error too. If the error flag
     * is set and a further candidate exists, the player is reset and the next clip is tried.
     * Otherwise the splash is left, and stopping and releasing the player is posted to run after
     * this callback returns.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.debug(getClass(), "onCompletion");

        if (errorPlayback && getUriToPlay() != null) {
            // The player is in the error state and must be reset before a new data source is set
            mediaPlayer.reset();
            // getUriToPlay is called again here; retryCount is unchanged since the check, so it
            // yields the same URI.
            startVideoSplash(getUriToPlay());
        } else {
            attemptVideoSplashHide();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                            mediaPlayer.release();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.debug(getClass(), "onPrepared");

        // Clears any earlier error so that the end of this clip counts as a normal completion.
        errorPlayback = false;

        mediaPlayer.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * The display can only be attached once the surface exists, so the first clip (retryCount 0)
     * starts here.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);

        startVideoSplash(getUriToPlay());
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it goes on to call
     * onCompletion, which performs the retry or the exit.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.error(getClass(), "Error occured on video playback: " + what + ", extra: " + extra);

        errorPlayback = true;

        retryCount++;

        return false;
    }

    /**
     * Starts the options, CSS, JS and offline-mode requests, each with its own callback, then
     * reports success at once without waiting for any of them. Their results arrive later through
     * their own callbacks.
     */
    private class InitRequest {

        private WorkerCallback<Boolean> callback;

        public InitRequest(WorkerCallback<Boolean> callback) {
            this.callback = callback;
        }

        public void execute() {
            optionsRequest = new GetOptionsRequest(getOptionsCallback());
            optionsRequest.execute();

            cssRequest = new GetCssStyleRequest(getCssCallback());
            cssRequest.execute();

            jsRequest = new GetExternalJSRequest(getJSCallback());
            jsRequest.execute();

            offlineModeRequest = new OfflineModeRequest(getOfflineModeCallback());
            offlineModeRequest.execute();

            callback.onSuccess(true);
        }
    }

    /**
     * Built once and reused. Options are stored only when the response reports success, but push
     * registration starts on any onSuccess. The error paths do not register, which leaves
     * registration to onDestroy.
     */
    private WorkerCallback<OptionsResponse> getOptionsCallback() {
        if (optionsCallback == null) {
            optionsCallback = new WorkerCallback<OptionsResponse>() {

                @Override
                public void onSuccess(OptionsResponse result) {
                    if (result.isSuccess()) {

                        ApplicationOptions options = result.getPayload().getApplicationOptions();
                        preferences.setApplicationOptions(options);
                        ApiContentSecuredManager.getInstance().setApiContentSecured(options.isApiContentSecured());
                    }

                    intentsHelper.startPushRegistrationService(SplashActivity.this);

                    registeredPush = true;

                    optionsRequest = null;
                }

                @Override
                public void onError(Exception exception) {
                    optionsRequest = null;
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    optionsRequest = null;
                }

                @Override
                public void onCanceled() {

                }
            };
        }

        return optionsCallback;
    }

    /**
     * Empty or null CSS skips the setter. The error paths drop the request reference.
     */
    private WorkerCallback<String> getCssCallback() {
        if (cssCallback == null) {
            cssCallback = new WorkerCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        preferences.setExtraCssStyle(result);
                    }
                }

                @Override
                public void onError(Exception exception) {
                    cssRequest = null;
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    cssRequest = null;
                }

                @Override
                public void onCanceled() {

                }
            };
        }

        return cssCallback;
    }

    /**
     * Logs every outcome; non-empty scripts are stored. The error paths clear jsCallback itself,
     * so the next call to the getter builds a new instance.
     */
    private WorkerCallback<String> getJSCallback() {
        if (jsCallback == null) {
            jsCallback = new WorkerCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Logger.debug(getClass(), "<js> result: onSuccess " + result);

                    if (!TextUtils.isEmpty(result)) {
                        preferences.setExtraJS(result);
                    }
                }

                @Override
                public void onError(Exception exception) {
                    Logger.debug(getClass(), "<js> result: onError " + exception);
                    jsCallback = null;
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    Logger.debug(getClass(), "<js> result: onError " + error);
                    jsCallback = null;
                }

                @Override
                public void onCanceled() {
                    Logger.debug(getClass(), "<js> result cancelled ");
                }
            };
        }

        return jsCallback;
    }

    /**
     * Stores the boolean as received and drops the request reference on success and on both error
     * paths.
     */
    private WorkerCallback<Boolean> getOfflineModeCallback() {
        if (offlineModeCallback == null) {
            offlineModeCallback = new WorkerCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean result) {
                    Logger.debug(getClass(), "<offline> result: onSuccess " + result);
                    preferences.setOfflineModeEnabled(result);
                    offlineModeRequest = null;
                }

                @Override
                public void onError(Exception exception) {
                    Logger.debug(getClass(), "<offline> result: onError " + exception);
                    offlineModeRequest = null;
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    Logger.debug(getClass(), "<offline> result: onError " + error);
                    offlineModeRequest = null;
                }

                @Override
                public void onCanceled() {
                    Logger.debug(getClass(), "<offline> result cancelled ");
                }
            };
        }

        return offlineModeCallback;
    }

    /**
     * Runs synchronously inside InitRequest.execute. Image targets start the delayed exit here,
     * while video targets leave when playback ends.
     */
    private WorkerCallback<Boolean> getInitCallback() {
        if (initCallback == null) {
            initCallback = new WorkerCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean result) {
                    Logger.debug(getClass(), "<init> init complete " + result);

                    initRequest = null;

                    if (!Target.getTarget().isVideoSplash()) {
                        attemptImageSplashHide();
                    }
                }

                @Override
                public void onError(Exception exception) {
                    initRequest = null;
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    initRequest = null;
                }

                @Override
                public void onCanceled() {

                }
            };
        }

        return initCallback;
    }

    @Override
    protected boolean isInterstitialAdSupported() {
        return false;
    }

}
