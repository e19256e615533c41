/*
 * injectMembers takes a Prefs from the provider and passes it to injectPrefs, which writes it
 * straight into the fragment's public field.
 */
package com.garvetec.optime.presentation.calendar;

import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarSyncFragment_MembersInjector
		implements MembersInjector<CalendarSyncFragment> {

	public final Provider<Prefs> prefsProvider;

	public CalendarSyncFragment_MembersInjector(Provider<Prefs> prefsProvider) {

		this.prefsProvider = prefsProvider;
	}

	/**
	 * Static entry point that returns an injector bound to the given provider.
	 */
	public static MembersInjector<CalendarSyncFragment> create(
			Provider<Prefs> prefsProvider) {

		return new CalendarSyncFragment_MembersInjector(prefsProvider);
	}

	@Override
	public void injectMembers(CalendarSyncFragment instance) {

		injectPrefs(instance, prefsProvider.get());
	}

	public static void injectPrefs(CalendarSyncFragment instance, Prefs prefs) {

		instance.prefs = prefs;
	}
}
