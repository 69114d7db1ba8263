/*
 * Settings screen built wholly from the R.xml.pref resource; PreferenceActivity saves each value
 * to the default shared preferences, where the app reads them.
 */
package com.hd.egg.simplecopypaste.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.hd.egg.simplecopypaste.R;

/**
 * Settings screen: max_history and auto_run_service.
 */
public class PrefActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref);
	}
}
