/*
 * Builds a dialog without a title from the progress_hud layout, puts the message in its text view
 * and shows it through the static show factory, which returns the dialog so the caller can dismiss
 * it later.
 */
package com.lanbefen.planoffers.gprogressbar;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.lanbefen.planoffers.R;

/**
 * A small dialog with a spinner and a message, shown while a screen loads.
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context);
	}

	public static ProgressHUD show(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable,
			OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context);
		// The no-title feature has to be requested before setContentView, otherwise Dialog throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.progress_hud);
		((TextView) dialog.findViewById(R.id.message)).setText(message);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		// The dialog is shown before it is returned, so the caller gets one that is already
		// visible.
		dialog.show();
		return dialog;
	}
}
