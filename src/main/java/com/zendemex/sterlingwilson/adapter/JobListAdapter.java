package com.zendemex.sterlingwilson.adapter;

import android.content.Context;

import com.zendemex.sterlingwilson.R;

/**
 * JobListFragment's rows: one text row per item of R.array.job_list_items.
 */
public class JobListAdapter extends MyAdapter {

    public JobListAdapter(Context context) {
        super(context, R.array.job_list_items);
    }
}
