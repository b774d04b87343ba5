package com.zendemex.sterlingwilson;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** What the job-flow tests do on the screens: find the shown fragment and list rows, tap a view. */
public final class Screens {

    /** The fragment added last whose view is on screen (the fragments stack up over each other). */
    public static Fragment top(FragmentActivity activity) {
        List<Fragment> added = activity.getSupportFragmentManager().getFragments();
        for (int i = added.size() - 1; i >= 0; i--) {
            View view = added.get(i).getView();
            if (view != null && view.isAttachedToWindow()) return added.get(i);
        }
        return null;
    }

    /** The list of the shown fragment, once its reply has given it count rows. */
    public static RecyclerView list(FragmentActivity activity, int count) {
        RecyclerView list = top(activity).getView().findViewById(R.id.recyclerView);
        StandInTest.waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The view of row i of a list, once the list is laid out. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger down and up on the view, as a user taps it. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
