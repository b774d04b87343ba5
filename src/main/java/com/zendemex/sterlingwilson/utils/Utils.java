/*
 * Provides a network check and one app-wide full-screen progress dialog held in static fields.
 * showDialogFullscreen builds and shows the dialog and captures its spinner and success icon.
 * dialogDismiss, progressBarVisibilityGone and successVisible act on those captured references, so
 * showDialogFullscreen must have run first or they throw NullPointerException.
 */
package com.zendemex.sterlingwilson.utils;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.FadingCircle;
import com.zendemex.sterlingwilson.R;

public class Utils {
    private static Dialog progressDialog;
    private static ProgressBar progressBar;
    private static ImageButton success;

    /**
     * Returns true whenever the system reports an active network, without checking whether that
     * network is actually connected.
     */
    public static boolean isNetworkConnected(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni == null){
            // There are no active networks.
            return false;
        } else
            return true;
    }

    public static void showDialogFullscreen(Context context){
        // Each call replaces the static references, so a dialog shown earlier can no longer be
        // dismissed through dialogDismiss.
        progressDialog = new Dialog(context, R.style.AppTheme_dialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog_success);
        progressDialog.setCancelable(true);
        // The layout params are built on a copy of the window attributes and applied after show(),
        // making the dialog fill the screen, centred, with no blur behind it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(progressDialog.getWindow().getAttributes());
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        success = progressDialog.findViewById(R.id.success);
        progressBar = progressDialog.findViewById(R.id.spin_kit);
        progressBar.setIndeterminateDrawable(new FadingCircle());
        progressDialog.show();
        progressDialog.getWindow().setAttributes(lp);
    }

    public static void dialogDismiss(Context context){
        progressDialog.dismiss();
    }

    /**
     * Swaps the spinner for the success icon in the current dialog without closing it.
     */
    public static void progressBarVisibilityGone(Context context){
        progressBar.setVisibility(View.GONE);
        success.setVisibility(View.VISIBLE);
        success.setBackgroundResource(R.drawable.success);
    }

    public static void successVisible(Context context){
        success.setVisibility(View.VISIBLE);
        success.setBackgroundResource(R.drawable.success);
    }
}
