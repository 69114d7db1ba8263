/*
 * Configures a feedback dialog builder without showing it, so a caller still has to call show() or
 * create(). Send starts an ACTION_SENDTO mail to the feedback_mailto address with the
 * feedback_subject string as subject, and Close only dismisses.
 */
package com.hd.egg.simplecopypaste.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.hd.egg.simplecopypaste.R;

/**
 * Asks for feedback. Send opens a mail to feedback_mailto, Close only closes.
 */
public class FeedbackDialog extends AlertDialog.Builder {

	public FeedbackDialog(final Context context) {
		super(context);
		setTitle(R.string.feedback);
		setMessage(R.string.feedback_info);
		setPositiveButton(R.string.feedback_send,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The mailto: URI already holds the address, so the intent needs no MIME
						// type; only the subject goes in as an extra.
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
								.parse("mailto:" + context.getString(R.string.feedback_mailto)));
						intent.putExtra(Intent.EXTRA_SUBJECT,
								context.getString(R.string.feedback_subject));
						context.startActivity(intent);
					}
				});
		setNegativeButton(R.string.feedback_close, null);
	}
}
