/*
 * Decides on each call of showAlert whether to ask the user to rate the app and, when due, shows a
 * dialog that links to the app's store page. A counter saved through PersistentSettings counts
 * calls between prompts. A saved flag stops prompts for good once the user accepts or ticks the
 * dialog's checkbox. The static listeners use mSharedPrefs, which showAlert sets before building
 * the dialog, so showAlert must run before any of them fires.
 */
package com.ixlevia.flashlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class RateAppUI  {
	
	private static int mCurrentCount;
	/**
	 * Number of showAlert calls per prompt: with the counter starting at 0, the seventh call shows
	 * the dialog.
	 */
	private static int mNagInterval = 7;
	private static PersistentSettings mSharedPrefs;
	public static String RATE_REQUEST_NAG_INTERVAL = "rate_request_nag_interval";
	public static String RATE_REQUEST_CURRENT_NAG_COUNT = "rate_request_nag_count";
	public static String RATE_NEVER_AGAIN = "rate_never_show_again";
	private static AlertDialog mDlg;
	private static String DEBUG_TAG = RateAppUI.class.getName();
	
	/**
	 * Saves the checkbox state at once, so unticking it again clears the flag before the dialog
	 * closes.
	 */
	private static CompoundButton.OnCheckedChangeListener 
		mNeverShowAgainOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener(){


			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				RateAppUI.mSharedPrefs.putBoolean(RATE_NEVER_AGAIN, isChecked);
				
			}
			
		};
		
	private static DialogInterface.OnClickListener mPositiveClickListener = 
			new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// The dialog's own context leads to the Activity that showed it, so no Activity is
				// kept in a static field.
				Context context = ((AlertDialog)dialog).getContext();
				// Opens the store listing for this package through the market scheme, then sets
				// the never-again flag, so accepting ends all future prompts.
				String urlString = "market://details?id=" + 
						context.getPackageName();
			    Intent intent = new Intent();
			    intent.setAction(Intent.ACTION_VIEW);
			    intent.setData(Uri.parse(urlString));
			    context.startActivity(intent);
				RateAppUI.mSharedPrefs.putBoolean(RateAppUI.RATE_NEVER_AGAIN, true);
			    dialog.dismiss();
			    
			}
			
		};
		
		private static DialogInterface.OnClickListener mNegativeClickListener = 
				new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				    // Declining only closes the dialog; the counter was already reset, so the
				    // prompt returns after another full interval.
				    dialog.dismiss(); 
					
				}
				
			};
	
	public static boolean showAlert(Activity parentActivity){
		
		
		
		boolean ret = false;
		
		boolean neverShowAgain;
		RateAppUI.mSharedPrefs = PersistentSettings.getInstance(parentActivity.getApplicationContext());
		
		// The user already rated the app or asked not to be reminded again
		neverShowAgain = RateAppUI.mSharedPrefs.getBoolean(RateAppUI.RATE_NEVER_AGAIN, false);
		if(neverShowAgain){
			return ret;
		}
		
		// Example: a stored count of 5 becomes 6, which is below 7, so 6 is saved and no dialog is
		// shown; a stored 6 becomes 7, so the count is reset to 0 and the dialog appears.
		RateAppUI.mCurrentCount = mSharedPrefs.getInt(RateAppUI.RATE_REQUEST_CURRENT_NAG_COUNT, 0);
			
			RateAppUI.mCurrentCount++;
			if(RateAppUI.mCurrentCount < RateAppUI.mNagInterval){
				Log.d(RateAppUI.DEBUG_TAG, "Place Icon Nag Count: " + RateAppUI.mCurrentCount);
				RateAppUI.mSharedPrefs.putInt(RateAppUI.RATE_REQUEST_CURRENT_NAG_COUNT,
							RateAppUI.mCurrentCount);
				}
				else{
					
					
					
					// The count is reset before the dialog is shown, so counting restarts even if
					// the dialog is dismissed without a choice.
					RateAppUI.mSharedPrefs.putInt(
					RateAppUI.RATE_REQUEST_CURRENT_NAG_COUNT, 0);
					
					LayoutInflater layoutInflater = parentActivity.getLayoutInflater();
					View retView = layoutInflater.inflate(
							R.layout.rate_my_app_dlg, null/*parent*/, false /*attachToRoot*/);
					
					
					
					AlertDialog.Builder dlgBuilder = 
							new AlertDialog.Builder(parentActivity);
					
					
					CheckBox neverAgainCheck = (CheckBox)retView.findViewById(R.id.checkbox_play_sounds);
					neverAgainCheck.setOnCheckedChangeListener(
							RateAppUI.mNeverShowAgainOnCheckedChangeListener);
					

					String strAcceptButton = parentActivity.getResources().getString(android.R.string.ok);
					dlgBuilder.setPositiveButton(strAcceptButton, RateAppUI.mPositiveClickListener);
					
					String strRejectButton = parentActivity.getResources().getString(android.R.string.no);
					dlgBuilder.setNegativeButton(strRejectButton, RateAppUI.mNegativeClickListener);
					
					dlgBuilder.setView(retView);
					
					dlgBuilder.setIcon(parentActivity.getResources().getDrawable(R.drawable.ic_launcher) );
					
					dlgBuilder.setTitle(parentActivity.getResources().getString(R.string.rate));
					
					dlgBuilder.show();
					
					// True only when the dialog was shown; the never-again path and the counting
					// path both return false.
					ret = true;
				}
		
		return ret;
		
		
		
	}

}
