/*
 * Checks the accessibility service's per-app overscan and the boot path through AiService. front()
 * sends a window-state event for a package straight to the service, which sets insets from the WM
 * tag lists; the overscan file records them. The boot test relies on Robolectric recording started
 * services without running them.
 */
package com.mycompany.hideno;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest
{
	private Context context;

	@Before
	public void setUp() throws Exception
	{
		Device.clear();
		context = RuntimeEnvironment.getApplication();
	}

	private void front(MyAccessibilityService service, String pkg)
	{
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		event.setPackageName(pkg);
		service.onAccessibilityEvent(event);
	}

	@Test
	public void frontAppGetsItsOverscan() throws Exception
	{
		Control control = new Control(context);
		// com.s is only on the status list, com.n only on the navigation list, and com.b on both.
		control.setApptoSpWM("status_wm_tag", ",com.s,com.b,");
		control.setApptoSpWM("navbar_wm_tag", ",com.n,com.b,");
		MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
		service.onServiceConnected();

		front(service, "com.s");
		assertEquals("0,-20,0,0", Device.read("overscan"));
		front(service, "com.n");
		assertEquals("0,0,0,-48", Device.read("overscan"));
		front(service, "com.b");
		// Being on both lists gives the status inset of -20 and the navigation inset of -48
		// together.
		assertEquals("0,-20,0,-48", Device.read("overscan"));
		front(service, null);
		// An event with no package leaves the previous insets in place.
		assertEquals("0,-20,0,-48", Device.read("overscan"));
		front(service, "com.other");
		// A package on neither list sets all four insets back to zero.
		assertEquals("0,0,0,0", Device.read("overscan"));
	}

	@Test
	public void bootStartsAiServiceWhichEnablesTheAccessibilityService() throws Exception
	{
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AiService.class.getName(), started.getComponent().getClassName());

		// startCommand is run by hand; the service then enables the accessibility service and
		// stops itself, so the test polls for both for up to ten seconds.
		AiService service = Robolectric.buildService(AiService.class, started).create().startCommand(0, 1).get();
		assertEquals(SelectActivityTest.SERVICE, Device.await("settings/secure/enabled_accessibility_services", SelectActivityTest.SERVICE));
		for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++)
			Thread.sleep(100);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
