/*
 * A non-cancelable dialog whose only content is a spinner. startLoadingDialog builds and shows a
 * new one on each call, and dismissDialog closes the latest.
 */
package com.TellaRen.ComputerSecurityTextbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ProgressBar;

/**
 * Loading dialog shown over an activity while the next screen opens.
 */
public class ProgresBarBosku {
    private final Activity activity;
    private AlertDialog dialog;

    public ProgresBarBosku(Activity activity) {
        this.activity = activity;
    }

    public void startLoadingDialog() {
        dialog = new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    public void dismissDialog() {
        // Needs startLoadingDialog first, since dialog is null until then.
        dialog.dismiss();
    }
}
