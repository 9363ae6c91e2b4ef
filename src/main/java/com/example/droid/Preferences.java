/*
 * Builds a settings screen whose entries are all inflated from a preference XML resource.
 */
package com.example.droid;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.obsatro.City_Protection.R;

//Settings screen for the start URL, saved under prefUsername in the default shared preferences
public class Preferences extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so that the activity is initialised before its preferences are
		// inflated.
		addPreferencesFromResource(R.xml.preferences);
	}
}
