// Stand-in for the ad network's banner view: it shows no ad and fetches nothing. It only lets the
// app's layouts and screens run.
package net.adlayout.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout {
	private static final String TAG = "AdLayout";

	public AdLayout(Context context) {
		super(context);
	}

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdLayoutListener(AdLayoutListener listener) {
		Log.d(TAG, "setAdLayoutListener");
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}
}
