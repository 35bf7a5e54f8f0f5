/*
 * Supplies Dagger with app-wide helper objects. Each @Provides method builds a fresh instance with
 * a no-argument constructor and needs no other dependencies. The @Singleton mark lets the
 * component share one instance. Each method has a matching factory class that calls it and rejects
 * a null result.
 */
package com.ixrania.core.di.module;

import android.support.annotation.NonNull;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.network.communication.ConnectionManagerAndroid;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.AdCache;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.Encryptor;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.helpers.ResourcesHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AndroidModule {

    @Provides
    @Singleton
    @NonNull
    ZeenBus provideZeenBus() {
        return new ZeenBus();
    }

    @Provides
    @Singleton
    @NonNull
    Encryptor provideEncryptor() {
        return new Encryptor();
    }

    @Provides
    @Singleton
    @NonNull
    AnalyticsTracker provideAnalyticsTracker() {
        return new AnalyticsTracker();
    }

    @Provides
    @Singleton
    @NonNull
    ResourcesHelper provideResourcesHelper() {
        return new ResourcesHelper();
    }

    /**
     * Callers ask for the ConnectionManager type and receive the ConnectionManagerAndroid
     * implementation, so changing the class returned here changes it for every injection point.
     */
    @Provides
    @Singleton
    @NonNull
    ConnectionManager provideConnectionManager(){
        return new ConnectionManagerAndroid();
    }

    @Provides
    @Singleton
    @NonNull
    IntentsHelper provideIntentsHelper(){
        return new IntentsHelper();
    }

    @Provides
    @Singleton
    @NonNull
    AdCache provideAdCache(){
        return new AdCache();
    }

    @Provides
    @Singleton
    @NonNull
    RemoteHostReachabilityChecker provideRemoteHostReachabilityChecker() {
        return new RemoteHostReachabilityChecker();
    }
}
