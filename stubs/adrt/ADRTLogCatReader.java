/*
 * Stand-in for the hook of an IDE's log reader, which no registry serves. The app calls it from
 * every activity and from AiService; here it does nothing, so the app's own code runs.
 */
package adrt;

import android.content.Context;

public class ADRTLogCatReader
{
	public static void onContext(Context context, String ide)
	{
	}
}
