/*
 * Shows a settings dialog with a play-sounds checkbox and a button that opens a store search for
 * the publisher's apps. The checkbox starts from the value saved under SETTINGS_PLAY_SOUNDS, or
 * true when nothing is saved. Each toggle is written at once through PersistentSettings, so the OK
 * button only closes the dialog, and leaving the dialog by other means keeps the change.
 */
package com.ixlevia.flashlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class SettingsUI  {
	
	private static PersistentSettings mSharedPrefs;
	
	private static String DEBUG_TAG = SettingsUI.class.getName();
	public static String SETTINGS_PLAY_SOUNDS = "settings_play_sounds";
	
		
	private static DialogInterface.OnClickListener mPositiveClickListener = 
			new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
			    
			}
			
		};
		
	
	
	/**
	 * Builds and shows a new dialog on each call and always returns true.
	 */
	public static boolean showAlert(Activity parentActivity){
		
		// mSharedPrefs must be set here before the checkbox listener below can fire.
		SettingsUI.mSharedPrefs = PersistentSettings.getInstance(parentActivity.getApplicationContext());
		
					LayoutInflater layoutInflater = parentActivity.getLayoutInflater();
					View retView = layoutInflater.inflate(
							R.layout.settings, null/*parent*/, false /*attachToRoot*/);
					
					
					
					AlertDialog.Builder dlgBuilder = 
							new AlertDialog.Builder(parentActivity);
					
					boolean playSoundsCheck = mSharedPrefs.getBoolean(SettingsUI.SETTINGS_PLAY_SOUNDS, true);
					CheckBox playSoundsCheckBox = (CheckBox)retView.findViewById(R.id.checkbox_play_sounds);
					// setChecked runs before the listener is attached, so filling in the saved
					// value writes nothing back.
					playSoundsCheckBox.setChecked(playSoundsCheck);
					playSoundsCheckBox.setOnCheckedChangeListener(
							new CompoundButton.OnCheckedChangeListener(){
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									
									mSharedPrefs.putBoolean(SettingsUI.SETTINGS_PLAY_SOUNDS, isChecked);

								}
								
							});
					Button showDevAppsButton = (Button)retView.findViewById(R.id.button_show_other_apps);
					showDevAppsButton.setOnClickListener(
							new View.OnClickListener(){

								@Override
								public void onClick(View v) {
									
										// Searches the store by publisher name instead of opening
										// a single app's page.
										String MARKET_URI =
												"http://market.android.com/search?q=pub:\"Example Publisher\"";
										Uri marketUri = Uri.parse(MARKET_URI);
										Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
										// The button's own context is the Activity that showed the dialog.
										v.getContext().startActivity(marketIntent);
									
								}
								
							});
					
					
					
					String strAcceptButton = parentActivity.getResources().getString(android.R.string.ok);
					dlgBuilder.setPositiveButton(strAcceptButton, SettingsUI.mPositiveClickListener);
					
					dlgBuilder.setView(retView);
					
					dlgBuilder.setIcon(parentActivity.getResources().getDrawable(R.drawable.ic_launcher) );
					
					dlgBuilder.setTitle(parentActivity.getResources().getString(R.string.settings));
					
					dlgBuilder.show();
					
					return true;
					
					
		
				
		}
		
		
		
	
	

}
