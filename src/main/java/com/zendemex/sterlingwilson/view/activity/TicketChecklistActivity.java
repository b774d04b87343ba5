/*
 * Shows the ticket checklist layout and nothing else; no views are looked up, no listeners are set
 * and no data is loaded here.
 */
package com.zendemex.sterlingwilson.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zendemex.sterlingwilson.R;

public class TicketChecklistActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_checklist);
    }
}
