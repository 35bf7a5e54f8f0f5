/*
 * Sets up process-wide state at startup and hands it out through static getters and lazy instance
 * getters. onCreate stores the instance first, then builds the DAO and app DI components, the
 * device configuration and the global Universal Image Loader. Volley's request queue, its image
 * loader with bitmap cache, and the database helper are created on first use and reused after
 * that. The database helper is closed in onTerminate if it was ever created. The current issue id
 * is a plain field that starts empty and holds the last value set.
 */
package com.ixrania.main;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixrania.core.di.DiComponentInitializer;
import com.ixrania.core.di.component.AppComponent;
import com.ixrania.core.di.component.DaggerDaoComponent;
import com.ixrania.core.di.component.DaoComponent;
import com.ixrania.core.network.SSLTrustManager;
import com.ixrania.core.network.SecureImageDownloader;
import com.ixrania.core.services.LruBitmapCache;
import com.ixrania.db.DatabaseHelper;
import com.ixrania.helpers.DeviceConfiguration;
import com.ixrania.targets.Target;

public class ZeenApplication extends MultiDexApplication {

    /**
     * Static and null until onCreate runs. getContext checks for that; getApplication does not.
     */
    private static ZeenApplication application;
    private static DaoComponent diDaoComponent;
    private static AppComponent diAppComponent;
    private DatabaseHelper databaseHelper = null;
    private DeviceConfiguration deviceConfiguration;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private LruBitmapCache lruBitmapCache;

    private String currentIssueId = "";

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else so the components and loaders built below can already reach the
        // application through the static getters.
        application = this;

        diDaoComponent = DaggerDaoComponent.builder().build();
        diAppComponent = DiComponentInitializer.buildAppComponent();

        deviceConfiguration = new DeviceConfiguration();

        // The memory cache is an LRU with a 2 * 1024 * 1024 = 2,097,152 size limit.
        ImageLoaderConfiguration.Builder imageLoaderConfigBuilder = new ImageLoaderConfiguration.Builder(ContextProvider.getContext())
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13);

        // When the target reports the content API as secured, images are fetched through
        // SecureImageDownloader instead of the default downloader.
        if (Target.getTarget().isContentApiSecured()) {
            imageLoaderConfigBuilder.imageDownloader(new SecureImageDownloader());
        }

        ImageLoaderConfiguration imageLoaderConfig = imageLoaderConfigBuilder.build();

        // Fully qualified because Volley's ImageLoader is imported under the same simple name.
        // init configures the single global loader.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(imageLoaderConfig);
        if (Target.getTarget().isTrustAllCertsEnabled()) {
            SSLTrustManager.setTrustAll();
        }

        DebugInfoInitializer.configNetworkAnalyzer(this);
    }

    public static ZeenApplication getApplication() {
        return application;
    }

    public static AppComponent getDiAppComponent() {
        return diAppComponent;
    }

    public static DaoComponent getDiDaoComponent() {
        return diDaoComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files are installed here, before onCreate, so classes in them can load
        // during startup.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on a device the
        // helper stays open until the process ends.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }

    public static Context getContext() {
        if (ZeenApplication.getApplication() == null) {
            return null;
        }
        return ZeenApplication.getApplication().getApplicationContext();
    }

    public DeviceConfiguration getDeviceConfiguration() {
        return deviceConfiguration;
    }

    public DatabaseHelper getDBHelper() {
        if (databaseHelper == null) {
            // Obtained on the first call and kept for every later call.
            databaseHelper = OpenHelperManager.getHelper(ZeenApplication.getContext(), DatabaseHelper.class);
        }
        return databaseHelper;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called for its side effect, so that mRequestQueue is non-null before it is handed to the
        // ImageLoader.
        getRequestQueue();
        if (mImageLoader == null) {
            // Shares the single request queue and the lazily created LruBitmapCache.
            mImageLoader = new ImageLoader(this.mRequestQueue, getLruBitmapCache());
        }
        return this.mImageLoader;
    }

    public LruBitmapCache getLruBitmapCache() {
        if(lruBitmapCache == null) {
            lruBitmapCache = new LruBitmapCache();
        }
        return lruBitmapCache;
    }

    public String getCurrentIssueId() {
        return currentIssueId;
    }

    public void setCurrentIssueId(String currentIssueId) {
        this.currentIssueId = currentIssueId;
    }
}
