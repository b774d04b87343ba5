/*
 * Loads one checklist's divisions and tasks, then sends the values typed into them. onCreate runs
 * initialization first, which creates the view model, reads the extras and builds the two lists.
 * It then fetches, if online. The observer refills those same list objects and tells the adapter.
 * Submitting reads the same taskArrayList, so it sends whatever values the adapter's rows wrote
 * into those Task objects.
 */
package com.zendemex.sterlingwilson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.adapter.ChecklistDetailAdapter;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.model.Division;
import com.zendemex.sterlingwilson.model.Task;
import com.zendemex.sterlingwilson.model.TaskData;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.CheckListDetailViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one checklist's divisions with their tasks, submits the values typed into its tasks and
 * opens the spare-parts request for it. The checklist comes in the "checklist_name" and
 * "checklist_id" extras.
 */
public class CheckListDetailActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tv_checklist;
    ImageView img_back;
    RecyclerView recyclerView;
    LinearLayout ll_submit, ll_spare_parts;
    ProgressBar progress_bar;
    UserDetails userDetails;
    CheckListDetailViewModel checkListDetailViewModel;
    ChecklistDetailAdapter checklistDetailAdapter;
    ArrayList<Division> divisionArrayList;
    ArrayList<Task> taskArrayList;
    String checklist_id, checklist_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list_detail);

        // Must run before the fetch below, which uses the view model, checklist_id and the lists
        // this creates.
        initialization();

        if (Utils.isNetworkConnected(this)) {
            // This full-screen dialog is closed by the observer in getChecklistDetails on every
            // outcome. Without network nothing is fetched and the list stays empty.
            Utils.showDialogFullscreen(this);
            getChecklistDetails();
        } else {
            DynamicToast.makeWarning(this, getString(R.string.connect_internet)).show();
        }
    }

    private void initialization() {
        tv_checklist = findViewById(R.id.tv_checklist);
        img_back = findViewById(R.id.img_back);
        recyclerView = findViewById(R.id.recyclerView);
        ll_submit = findViewById(R.id.ll_submit);
        ll_spare_parts = findViewById(R.id.ll_spare_parts);
        progress_bar = findViewById(R.id.progress_bar);

        img_back.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        ll_spare_parts.setOnClickListener(this);

        userDetails = new UserDetails(this);
        checkListDetailViewModel = new ViewModelProvider(this).get(CheckListDetailViewModel.class);
        checklist_name = getIntent().getStringExtra("checklist_name");
        checklist_id = getIntent().getStringExtra("checklist_id");
        tv_checklist.setText(checklist_name);

        // The adapter keeps these list instances, so they are refilled in place, never reassigned.
        divisionArrayList = new ArrayList<>();
        taskArrayList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        checklistDetailAdapter = new ChecklistDetailAdapter(this, divisionArrayList, taskArrayList);
        recyclerView.setAdapter(checklistDetailAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_submit:
                if (Utils.isNetworkConnected(this)) {
                    Utils.showDialogFullscreen(this);
                    // The dialog shown here is closed on every path of submitChecklistData's
                    // observer: right away on failure, or after the delay on success.
                    submitChecklistData();
                } else {
                    DynamicToast.makeWarning(this, getString(R.string.connect_internet)).show();
                }
                break;
            case R.id.ll_spare_parts:
                // SparePartsRequestActivity comes back by starting this screen again with the
                // same extras, so this one is finished.
                Intent intent = new Intent(this, SparePartsRequestActivity.class);
                intent.putExtra("checklist_name", checklist_name);
                intent.putExtra("checklist_id", checklist_id);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Both calls take this same map: the bearer header from the stored token and the checklist id
     * from the extras. If the extra was missing, checklist_id is null, and HashMap stores it as a
     * null value.
     */
    private HashMap<String, String> params() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authorization", "Bearer " + userDetails.getAuth_token());
        hashMap.put("checklist_id", checklist_id);
        return hashMap;
    }

    private void getChecklistDetails() {
        // observe(this) ties the observer to this activity's lifecycle, so a reply that arrives
        // after the activity is destroyed is not delivered.
        checkListDetailViewModel.getChecklistDetails(params()).observe(this, checklistDetailResponse -> {
            progress_bar.setVisibility(View.GONE);
            Utils.dialogDismiss(this);
            if (checklistDetailResponse != null) {
                // Only AppConstant.SUCCESS refills the lists. Any other status shows the server's
                // message and leaves the rows already shown as they were.
                if (checklistDetailResponse.getStatus().equals(AppConstant.SUCCESS)) {
                    // Both lists are cleared and refilled together, so the adapter never pairs
                    // divisions from one reply with tasks from an earlier one.
                    divisionArrayList.clear();
                    taskArrayList.clear();
                    divisionArrayList.addAll(checklistDetailResponse.getDivisions());
                    taskArrayList.addAll(checklistDetailResponse.getTasks());
                    // Redraws every row, since both backing lists were replaced at once.
                    checklistDetailAdapter.notifyDataSetChanged();
                } else {
                    DynamicToast.makeWarning(this, checklistDetailResponse.getMessage()).show();
                }
            } else {
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    /**
     * Sends every task with its value (typed values are set on the tasks by ChecklistChildAdapter)
     * under "task_data".
     */
    private void submitChecklistData() {
        // One TaskData per task, in list order, with each task's current value. For example, two
        // tasks with ids a and b give task_data = [TaskData(a, value of a), TaskData(b, value of
        // b)], including tasks the user never filled in.
        List<TaskData> taskDataList = new ArrayList<>();
        for (Task task : taskArrayList) {
            taskDataList.add(new TaskData(task.getChecklist_task_id(), task.getValue()));
        }
        // "task_data" is the key the list is sent under.
        HashMap<String, List<TaskData>> taskHashMap = new HashMap<>();
        taskHashMap.put("task_data", taskDataList);

        checkListDetailViewModel.submitChecklistData(params(), taskHashMap).observe(this, updateResponse -> {
            if (updateResponse != null) {
                String message = updateResponse.getMessage();
                if (updateResponse.getStatus().equals(AppConstant.SUCCESS)) {
                    // Swaps the dialog's progress indicator for its success state; the dialog
                    // itself stays open until the delayed step below.
                    Utils.progressBarVisibilityGone(this);
                    Utils.successVisible(this);
                    DynamicToast.makeSuccess(this, message).show();
                    // The success state stays on screen for 2000 ms, then the screen closes.
                    new android.os.Handler().postDelayed(() -> {
                        Utils.dialogDismiss(this);
                        finish();
                    }, 2000);
                } else {
                    // On a non-success status the dialog closes at once and the screen stays open,
                    // so the user can submit again.
                    Utils.dialogDismiss(this);
                    DynamicToast.makeWarning(this, message).show();
                }
            } else {
                Utils.dialogDismiss(this);
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }
}
