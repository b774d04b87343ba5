/*
 * Lists a checklist's divisions, and each row holds a nested RecyclerView of that division's
 * tasks. On every bind it filters the full task list by division id into fresh Temp_Task copies
 * and hands them, along with the full list, to a new ChecklistChildAdapter. Values typed in any
 * nested row therefore land in the one Task list the activity passed in.
 */
package com.zendemex.sterlingwilson.adapter;

import android.content.Context;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.model.Division;
import com.zendemex.sterlingwilson.model.Task;
import com.zendemex.sterlingwilson.model.Temp_Task;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.view.activity.CheckListDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ChecklistDetailAdapter extends RecyclerView.Adapter<ChecklistDetailAdapter.ViewHolder> {
    private ArrayList<Division> divisionArrayList;
    private ArrayList<Task> taskArrayList;
    private Context context;
    UserDetails userDetails;
    /**
     * This field is replaced by a new list on every bind, so it only holds the most recently bound
     * division's tasks.
     */
    List<Temp_Task> taskList = new ArrayList<>();
    int count = 0;
    String job_title = "";
    /**
     * Both lists are kept by reference; taskArrayList is shared with every child adapter and
     * receives their edits.
     */
    public ChecklistDetailAdapter(CheckListDetailActivity activity, ArrayList<Division> divisionArrayList, ArrayList<Task> taskArrayList) {
        this.context = activity;
        this.divisionArrayList = divisionArrayList;
        this.taskArrayList = taskArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_checklist_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Division division = divisionArrayList.get(position);

        holder.tv_division.setText(division.getName());

        // Hiding the nested list first makes the check below true, so each bind rebuilds the
        // nested adapter from scratch and animates the list back in.
        holder.childRecyclerView.setVisibility(View.GONE);
        if (holder.childRecyclerView.getVisibility() == View.GONE) {
            // each division's child adapter keeps its own task list
            taskList = new ArrayList<>();
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            holder.childRecyclerView.setLayoutManager(layoutManager);
            holder.childRecyclerView.setHasFixedSize(true);
            // Scans every task for each bound division, comparing getDivision_id, which must not
            // be null, with the division's checklist_division_id. For example, tasks with division
            // ids A, B, A bound to division A give two Temp_Tasks, in list order.
            for (int i = 0; i < taskArrayList.size(); i++) {
                if (taskArrayList.get(i).getDivision_id().equals(division.getChecklist_division_id())) {
                    Temp_Task temp_task = new Temp_Task(taskArrayList.get(i).getChecklist_task_id(), taskArrayList.get(i).getChecklist_id(), taskArrayList.get(i).getDivision_id(), taskArrayList.get(i).getName(), taskArrayList.get(i).getType(),
                            taskArrayList.get(i).getValue(), taskArrayList.get(i).getCreated_datetime(), taskArrayList.get(i).getUpdated_datetime());
                    taskList.add(temp_task);
                }
            }
            System.out.println("assessmnet_typerr"+divisionArrayList.get(position).getName());
            // The child adapter gets the nested view's context, this division's copies and the
            // full task list; the copies only feed the display, and edits go to the full list.
            ChecklistChildAdapter childRecyclerViewAdapter = new ChecklistChildAdapter(holder.childRecyclerView.getContext(), taskList,division.getChecklist_division_id(),taskArrayList);
            holder.childRecyclerView.setAdapter(childRecyclerViewAdapter);
            // beginDelayedTransition has to run before the visibility change so that the switch
            // from gone to visible is animated.
            TransitionManager.beginDelayedTransition(holder.childRecyclerView, new AutoTransition());
            holder.childRecyclerView.setVisibility(View.VISIBLE);
        } else {
            TransitionManager.beginDelayedTransition(holder.childRecyclerView, new AutoTransition());
            holder.childRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return divisionArrayList.size();
    }

    /**
     * The nested list is looked up under the layout id recyclerView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_division, tv_task, tv_status;
        RecyclerView childRecyclerView;
        LinearLayout ll_layout;
        View view, rootView;
        CardView leanAsset;

        public ViewHolder(View v) {
            super(v);
            tv_division = v.findViewById(R.id.tv_division);
            ll_layout = v.findViewById(R.id.ll_layout);
            childRecyclerView = v.findViewById(R.id.recyclerView);
            rootView = itemView;
        }
    }
}
