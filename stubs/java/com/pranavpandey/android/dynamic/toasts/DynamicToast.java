// Stand-in for DynamicToast of the dynamic-toasts library (com.pranavpandey.android), which no
// registry here serves. Only what the app calls: a short toast with the text, coloured by kind.
package com.pranavpandey.android.dynamic.toasts;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class DynamicToast {

    public static Toast makeSuccess(Context context, String text) {
        return make(context, text, 0xFF2E7D32);
    }

    public static Toast makeWarning(Context context, String text) {
        return make(context, text, 0xFFC75B00);
    }

    public static Toast makeError(Context context, String text) {
        return make(context, text, 0xFFC62828);
    }

    private static Toast make(Context context, String text, int colour) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setBackgroundColor(colour);
        view.setTextColor(Color.WHITE);
        view.setTextSize(15);
        view.setText(text);
        toast.setView(view);
        return toast;
    }
}
