// Stand-in for the ad network's manager: there is nothing to release, so it only logs the call.
package net.adlayout.ad.manager;

import android.util.Log;

public class AdManager {

	public static void onDestroy() {
		Log.d("AdManager", "onDestroy");
	}
}
