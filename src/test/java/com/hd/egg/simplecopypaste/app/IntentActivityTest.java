/*
 * Checks the Intent tab. Its text field is loaded from preview_edit_text and written back after a
 * pause in typing. The copy button and each send target use that text, and both end continuous
 * copy mode.
 */
package com.hd.egg.simplecopypaste.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.hd.egg.simplecopypaste.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

/**
 * The Intent tab: preview and send.
 */
public class IntentActivityTest extends AppTestCase {

	@Test
	public void previewIsSavedOneSecondAfterTyping() {
		pref().edit().putString("preview_edit_text", "draft").commit();
		IntentActivity intentTab = launchTab(TabInterface.TAB_ID_INTENT);
		EditText field = (EditText) intentTab.findViewById(R.id.edit_text);
		assertEquals("draft", field.getText().toString());
		field.setText("draft edited");
		// At 900 ms after the edit the old value is still saved, and at 1000 ms the new one is,
		// which pins the delay at one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertEquals("draft", pref().getString("preview_edit_text", null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("draft edited", pref().getString("preview_edit_text", null));
	}

	@Test
	public void copyButtonCopiesAndEndsContinuousMode() {
		pref().edit().putString("preview_edit_text", "to copy").putBoolean("continue_copy_flag", true).commit();
		IntentActivity intentTab = launchTab(TabInterface.TAB_ID_INTENT);
		// The copy button puts the preview on the clipboard and turns continue_copy_flag off.
		intentTab.copyBtn(null);
		assertEquals("to copy", clipboard().getText().toString());
		assertFalse(pref().getBoolean("continue_copy_flag", true));
	}

	@Test
	public void eachTargetGetsIntentCarryingTheText() {
		pref().edit().putString("preview_edit_text", "hi you").putBoolean("continue_copy_flag", true).commit();
		IntentActivity intentTab = launchTab(TabInterface.TAB_ID_INTENT);
		ListView lv = (ListView) intentTab.findViewById(R.id.intent_list);
		assertEquals(Arrays.asList("Other app", "Google", "Mail", "Twitter"), shown(lv));
		// Expected actions and MIME types per row, in shown order. SEND rows carry the text as
		// EXTRA_TEXT. The VIEW rows carry it in the URI query, as parameter q for Google and text
		// for Twitter, and set no type.
		String[] actions = {Intent.ACTION_SEND, Intent.ACTION_VIEW, Intent.ACTION_SEND, Intent.ACTION_VIEW};
		String[] types = {"text/plain", null, "message/rfc822", null};
		for (int i = 0; i < actions.length; i++) {
			tap(lv, i);
			Intent sent = nextStartedActivity();
			assertEquals(actions[i], sent.getAction());
			assertEquals(types[i], sent.getType());
			String carried = Intent.ACTION_SEND.equals(actions[i])
					? sent.getStringExtra(Intent.EXTRA_TEXT) : sent.getData().getQueryParameter(i == 1 ? "q" : "text");
			assertEquals("hi you", carried);
		}
		// Sending to a target also ends continuous copy mode.
		assertFalse(pref().getBoolean("continue_copy_flag", true));
	}
}
