/*
 * Shows one material request, chosen by the "track_id" intent extra. The screen fetches the
 * request by id, fills the product list, and sets the header text, a status background, a
 * formatted date and a vertical step tracker. The user can cancel the request while its status id
 * is 1. DisplayData reads the status id and uses it in three switches: one picks the background,
 * one fills the shared step label list and a reject flag, and one maps the status to a step
 * position. generateSteps then draws the tracker. Cancelling goes through a confirmation dialog to
 * cancelRequest; on success it returns to MaterialRequestActivity after two seconds.
 */
package com.zendemex.sterlingwilson.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyachi.stepview.VerticalStepView;
import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.adapter.MaterialByIdAdapter;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.response.MaterialsByIdResponse;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.MaterialRequestViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MaterialRequestDetailViewActivity extends AppCompatActivity implements View.OnClickListener {

    UserDetails userDetails;
    MaterialRequestViewModel materialRequestViewModel;

    VerticalStepView step_view;
    /**
     * Step labels: DisplayData appends to this list and generateSteps hands it to step_view.
     * Nothing here ever clears it.
     */
    List<String> list;

    LinearLayout ll_status_bg;
    TextView tv_track_id,tv_title,tv_description,tv_status,tv_date,tv_product_track,tv_cancel;
    ImageView img_back;
    RecyclerView recyclerView;
    MaterialByIdAdapter materialByIdAdapter;

    /**
     * Backing list of materialByIdAdapter, changed in place when the response arrives.
     */
    private ArrayList<MaterialsByIdResponse.Product> productArrayList;

    /**
     * The "0" default is replaced in initialization by the intent extra. If the extra is absent,
     * getStringExtra returns null and that null becomes the request_id.
     */
    String track_id="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_request_detail_view);
        initialization();

        if (Utils.isNetworkConnected(this)){
            Utils.showDialogFullscreen(this);
            listMaterialRequestBYId();
        }else {
            DynamicToast.makeWarning(this, getString(R.string.connect_internet)).show();
        }
    }

    private void initialization() {

        ll_status_bg = findViewById(R.id.ll_status_bg);
        tv_track_id = findViewById(R.id.tv_track_id);
        tv_title = findViewById(R.id.tv_title);
        tv_date = findViewById(R.id.tv_date);
        tv_description = findViewById(R.id.tv_description);
        tv_status = findViewById(R.id.tv_status);
        tv_product_track = findViewById(R.id.tv_product_track);
        tv_cancel = findViewById(R.id.tv_cancel);

        img_back = findViewById(R.id.img_back);
        step_view = findViewById(R.id.step_view);

        tv_product_track.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        img_back.setOnClickListener(this);

        list = new ArrayList<>();

        // listMaterialRequestBYId and cancelRequest both send this value as request_id, so it must
        // be read before either runs.
        track_id = getIntent().getStringExtra("track_id");

        userDetails = new UserDetails(this);
        recyclerView = findViewById(R.id.recyclerView);

        userDetails = new UserDetails(this);

        productArrayList = new ArrayList<>();
        materialRequestViewModel = new ViewModelProvider(this).get(MaterialRequestViewModel.class);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        materialByIdAdapter = new MaterialByIdAdapter(this, productArrayList);
        recyclerView.setAdapter(materialByIdAdapter);

    }

    private void listMaterialRequestBYId() {
        HashMap<String,String> hsMap = new HashMap<>();
        hsMap.put("Authorization","Bearer "+userDetails.getAuth_token() );
        // The lookup sends only the token and the request id; the response carries the request
        // header and its products.
        hsMap.put("request_id",track_id );

        materialRequestViewModel.listMaterialRequestById(hsMap).observe(this, materialsByIdResponse -> {
            if (materialsByIdResponse != null) {

                // The dialog is dismissed for every non-null response, before the status is
                // checked.
                Utils.dialogDismiss(this);

                String status = materialsByIdResponse.getStatus();
                String message = materialsByIdResponse.getMessage();

                if (status.equals(AppConstant.SUCCESS)) {

                    List<MaterialsByIdResponse.Product> products = materialsByIdResponse.getProduct_request().products;
                    // Products are appended without clearing first, so the adapter shows whatever
                    // this list already held plus the new items.
                    productArrayList.addAll(products);
                    materialByIdAdapter.notifyDataSetChanged();

                   DisplayData(materialsByIdResponse);

                } else {
                    Utils.dialogDismiss(this);
                    DynamicToast.makeWarning(this, message).show();
                }

            } else {
                Utils.dialogDismiss(this);
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    private void DisplayData(MaterialsByIdResponse materialsByIdResponse) {

        tv_track_id.setText(materialsByIdResponse.getProduct_request().getRequest_number());

        tv_title.setText(materialsByIdResponse.getProduct_request().getTitle());
        tv_description.setText(materialsByIdResponse.getProduct_request().getDescription());
        tv_status.setText(materialsByIdResponse.getProduct_request().getStatus().getName());

        // This numeric status id drives the cancel button, the background, the step labels and the
        // step position below.
        int status = materialsByIdResponse.getProduct_request().getStatus().getId();

        System.out.println("kdweifbw "+status);


        // Only status 1 keeps the cancel action; status 3, for example, hides it.
        if (status!=1)
        {
            tv_cancel.setVisibility(View.GONE);
        }else
        {
            tv_cancel.setVisibility(View.VISIBLE);
        }

        // Status 3, 5 and 7 share the approved background, and 4, 6 and 8 the rejected one. An id
        // outside 1 to 9 leaves the background unchanged.
        switch (status) {
            case 1:
                ll_status_bg.setBackgroundResource(R.drawable.status_pending_bg);
                break;
            case 2:
                ll_status_bg.setBackgroundResource(R.drawable.status_cancelled_bg);
                break;
            case 3:
            case 5:
            case 7:
                ll_status_bg.setBackgroundResource(R.drawable.status_approved_bg);
                break;
            case 4:
            case 6:
            case 8:
                ll_status_bg.setBackgroundResource(R.drawable.status_rejected_bg);
                break;
            case 9:
                ll_status_bg.setBackgroundResource(R.drawable.status_completed_bg);
                break;
        }


        // Stays 0 for any status id not matched below.
        int track_status = 0;

        try {

            // The created datetime must match this pattern. If parsing fails, a ParseException
            // skips the date text, the step labels and the step view, since all of them sit inside
            // this try.
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date d = f.parse(materialsByIdResponse.getProduct_request().getCreated_datetime());
            // The output gives the two-digit day, the full month name in the default locale, and
            // the four-digit year.
            DateFormat date = new SimpleDateFormat("dd MMMM yyyy");
            
            System.out.println("Date: " + date.format(d));

            tv_date.setText(date.format(d));

            // Set to 1 for the cancelled and rejected statuses; generateSteps then draws the
            // reject style.
            int reject_status = 0;

            switch (status) {
                // Statuses 1, 3, 5, 7 and 9 share the four-step approval path. Only the position
                // chosen below tells them apart.
                case 1:
                case 3:
                case 5:
                case 7:
                case 9:

                    list.add("Approval Pending");
                    list.add("Approved By RSDH / ASDH");
                    list.add("Approved By RH");
                    list.add("Issued");

                    break;

                // Each ending status 2, 4, 6 and 8 gives a two-step list: the pending step, then
                // the step that ended the request.
                case 2:
                    reject_status =1;
                    list.add("Approval Pending");
                    list.add("Request Cancelled");
                    break;

                case 4:
                    reject_status =1;
                    list.add("Approval Pending");
                    list.add("Rejected By RSDH");
                    break;

                case 6:
                    reject_status =1;
                    list.add("Approval Pending");
                    list.add("Rejected By ASDH");
                    break;

                case 8:
                    reject_status =1;
                    list.add("Approval Pending");
                    list.add("Rejected By RH");
                    break;
            }

            // Map the request status to the step indicator position
            switch (status) {
                case 1:
                    track_status = 1;
                    break;
                case 2:
                    track_status = 2;
                    break;
                case 3:
                case 5:
                    track_status = 2;
                    break;
                case 4:
                    track_status = 4;
                    break;
                case 6:
                    track_status = 2;
                    break;
                case 7:
                    track_status = 3;
                    break;
                case 8:
                    track_status = 8;
                    break;
                case 9:
                    track_status = 4;
                    break;
            }

            // Only position 1 is shifted. Status 1 gives track_status 1 and draws at position 0,
            // the "Approval Pending" label. Status 7 gives 3 and is passed as 3.
            if (track_status!=1) {
                generateSteps(reject_status,track_status);
            }else
            {
                generateSteps(reject_status,track_status-1);
            }

        } catch (ParseException e) {
            // On failure the trace is printed, and the date text and step view stay as the layout
            // left them.
            e.printStackTrace();
        }
    }

    /**
     * When reject_status is 0, this draws the normal path at position with the completed,
     * default and attention icons. Any other value fixes the position at 2 and uses the reject
     * icon for all three icon states. Both branches read the labels from list, so list must be
     * filled first.
     */
    private void generateSteps(int reject_status,int position) {

        if (reject_status == 0) {

            step_view.setStepsViewIndicatorComplectingPosition(position)
                    .reverseDraw(false)
                    .setStepViewTexts(list)//总步骤
                    .setLinePaddingProportion(1.0f)//设置indicator线与线间距的比例系数
                    .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, R.color.blue))//设置StepsViewIndicator完成线的颜色
                    .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.purple_700))//设置StepsViewIndicator未完成线的颜色
                    .setStepViewComplectedTextColor(ContextCompat.getColor(this, R.color.blue))
                    .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.purple_700))
                    .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this,R.drawable.ic_completed_24dp))//设置StepsViewIndicator CompleteIcon
                    .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.ic_radio_button_24dp))//设置StepsViewIndicator DefaultIcon
                    .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this,R.drawable.attention));//设置StepsViewIndicator AttentionIcon

        }else
        {
            step_view.setStepsViewIndicatorComplectingPosition(2)
                    .reverseDraw(false)
                    .setStepViewTexts(list)//总步骤
                    .setLinePaddingProportion(1.0f)//设置indicator线与线间距的比例系数
                    .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, R.color.blue))//设置StepsViewIndicator完成线的颜色
                    .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.purple_700))//设置StepsViewIndicator未完成线的颜色
                    .setStepViewComplectedTextColor(ContextCompat.getColor(this, R.color.blue))
                    .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.purple_700))
                    .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this,R.drawable.ic_radio_reject_button_24dp))//设置StepsViewIndicator CompleteIcon
                    .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.ic_radio_reject_button_24dp))//设置StepsViewIndicator DefaultIcon
                    .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this,R.drawable.ic_radio_reject_button_24dp));//设置StepsViewIndicator AttentionIcon
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the three views registered in initialization: the back image, the cancel text
        // and the track toggle.
        switch (view.getId())
        {
            case R.id.img_back:
                // The list screen is started without finishing this one, unlike the back key and
                // up button below.
                Intent intent=new Intent(this, MaterialRequestActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_cancel:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Sure you want to cancel ? ");
                builder.setIcon(R.drawable.cancel);
                // With cancelable false, back and outside touches do not close the dialog; only
                // Yes or No do.
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                       // Connectivity is checked when Yes is pressed, not when the dialog opens.
                       // The fullscreen dialog is opened before cancelRequest, whose observer
                       // later dismisses it.
                       if (Utils.isNetworkConnected(MaterialRequestDetailViewActivity.this))
                       {
                           Utils.showDialogFullscreen(MaterialRequestDetailViewActivity.this);
                           cancelRequest();
                       }else
                       {
                           DynamicToast.makeWarning(MaterialRequestDetailViewActivity.this, getString(R.string.connect_internet)).show();
                       }
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                break;

            case R.id.tv_product_track:

                // Toggles the step tracker between shown and gone; its content is set once in
                // DisplayData.
                if (step_view.getVisibility()==View.VISIBLE)
                {
                    step_view.setVisibility(View.GONE);
                }else
                {
                    step_view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void cancelRequest() {

        HashMap<String,String> hsMap = new HashMap<>();
        hsMap.put("Authorization","Bearer "+userDetails.getAuth_token() );
        // Uses the same token and request id as the lookup, so a missing track_id affects both
        // calls the same way.
        hsMap.put("request_id",track_id );

            materialRequestViewModel.cancelMaterialRequest(hsMap).observe(this, cancelMaterialsResponse -> {
                if (cancelMaterialsResponse != null) {

                    String status = cancelMaterialsResponse.getStatus();
                    String message = cancelMaterialsResponse.getMessage();
                    // On success, the dialog opened by the Yes handler switches from its progress
                    // bar to its success view, and the server message is toasted.
                    if (status.equals(AppConstant.SUCCESS)) {
                        Utils.progressBarVisibilityGone(this);
                        Utils.successVisible(this);
                        DynamicToast.makeSuccess(this, message).show();

                        // The observer runs on the main thread, so this Handler posts to the main
                        // looper. After 2000 ms it dismisses the dialog and opens the list screen.
                        new Handler().postDelayed(() -> {

                            Utils.dialogDismiss(this);
                            Intent intent=new Intent(this, MaterialRequestActivity.class);
                            startActivity(intent);

                        }, 2000);

                    } else {
                        // On a failed cancel, the dialog is closed and the server message is
                        // toasted; the user stays on this screen.
                        Utils.dialogDismiss(this);
                        DynamicToast.makeWarning(this, message).show();
                    }

                } else {
                    Utils.dialogDismiss(this);
                    DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
                }
            });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        Intent intent=new Intent(this, MaterialRequestActivity.class);
        startActivity(intent);
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, then the list screen is started in its place.
        super.onBackPressed();
        Intent intent=new Intent(this, MaterialRequestActivity.class);
        startActivity(intent);
        finish();
    }
}
