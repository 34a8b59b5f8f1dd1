/*
 * Drives MainActivity under Robolectric to check the rate prompt and the settings dialog through
 * real launches and button clicks. launch builds fresh activities and counts the dialogs they
 * newly show. prompt uses launch to reach the seventh launch. press clicks a dialog button, drains
 * the main looper and checks that the dialog closed. mActivity always holds the last activity
 * built, so assertViewStarted and openSettings read from it.
 */
package com.ixlevia.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * Last activity built by launch; null until a test launches at least once.
	 */
	private Activity mActivity;
	
	@Before
	public void setUp(){
		
		// PersistentSettings keeps its first preferences for the whole class, so each test starts
		// the launch count afresh through it.
		PersistentSettings settings = PersistentSettings.getInstance(RuntimeEnvironment.getApplication());
		settings.putInt(RateAppUI.RATE_REQUEST_CURRENT_NAG_COUNT, 0);
		settings.putBoolean(RateAppUI.RATE_NEVER_AGAIN, false);
	}
	
	/** Launches the app the given number of times and returns how many dialogs were shown. */
	private int launch(int times){
		
		// Shown dialogs accumulate across builds, so the difference from this snapshot counts only
		// the dialogs from this call.
		int before = ShadowDialog.getShownDialogs().size();
		for(int i = 0; i < times; i++){
			// setup() takes the activity through onCreate and the rest of start-up, so each
			// iteration counts as one launch.
			mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		}
		return ShadowDialog.getShownDialogs().size() - before;
	}
	
	private AlertDialog prompt(){
		
		// Launches one to six must show nothing and the seventh exactly one dialog, which the
		// latest-dialog lookup then returns.
		assertEquals(0, launch(6));
		assertEquals(1, launch(1));
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	
	private void press(AlertDialog dlg, int button){
		
		dlg.getButton(button).performClick();
		// The button handler posts the dismissal to the main looper, so the looper must be idled
		// before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dlg.isShowing());
	}
	
	private void assertViewStarted(String uri){
		
		// Takes the oldest started intent not yet read, so each call checks the next activity
		// started.
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}
	
	private AlertDialog openSettings(){
		
		// The menu's one item has no id of its own: select it as the window would.
		mActivity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, Menu.NONE, 0);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mActivity.getString(R.string.settings), shadowOf(dlg).getTitle());
		return dlg;
	}
	
	@Test
	public void seventhLaunchShowsRatePrompt(){
		
		AlertDialog dlg = prompt();
		assertTrue(dlg.isShowing());
		assertEquals(mActivity.getString(R.string.rate), shadowOf(dlg).getTitle());
	}
	
	@Test
	public void okOpensStoreListingAndEndsPrompts(){
		
		press(prompt(), DialogInterface.BUTTON_POSITIVE);
		assertViewStarted("market://details?id=com.ixlevia.flashlight");
		// Fourteen more launches, two full cycles of seven, must show no prompt after OK.
		assertEquals(0, launch(14));
	}
	
	@Test
	public void noPostponesAndOptOutEndsPrompts(){
		
		press(prompt(), DialogInterface.BUTTON_NEGATIVE);
		AlertDialog dlg = prompt();
		((CheckBox)dlg.findViewById(R.id.checkbox_play_sounds)).performClick();
		press(dlg, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, launch(14));
		// Called directly, showAlert must also report false once prompts have ended.
		assertFalse(RateAppUI.showAlert(mActivity));
	}
	
	@Test
	public void settingsMenuStoresPlaySounds(){
		
		launch(1);
		// A RoboMenu lets the test read back the item that onCreateOptionsMenu adds.
		Menu menu = new RoboMenu(mActivity);
		mActivity.onCreateOptionsMenu(menu);
		assertEquals(mActivity.getString(R.string.settings), menu.getItem(0).getTitle());
		AlertDialog dlg = openSettings();
		CheckBox playSounds = (CheckBox)dlg.findViewById(R.id.checkbox_play_sounds);
		assertTrue(playSounds.isChecked());
		playSounds.performClick();
		// The click alone must store false before OK is pressed; passing true as the default makes
		// a missing key fail the check.
		assertFalse(PersistentSettings.getInstance(mActivity).getBoolean(SettingsUI.SETTINGS_PLAY_SOUNDS, true));
		press(dlg, DialogInterface.BUTTON_POSITIVE);
		// The reopened dialog's checkbox must reflect the stored false.
		assertFalse(((CheckBox)openSettings().findViewById(R.id.checkbox_play_sounds)).isChecked());
	}
	
	@Test
	public void otherAppsButtonOpensPublisherSearch(){
		
		launch(1);
		openSettings().findViewById(R.id.button_show_other_apps).performClick();
		assertViewStarted("http://market.android.com/search?q=pub:\"Example Publisher\"");
	}

}
