/*
 * Checks Control's comma-wrapped package lists: adding to and removing from a list, and that the
 * plain and WM accessors read and write one preferences store.
 */
package com.mycompany.hideno;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlTest
{
	@Test
	public void packageListsAddRemoveAndShareOneStore()
	{
		Control control = new Control(RuntimeEnvironment.getApplication());
		assertEquals("", control.getApptoSp("status_tag"));
		control.SaveDisablePackageNames("status_tag", "com.a");
		control.SaveDisablePackageNames("status_tag", "com.a.b");
		// Each save appends ",pkg,", so two neighbours meet as ",,".
		assertEquals(",com.a,,com.a.b,", control.getApptoSp("status_tag"));
		control.deleteDisablePackageNames("status_tag", "com.a");
		// Removing com.a replaces ",com.a," with one comma, giving ",,com.a.b,"; com.a.b is spared
		// because the match needs a comma after the name.
		assertEquals(",,com.a.b,", control.getApptoSp("status_tag"));
		assertEquals("", control.getApptoSp("navbar_tag"));

		// The dialog writes the WM lists with setApptoSpWM and reads them back with getApptoSp.
		control.setApptoSpWM("status_wm_tag", ",com.c,");
		assertEquals(",com.c,", control.getApptoSp("status_wm_tag"));
		// A second Control sees the value because both open the same "control" preferences file.
		assertEquals(",com.c,", new Control(RuntimeEnvironment.getApplication()).getApptoSpWM("status_wm_tag"));
	}
}
