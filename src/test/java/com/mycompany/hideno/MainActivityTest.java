/*
 * Drives MainActivity under Robolectric and checks its three bar switches and its mode box against
 * what the device directory records. Each test clears that directory, stores the "mode" flag in
 * the "data" preferences, and only then builds the activity. With mode off, the switches write
 * global policy_control; with mode on, they write overscan insets taken from the status and
 * navigation bar heights. Turning one switch on turns the others off, and the mode box can't be
 * clicked while any switch is on.
 */
package com.mycompany.hideno;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private Context context;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception
	{
		Device.clear();
		context = RuntimeEnvironment.getApplication();
	}

	private void launch(boolean overscan)
	{
		// This is committed before setupActivity so the activity sees it when created; true
		// selects overscan, shown by the box starting checked.
		context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("mode", overscan).commit();
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private Switch sw(int id)
	{
		return (Switch) activity.findViewById(id);
	}

	private CheckBox modeBox()
	{
		return (CheckBox) activity.findViewById(R.id.mainCheckBox1);
	}

	private String policy() throws Exception
	{
		return Device.setting("global", "policy_control");
	}

	/** Waits for MainActivity's loader thread to save a package under "applist". */
	static java.util.ArrayList<DataBean> awaitSaved(Context context, String pkg) throws Exception
	{
		// The app list is saved off the main thread, so this polls 100 times at 100 ms, about ten
		// seconds, and returns the whole list once pkg appears in it.
		for (int i = 0; i < 100; i++) {
			java.util.ArrayList<DataBean> saved = ListDataSave.getSharedPreference(context, "applist");
			for (DataBean b : saved)
				if (pkg.equals(b.packagename))
					return saved;
			Thread.sleep(100);
		}
		// fail throws, so the null return is never reached.
		fail(pkg + " never saved");
		return null;
	}

	@Test
	public void launchRestoresStatesGrantsAndSavesApps() throws Exception
	{
		SelectActivityTest.install("com.example.notes", "Notes");
		// A stored "st" flag comes back as the status switch checked at launch, and restoring it
		// runs no command.
		context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("st", true).commit();
		launch(true);

		assertFalse(sw(R.id.mainSwitch1).isChecked());
		assertTrue(sw(R.id.mainSwitch2).isChecked());
		assertFalse(sw(R.id.mainSwitch3).isChecked());
		assertTrue(modeBox().isChecked());
		assertFalse(modeBox().isClickable());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
		assertNull("restoring a switch runs no command", policy());
		assertEquals("com.mycompany.hideno android.permission.WRITE_SECURE_SETTINGS", Device.read("grants"));
		awaitSaved(context, "com.example.notes");
	}

	@Test
	public void bothBarsByPolicyThenByOverscan() throws Exception
	{
		launch(false);
		sw(R.id.mainSwitch1).setChecked(true);
		assertEquals("immersive.full=*", policy());
		assertFalse(modeBox().isClickable());
		sw(R.id.mainSwitch1).setChecked(false);
		// Turning the switch off writes the text "null" to policy_control rather than removing the
		// setting.
		assertEquals("null", policy());
		assertTrue(modeBox().isClickable());

		// The box is clickable again once the switch is off, so this click turns overscan mode on.
		modeBox().performClick();
		sw(R.id.mainSwitch1).setChecked(true);
		// Robolectric's mdpi screen: status bar 24 px, 4/5 of it is 20; navigation bar 48 px.
		assertEquals("0,-20,0,-48", Device.read("overscan"));
		sw(R.id.mainSwitch1).setChecked(false);
		// Turning the switch off sets all four insets back to zero.
		assertEquals("0,0,0,0", Device.read("overscan"));
		assertTrue(context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("mode", false));
	}

	/** One switch on by policy_control, off, then on again by overscan. */
	private void oneBar(int id, String policy, String overscan) throws Exception
	{
		launch(false);
		sw(id).setChecked(true);
		assertEquals(policy, policy());
		sw(id).setChecked(false);
		// The mode box is clicked only after the switch is off, because it can't be clicked while
		// a switch is on.
		modeBox().performClick();
		sw(id).setChecked(true);
		assertEquals(overscan, Device.read("overscan"));
	}

	@Test
	public void statusBarByPolicyAndByOverscan() throws Exception
	{
		oneBar(R.id.mainSwitch2, "immersive.status=*", "0,-20,0,0");
	}

	@Test
	public void navigationBarByPolicyAndByOverscan() throws Exception
	{
		oneBar(R.id.mainSwitch3, "immersive.navigation=*", "0,0,0,-48");
	}

	@Test
	public void newModeEndsTheOtherAndStaysOnTheDevice() throws Exception
	{
		launch(false);
		sw(R.id.mainSwitch3).setChecked(true);
		sw(R.id.mainSwitch2).setChecked(true);

		// Turning the status switch on unchecks the navigation switch, and policy_control holds
		// only the newer mode.
		assertFalse(sw(R.id.mainSwitch3).isChecked());
		assertEquals("immersive.status=*", policy());
		assertFalse(modeBox().isClickable());

		sw(R.id.mainSwitch3).setChecked(true);
		assertFalse(sw(R.id.mainSwitch2).isChecked());
		assertEquals("immersive.navigation=*", policy());

		sw(R.id.mainSwitch1).setChecked(true);
		assertFalse(sw(R.id.mainSwitch3).isChecked());
		assertEquals("immersive.full=*", policy());
		assertFalse(modeBox().isClickable());
		android.content.SharedPreferences data = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		assertTrue(data.getBoolean("all", false));
		// With a default of true, this passes only if both "st" and "no" are stored as false, not
		// merely absent.
		assertFalse(data.getBoolean("st", true) || data.getBoolean("no", true));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void overscanUsesTheScreensBarHeights() throws Exception
	{
		// xhdpi: status bar 48 px, less its fifth by integer division (9) is 39; navigation bar 96 px.
		launch(true);
		sw(R.id.mainSwitch1).setChecked(true);
		assertEquals("0,-39,0,-96", Device.read("overscan"));
	}
}
