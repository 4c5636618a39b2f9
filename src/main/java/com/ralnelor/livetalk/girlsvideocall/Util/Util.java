/*
 * Keeps one progress dialog shared by the whole app. showProgressDialog replaces any dialog
 * already held with a new one that the user cannot cancel, built from the progress_dialog layout.
 * hideProgressDialog dismisses that dialog and clears the reference.
 */
package com.ralnelor.livetalk.girlsvideocall.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnelor.livetalk.girlsvideocall.R;

public class Util {

    /**
     * Static, so a single dialog is shared across all activities; null means no dialog is
     * currently held.
     */
    public static Dialog customDialog;
    public static void showProgressDialog(Activity mActivity) {
        System.out.println("Show");
        // Dismissing the previous dialog first means a second show call replaces the spinner
        // instead of stacking a new one on top.
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        customDialog = new Dialog(mActivity);
        @SuppressLint("InflateParams")
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.progress_dialog, null);
        customDialog.setCancelable(false);
        customDialog.setContentView(inflate);
        // Showing is skipped when the activity is already finishing, since its window may be going
        // away.
        if (!customDialog.isShowing() && !mActivity.isFinishing()) {
            customDialog.show();
        }
    }

    public static void hideProgressDialog(Activity mActivity)
    {
        System.out.println("Hide");
        // The reference is dropped after dismissal, so it keeps no finished activity alive.
        if(customDialog!=null)
        {
            if (customDialog.isShowing())
            {
                customDialog.dismiss();
            }
            customDialog = null;
        }

    }
}
