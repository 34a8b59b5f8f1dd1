/*
 * Wraps the app's default SharedPreferences in a lazily created singleton, so RateAppUI and
 * SettingsUI read and write the same store. Each put method stages one value on a shared editor
 * and commits it at once. Each get method returns the stored value, or the caller's default when
 * the key is absent.
 */
package com.ixlevia.flashlight;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PersistentSettings {
	
	private static SharedPreferences appSharedPrefs;
	private static SharedPreferences.Editor prefsEditor;
	private static PersistentSettings mInstance;
	
	/**
	 * Only the application context is used, so the store does not depend on the Activity that is
	 * passed in.
	 */
	private PersistentSettings(Context context){
		
		PersistentSettings.appSharedPrefs = 
				PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		PersistentSettings.prefsEditor = PersistentSettings.appSharedPrefs.edit();
	}
	
	/**
	 * The context matters only on the first call; later calls return the existing instance and
	 * ignore the argument.
	 */
	public static PersistentSettings getInstance(Context context){
		
		if(mInstance == null){
			mInstance = new PersistentSettings(context);
		}
		return mInstance;
	}
	
	public void putString(String key, String value){
		
		// commit writes synchronously before returning, so the value is saved by the time
		// putString returns.
		PersistentSettings.prefsEditor.putString(key, value);
		PersistentSettings.prefsEditor.commit();
	}
	
	public String getString(String key, String def){
		
		String retString = PersistentSettings.appSharedPrefs.getString(key, def);
		return retString;
	}
	
public boolean getBoolean(String key, boolean def){
		
	boolean ret = PersistentSettings.appSharedPrefs.getBoolean(key, def);
		return ret;
	}
	
	public void putBoolean(String key, boolean val){
		
		PersistentSettings.prefsEditor.putBoolean(key, val);
		PersistentSettings.prefsEditor.commit();
	}
	
	public void putInt(String key, int val){
		
		PersistentSettings.prefsEditor.putInt(key, val);
		PersistentSettings.prefsEditor.commit();
	}
	
	public int getInt(String key, int def){
		
		int ret = PersistentSettings.appSharedPrefs.getInt(key, def);
			return ret;
	}
	
	

}
