package com.mycompany.hideno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app on a fresh device as the phone's launcher would (README: the start command), then
 * prints the app's log and the device state that stubs/bin kept. It asserts nothing, so the plain test run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void launch() throws Exception
	{
		ShadowLog.stream = System.out;
		Device.clear();
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		System.out.println("Launched " + activity.getLocalClassName());
		Thread.sleep(1000);
		System.out.println("Device state in " + Device.DIR + ":");
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(Device.DIR.toPath())) {
			for (Object f : files.filter(Files::isRegularFile).sorted().toArray())
				System.out.println("  " + Device.DIR.toPath().relativize((java.nio.file.Path) f) + ": " + new String(Files.readAllBytes((java.nio.file.Path) f), "UTF-8").trim().replace("\n", " | "));
		}
	}
}
