/*
 * Fills the activity's injected Prefs from a provider, first through the base activity's injector
 * and then into the prefs field this activity declares.
 */
package com.garvetec.optime.presentation.calendar;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarSyncActivity_MembersInjector
		implements MembersInjector<CalendarSyncActivity> {

	public final Provider<Prefs> prefsProvider;

	public CalendarSyncActivity_MembersInjector(Provider<Prefs> prefsProvider) {

		this.prefsProvider = prefsProvider;
	}

	public static MembersInjector<CalendarSyncActivity> create(
			Provider<Prefs> prefsProvider) {

		return new CalendarSyncActivity_MembersInjector(prefsProvider);
	}

	@Override
	public void injectMembers(CalendarSyncActivity instance) {

		BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
		// Each injectPrefs call asks the provider separately; the one below writes the prefs field
		// declared on CalendarSyncActivity.
		injectPrefs(instance, prefsProvider.get());
	}

	public static void injectPrefs(CalendarSyncActivity instance, Prefs prefs) {

		instance.prefs = prefs;
	}
}
