/*
 * Hosts the history, phrase and intent screens as three tabs with custom indicators. It opens the
 * tab named by the TAB_ID extra, or the history tab when the extra is missing. When launched with
 * ACTION_SEND and text, it saves that text to preview_edit_text, the same key PhraseActivity
 * writes, and switches to the intent tab. It also adds the setting, more-apps and feedback menu
 * items, releases the ad view on destroy, and opens and closes an analytics session in onStart and
 * onStop.
 */
package com.hd.egg.simplecopypaste.app;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.hd.egg.simplecopypaste.R;
import com.hd.egg.simplecopypaste.lib.CostomToast;
import com.hd.egg.simplecopypaste.lib.FeedbackDialog;

import net.adlayout.ad.AdLayout;
import net.adlayout.ad.AdLayoutListener;
import net.adlayout.ad.manager.AdManager;

public class TabWidgetActivity extends TabActivity {

	private TabHost tabHost;
	private Intent intent;
	private int tab_id;
	private AdLayout mAdLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the soft keyboard hidden when the window first takes focus, even if a tab's
		// content has an editable field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.tab);
		intent = getIntent();
		// The index follows the addTab order below: 0 history, 1 phrase, 2 intent.
		tab_id = intent.getIntExtra(TabInterface.TAB_ID,
				TabInterface.TAB_ID_HISTORY);

		tabHost = getTabHost();
		View historyView = new CustomTabContentView(this,
				getString(R.string.history_menu), R.drawable.tab_history, CustomTabContentView.LEFT);

		View phraseView = new CustomTabContentView(this, getString(
				R.string.phrase_menu), R.drawable.tab_phrase, CustomTabContentView.CENTER);
		View intentView = new CustomTabContentView(this, getString(R.string.intent_menu), R.drawable.tab_intent, CustomTabContentView.RIGHT);
		// Tab indexes come from this addTab order, so the TabInterface constants must stay in step
		// with it.
		tabHost.addTab(tabHost.newTabSpec("Histroy").setIndicator(historyView)
				.setContent(new Intent(this, HistoryActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Pharase").setIndicator(phraseView)
				.setContent(new Intent(this, PhraseActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Intent").setIndicator(intentView)
				.setContent(new Intent(this, IntentActivity.class)));

		// ACTION_SEND でインテントが発信された時に以下の処理を行う。
		// ACTION_SEND で受け取った Intent から取得した String を preview_edit_text に保存する
		String action = intent.getAction();
		// Only text shares are handled; a share with no extras or no EXTRA_TEXT leaves tab_id as
		// it was passed.
		if (Intent.ACTION_SEND.equals(action)) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				CharSequence ext = extras
						.getCharSequence(Intent.EXTRA_TEXT);
				if (ext != null) {
					new CostomToast(this, getString(
							R.string.copy_msg, ext)).show();
					SharedPreferences pref = PreferenceManager
							.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editPref = pref.edit();
					editPref.putString("preview_edit_text", ext.toString());
					editPref.commit();
					// Shared text overrides any TAB_ID extra, so the intent tab is opened.
					tab_id = TabInterface.TAB_ID_INTENT;
				}
			}
		}
		tabHost.setCurrentTab(tab_id);

		// adlayout
		mAdLayout = (AdLayout) findViewById(R.id.adlayout);
		// Every ad event is ignored by this listener.
		mAdLayout.setAdLayoutListener(new AdLayoutListener() {

			@Override
			public void onReceiveAd(final int networkCode) {
			}

			@Override
			public void onFailedToReceiveAd(final int networkCode) {
			}

			@Override
			public void onClickAd(final int clickType) {
			}
		});

	}

	/**
	 * These ids are also handled by PhraseActivity.onOptionsItemSelected.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, MenuInterface.MENU_ID_SETTING, Menu.NONE, R.string.setting_title).setIcon(R.drawable.ic_setting_menu);
		menu.add(Menu.NONE, MenuInterface.MENU_ID_MOREAPPS, Menu.NONE, R.string.more_apps)
				.setIcon(R.drawable.ic_tab_more_apps);
		menu.add(Menu.NONE, MenuInterface.MENU_ID_FEEDBACK, Menu.NONE, R.string.feedback)
				.setIcon(R.drawable.ic_tab_feed);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Defers to the superclass and leaves the menu built in onCreateOptionsMenu unchanged.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Always true, so ids that match no case below are still reported as handled.
		boolean ret = true;
		switch (item.getItemId()) {
			case MenuInterface.MENU_ID_SETTING:

				Intent intent = new Intent().setClass(this, PrefActivity.class);
				startActivity(intent);

				break;
			case MenuInterface.MENU_ID_MOREAPPS:

				String url = "http://apps.example/";
				Uri uri = Uri.parse(url);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
				break;
			case MenuInterface.MENU_ID_FEEDBACK:
				new FeedbackDialog(this).show();
				break;

		}
		return ret;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the ad view if it was found, then the shared ad manager.
		if (mAdLayout != null)
			mAdLayout.onDestroy();

		AdManager.onDestroy();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period of this activity forms one
		// analytics session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Tab indicator view that inflates the custom tab layout, sets its caption and icon, and adds
	 * it as its child.
	 */
	private class CustomTabContentView extends FrameLayout {
		static final int LEFT = 1;
		static final int CENTER = 2;
		static final int RIGHT = 3;

		private LayoutInflater inflater;

		/**
		 * Prepares only the inflater; the four-argument constructor calls this first so inflater
		 * is set before it is used.
		 */
		public CustomTabContentView(Context context) {
			super(context);

			inflater = LayoutInflater.from(context);
		}

		public CustomTabContentView(Context context, String cap, int imgId,
									int pos) {
			this(context);

			// The layout is inflated with no parent and then attached to this view through
			// addView.
			View v = inflater.inflate(R.layout.cumtom_tabwidget, null);

			TextView tv = (TextView) v.findViewById(R.id.textview);
			tv.setText(cap);
			ImageView iv = (ImageView) v.findViewById(R.id.imgview);
			iv.setImageResource(imgId);
			addView(v);

			switch (pos) {
				case LEFT:
					break;
				case CENTER:
					break;
				case RIGHT:
					break;
			}
		}
	}
}
