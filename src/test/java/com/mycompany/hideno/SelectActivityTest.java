/*
 * Walks the app list screen that MainActivity's round button opens: how it shows the saved apps,
 * how row taps switch selection mode, and how the operation dialog and the per-row toggles change
 * Control's tag lists and global policy_control. Setup clears the device directory and installs
 * two packages into Robolectric's package manager, so together with the app itself the list has
 * three rows. Work the app does off the main thread is awaited by polling device files or the
 * saved list. After each tap, idle() runs the main looper's pending tasks.
 */
package com.mycompany.hideno;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest
{
	/**
	 * This component string is what the enabled_accessibility_services setting must hold once the
	 * accessibility service is turned on.
	 */
	static final String SERVICE = "com.mycompany.hideno/com.mycompany.hideno.MyAccessibilityService";
	private Context context;
	private SelectActivity list;

	@Before
	public void setUp() throws Exception
	{
		Device.clear();
		context = RuntimeEnvironment.getApplication();
		install("com.z.alpha", "Alpha");
		install("com.a.zoo", "Zoo");
	}

	/**
	 * Registers a package with a fixed label; MainActivityTest also uses it.
	 */
	static void install(String pkg, String label)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Launches the main screen, waits for its app list, taps the round button and opens what it starts. */
	private void open(String lastPackage) throws Exception
	{
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Waits until the last expected package is saved, so the list screen reads the complete
		// list.
		MainActivityTest.awaitSaved(context, lastPackage);
		main.findViewById(R.id.fab).performClick();
		// Robolectric records the started activity without running it, so its intent is taken here
		// and used to build SelectActivity.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectActivity.class.getName(), started.getComponent().getClassName());
		list = Robolectric.buildActivity(SelectActivity.class, started).setup().get();
		idle();
	}

	private void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView listView()
	{
		return (ListView) list.findViewById(R.id.listActivityListView1);
	}

	private View row(int i)
	{
		return listView().getChildAt(i);
	}

	private void tapRow(int i)
	{
		// The row index is passed as both the position and the id.
		listView().performItemClick(row(i), i, i);
		idle();
	}

	private ArrayList<DataBean> saved()
	{
		return ListDataSave.getSharedPreference(context, "applist");
	}

	private String tag(String key)
	{
		return new Control(context).getApptoSp(key);
	}

	/** Selection mode on, then rows checked. */
	private void check(int... rows)
	{
		// The first row tap turns selection mode on, so the checkboxes are visible before they are
		// clicked.
		tapRow(0);
		for (int i : rows)
			row(i).findViewById(R.id.checkbox_operate_data).performClick();
	}

	private Dialog operate(int... boxes)
	{
		list.findViewById(R.id.btn_opreation).performClick();
		// The operation dialog is taken as the latest one ShadowDialog recorded, then the given
		// boxes are clicked on it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int box : boxes)
			dialog.findViewById(box).performClick();
		return dialog;
	}

	@Test
	public void fabOpensTheSavedAppsByName() throws Exception
	{
		open("com.a.zoo");
		// Three rows: the two installed apps and the app itself, ordered by label as Alpha,
		// HideNo, Zoo; the toast shows that count.
		assertEquals(3, listView().getChildCount());
		String[] titles = {"Alpha", "HideNo", "Zoo"};
		for (int i = 0; i < 3; i++)
			assertEquals(titles[i], ((TextView) row(i).findViewById(R.id.text_title)).getText().toString());
		assertEquals("com.a.zoo", ((TextView) row(2).findViewById(R.id.text_desc)).getText().toString());
		assertEquals("3", ShadowToast.getTextOfLatestToast());
		// Row checkboxes and the operation button stay hidden until selection mode is on.
		assertEquals(View.GONE, row(0).findViewById(R.id.checkbox_operate_data).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.btn_opreation).getVisibility());
		// The accessibility service is enabled after launch, so the setting is awaited rather than
		// read once.
		assertEquals(SERVICE, Device.await("settings/secure/enabled_accessibility_services", SERVICE));
		String grants = Device.read("grants");
		assertTrue(grants.contains("com.mycompany.hideno android.permission.ACCESS_CONTENT_PROVIDERS_EXTERNALLY"));
		assertTrue(grants.contains("com.mycompany.hideno android.permission.RECEIVE_BOOT_COMPLETED"));
	}

	@Test
	public void laterLaunchAppendsNewAppsAndKeepsFlags() throws Exception
	{
		Robolectric.setupActivity(MainActivity.class);
		ArrayList<DataBean> first = MainActivityTest.awaitSaved(context, "com.a.zoo");
		// Flags set on the first saved entry must survive the next launch.
		first.get(0).isStatus = true;
		first.get(0).isCheck = true;
		ListDataSave.setSharedPreference(context, "applist", first);
		install("com.m.mail", "Mail");
		Robolectric.setupActivity(MainActivity.class);

		ArrayList<DataBean> later = MainActivityTest.awaitSaved(context, "com.m.mail");
		// Three saved apps plus Mail make four; Mail lands at index 2, between HideNo and Zoo, and
		// Alpha keeps index 0 with both of its flags.
		assertEquals(4, later.size());
		assertEquals("com.z.alpha", later.get(0).packagename);
		assertTrue(later.get(0).isStatus && later.get(0).isCheck);
		assertEquals("Mail", later.get(2).appName);
	}

	@Test
	public void rowTapTogglesSelectionModeAndChecksAreSaved() throws Exception
	{
		open("com.a.zoo");
		tapRow(1);
		assertEquals(View.VISIBLE, list.findViewById(R.id.btn_Revechoose).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.btn_cancle).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.btn_opreation).getVisibility());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.checkbox_operate_data).getVisibility());

		row(0).findViewById(R.id.checkbox_operate_data).performClick();
		// This button inverts every row's check: row 0 was checked and is now unchecked, rows 1
		// and 2 become checked, and the result is saved.
		list.findViewById(R.id.btn_Revechoose).performClick();
		idle();
		ArrayList<DataBean> saved = saved();
		assertFalse(saved.get(0).isCheck);
		assertTrue(saved.get(1).isCheck && saved.get(2).isCheck);
		assertTrue(((CheckBox) row(2).findViewById(R.id.checkbox_operate_data)).isChecked());

		// Cancel clears the check on every saved app.
		list.findViewById(R.id.btn_cancle).performClick();
		idle();
		for (DataBean b : saved())
			assertFalse(b.isCheck);

		// A second row tap leaves selection mode and hides the checkboxes and the operation button
		// again.
		tapRow(1);
		assertEquals(View.GONE, list.findViewById(R.id.btn_opreation).getVisibility());
		assertEquals(View.GONE, row(0).findViewById(R.id.checkbox_operate_data).getVisibility());
	}

	@Test
	public void hideCheckedAppsByPolicyControl() throws Exception
	{
		open("com.a.zoo");
		new Control(context).setApptoSp("status_tag", ",com.a.zoo,com.a.zoo.pro,");
		// Checks Alpha (row 0) and Zoo (row 2); boxes 2 and 3 hide the status and navigation bars
		// by policy.
		check(0, 2);
		Dialog dialog = operate(R.id.dialogCheckBox2, R.id.dialogCheckBox3);
		dialog.findViewById(R.id.dialogButton1).performClick();
		// OK closes the dialog; the settings write comes later, so it is awaited.
		assertFalse(dialog.isShowing());

		// com.a.zoo was hidden before: its old entry goes, so it stands once; com.a.zoo.pro stays whole.
		String expected = "immersive.navigation=,com.z.alpha,com.a.zoo,:immersive.status=,com.a.zoo.pro,,com.z.alpha,com.a.zoo,";
		assertEquals(expected, Device.await("settings/global/policy_control", expected));
	}

	@Test
	public void hideCheckedAppsByOverscanList() throws Exception
	{
		open("com.a.zoo");
		check(0, 2);
		// Clears what the launch wrote, so the service entry awaited below can only come from the
		// dialog's box 1.
		Device.clear();
		new Control(context).setApptoSpWM("status_wm_tag", ",com.a.zoo.pro,");
		operate(R.id.dialogCheckBox1, R.id.dialogCheckBox2).findViewById(R.id.dialogButton1).performClick();

		assertEquals(SERVICE, Device.await("settings/secure/enabled_accessibility_services", SERVICE));
		// Clearing again waits for the app's threads to end, so the tag lists read next are final.
		Device.clear();
		// Boxes 1 and 2 add the checked packages to status_wm_tag after the existing entry,
		// leaving ",," between them; the navigation WM list and the plain status list stay empty.
		assertEquals(",com.a.zoo.pro,,com.z.alpha,com.a.zoo,", tag("status_wm_tag"));
		assertEquals("", tag("navbar_wm_tag"));
		assertEquals("", tag("status_tag"));
	}

	@Test
	public void showCheckedAppsAgain() throws Exception
	{
		open("com.a.zoo");
		Control control = new Control(context);
		control.setApptoSp("status_tag", ",com.z.alpha,com.a.zoo,com.z.alpha.beta,");
		control.setApptoSp("navbar_tag", ",com.z.alpha,");
		control.setApptoSpWM("status_wm_tag", ",com.z.alpha,com.a.zoo,");
		check(0);
		// Boxes 4 and 5 remove the checked Alpha from each list: ",com.z.alpha," leaves status_tag
		// but com.z.alpha.beta stays, since it lacks the trailing comma; navbar_tag is left as
		// ","; the WM status list drops Alpha too.
		operate(R.id.dialogCheckBox4, R.id.dialogCheckBox5).findViewById(R.id.dialogButton1).performClick();

		// policy_control is built as navigation list, a colon, then status list, each after its
		// "immersive.…=" prefix.
		String expected = "immersive.navigation=,:immersive.status=,com.a.zoo,com.z.alpha.beta,";
		assertEquals(expected, Device.await("settings/global/policy_control", expected));
		assertEquals(",com.a.zoo,", tag("status_wm_tag"));
	}

	@Test
	public void dialogGroupsExcludeEachOtherAndCancelResets() throws Exception
	{
		open("com.a.zoo");
		check(0);
		// Checking hide boxes 1 and 3 disables show boxes 4 and 5, and they stay disabled while
		// any hide box is still checked.
		Dialog dialog = operate(R.id.dialogCheckBox1, R.id.dialogCheckBox3);
		assertFalse(dialog.findViewById(R.id.dialogCheckBox4).isEnabled());
		assertFalse(dialog.findViewById(R.id.dialogCheckBox5).isEnabled());
		dialog.findViewById(R.id.dialogCheckBox1).performClick();
		assertFalse("box 3 still holds the group", dialog.findViewById(R.id.dialogCheckBox4).isEnabled());
		dialog.findViewById(R.id.dialogCheckBox3).performClick();
		assertTrue(dialog.findViewById(R.id.dialogCheckBox4).isEnabled());

		// Checking box 5 in turn disables all three hide boxes.
		dialog.findViewById(R.id.dialogCheckBox5).performClick();
		for (int box : new int[] {R.id.dialogCheckBox1, R.id.dialogCheckBox2, R.id.dialogCheckBox3})
			assertFalse(dialog.findViewById(box).isEnabled());
		// Cancel closes the dialog, resets every Sort flag and writes no policy.
		dialog.findViewById(R.id.dialogButton2).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(Sort.isCK1 || Sort.isCK2 || Sort.isCK3 || Sort.isCK4 || Sort.isCK5);
		assertNull(Device.setting("global", "policy_control"));
	}

	@Test
	public void rowTogglesChangeTheTagLists() throws Exception
	{
		open("com.a.zoo");
		// Row toggles act at once: button 1 on Zoo adds it to status_tag, button 2 on Alpha adds
		// it to navbar_tag, and policy_control is rebuilt from both lists.
		row(2).findViewById(R.id.listitemdataRadioButton1).performClick();
		row(0).findViewById(R.id.listitemdataRadioButton2).performClick();
		assertEquals("immersive.navigation=,com.z.alpha,:immersive.status=,com.a.zoo,", Device.setting("global", "policy_control"));

		// Clicking the same button again removes Zoo; status_tag becomes empty, while navbar_tag
		// keeps Alpha.
		row(2).findViewById(R.id.listitemdataRadioButton1).performClick();
		assertFalse(tag("status_tag").contains("com.a.zoo"));
		assertEquals(",com.z.alpha,", tag("navbar_tag"));
		assertEquals("immersive.navigation=,com.z.alpha,:immersive.status=,", Device.setting("global", "policy_control"));
	}
}
