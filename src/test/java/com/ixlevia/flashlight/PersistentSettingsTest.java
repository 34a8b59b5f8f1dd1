/*
 * Checks that PersistentSettings writes strings, ints and booleans into the application's default
 * SharedPreferences, where a direct read finds them. Also checks that its getters return the
 * caller's default for a key never stored.
 */
package com.ixlevia.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistentSettingsTest {
	
	@Test
	public void putsLandInTheDefaultPreferences(){
		
		Context context = RuntimeEnvironment.getApplication();
		PersistentSettings settings = PersistentSettings.getInstance(context);
		settings.putString("name", "torch");
		settings.putInt("count", 3);
		settings.putBoolean("flag", true);
		
		// Reading straight from PreferenceManager, not through settings, ties the puts to the
		// default preferences file.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		assertEquals("torch", prefs.getString("name", null));
		assertEquals(3, prefs.getInt("count", 0));
		assertTrue(prefs.getBoolean("flag", false));
		
		// A key never stored gives back the caller's default.
		assertEquals("none", settings.getString("never_stored", "none"));
		assertEquals(-1, settings.getInt("never_stored", -1));
		assertTrue(settings.getBoolean("never_stored", true));
	}

}
