/*
 * Dagger MembersInjector that fills a WebViewFragment's injected fields from five providers. The
 * providers are stored at construction, either directly or through the static create factory. Each
 * injectMembers call passes them to the static inject helpers of BusFragment_MembersInjector and
 * BaseFragment_MembersInjector, which set the bus, preferences, analytics tracker, intents helper
 * and session service. Only members reached through those base-class helpers are set;
 * WebViewFragment's own code declares no injected fields.
 */
package com.ixrania.mobile.android.ui.web;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment>
{
	private final Provider<ZeenBus>          busProvider;
	private final Provider<PreferenceHelper> preferencesProvider;
	private final Provider<AnalyticsTracker> analyticsTrackerProvider;
	private final Provider<IntentsHelper>    intentsHelperProvider;
	private final Provider<SessionService>   sessionServiceProvider;

	public WebViewFragment_MembersInjector(
		Provider<ZeenBus> busProvider,
		Provider<PreferenceHelper> preferencesProvider,
		Provider<AnalyticsTracker> AnalyticsTrackerProvider,
		Provider<IntentsHelper> intentsHelperProvider,
		Provider<SessionService> sessionServiceProvider)
	{
		this.busProvider = busProvider;

		this.preferencesProvider = preferencesProvider;

		// The capitalized parameter name is kept as it stands; its value is stored in
		// analyticsTrackerProvider.
		this.analyticsTrackerProvider = AnalyticsTrackerProvider;

		this.intentsHelperProvider = intentsHelperProvider;

		this.sessionServiceProvider = sessionServiceProvider;
	}

	/**
	 * Static factory equivalent to the constructor, taking the same providers in the same order.
	 */
	public static MembersInjector<WebViewFragment> create(
		Provider<ZeenBus> busProvider,
		Provider<PreferenceHelper> preferencesProvider,
		Provider<AnalyticsTracker> AnalyticsTrackerProvider,
		Provider<IntentsHelper> intentsHelperProvider,
		Provider<SessionService> sessionServiceProvider)
	{

		return new WebViewFragment_MembersInjector(
			busProvider,
			preferencesProvider,
			AnalyticsTrackerProvider,
			intentsHelperProvider,
			sessionServiceProvider
		);
	}

	@Override
	public void injectMembers(WebViewFragment instance)
	{
		// A null instance fails fast with NullPointerException before any helper is called.
		if (instance == null)
		{
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The bus is injected first, then the four BaseFragment members; each helper is given the
		// Provider itself rather than a value.
		BusFragment_MembersInjector.injectBus(instance, busProvider);
		BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
		BaseFragment_MembersInjector.injectAnalyticsTracker(instance,
			analyticsTrackerProvider);
		BaseFragment_MembersInjector.injectIntentsHelper(instance,
			intentsHelperProvider);
		BaseFragment_MembersInjector.injectSessionService(instance,
			sessionServiceProvider);
	}
}
