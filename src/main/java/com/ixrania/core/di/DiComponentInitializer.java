/*
 * Builds a new AppComponent on every call, using the builder's default modules.
 */
package com.ixrania.core.di;

import com.ixrania.core.di.component.AppComponent;
import com.ixrania.core.di.component.DaggerAppComponent;

public class DiComponentInitializer
{
    public static AppComponent buildAppComponent()
    {
        return DaggerAppComponent.builder().build();
    }
}
