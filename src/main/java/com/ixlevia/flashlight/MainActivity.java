/*
 * Creates the screen without setting a layout, registers each creation with the rate prompt, and
 * offers one menu item that opens settings.
 */
package com.ixlevia.flashlight;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher activity. Each launch counts towards the rate prompt, and the options menu opens the
 * settings dialog.
 */
public class MainActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		RateAppUI.showAlert(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		
		menu.add(R.string.settings);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		
		// Any selected item opens settings, since onCreateOptionsMenu adds only one.
		return SettingsUI.showAlert(this);
	}

}
