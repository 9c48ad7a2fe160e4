/*
 * Preference screen that loads its settings from the super_settings XML resource when created.
 */
package com.brisatix.craps.pro;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class superPreferenceSettingFragment  extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.super_settings);
	}
	
}
