package com.mycompany.hideno;

import java.io.File;
import java.nio.file.Files;

/** Reads what the device stand-in in stubs/bin kept under $HIDENO_DEVICE_DIR. */
class Device
{
	static final File DIR = new File(System.getenv("HIDENO_DEVICE_DIR"));

	/** Waits for the app's own threads (unnamed, so "Thread-N") to end, then wipes the device. */
	static void clear() throws Exception
	{
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("Thread-") && t != Thread.currentThread())
				t.join(10000);
		if (DIR.exists())
			try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(DIR.toPath())) {
				all.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
	}

	/** A file's text without its last newline, or null when the device never wrote it. */
	static String read(String name) throws Exception
	{
		File f = new File(DIR, name);
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8").trim() : null;
	}

	static String setting(String namespace, String key) throws Exception
	{
		return read("settings/" + namespace + "/" + key);
	}

	/** Waits up to ten seconds for a file to hold expected, as the app's threads write late. */
	static String await(String name, String expected) throws Exception
	{
		String value = read(name);
		for (int i = 0; i < 100 && !expected.equals(value); i++) {
			Thread.sleep(100);
			value = read(name);
		}
		return value;
	}
}
