/*
 * Shows the tasks of one checklist division and picks, for each row, which of three layouts to
 * show from the task's type. Rows display Temp_Task copies, but every edit of a row's input field
 * is written back by task id into the shared Task list given to the constructor, so whoever holds
 * that list sees each typed value. A row's TextWatcher is kept on its ViewHolder so it can be
 * removed when the holder is rebound to another task.
 */
package com.zendemex.sterlingwilson.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.model.Task;
import com.zendemex.sterlingwilson.model.Temp_Task;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;

import java.util.ArrayList;
import java.util.List;

public class ChecklistChildAdapter extends RecyclerView.Adapter<ChecklistChildAdapter.ViewHolder> {
    private List<Temp_Task> temp_taskArrayList;
    private List<Task> taskArrayList;
    private Context context;
    String checklist_division_id = "";
    /**
     * Holds the input fields of type "2" rows as they are bound. Recycled holders reuse the same
     * EditText, so the list has at most one entry per ViewHolder, not one per task.
     */
    List<EditText> editTexts = new ArrayList<EditText>();
    List<EditText> readEditTexts = new ArrayList<EditText>();
    UserDetails userDetails;

    /**
     * taskArrayList is the full task list, not only this division's tasks, and it is kept by
     * reference, so writes made in the watcher change the caller's Task objects.
     */
    public ChecklistChildAdapter(Context context, List<Temp_Task> temp_taskArrayList, String checklist_division_id, ArrayList<Task> taskArrayList) {
        this.context = context;
        this.temp_taskArrayList = temp_taskArrayList;
        this.checklist_division_id = checklist_division_id;
        this.taskArrayList = taskArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_child_task, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Temp_Task task = temp_taskArrayList.get(position);
        System.out.println("taskArrayList " + temp_taskArrayList.get(position).getName());
        // getType must not be null, because equals is called on it. Type "1" shows a plain label,
        // "2" a label with an input field, and any other value the third layout. A recycled row
        // first hides the layout it showed before.
        holder.ll_type1.setVisibility(View.GONE);
        holder.ll_type2.setVisibility(View.GONE);
        holder.ll_type3.setVisibility(View.GONE);
        if (task.getType().equals("1")) {
            holder.ll_type1.setVisibility(View.VISIBLE);
            holder.tv_task.setText(task.getName());
        } else if (task.getType().equals("2")) {
            holder.ll_type2.setVisibility(View.VISIBLE);
            holder.tv_task1.setText(task.getName());
            // Only type "2" rows add their input field here, once, in the order they are first bound.
            if (!editTexts.contains(holder.et_value)) editTexts.add(holder.et_value);
            System.out.println("editTexts.size(); "+editTexts.size());
        } else {
            holder.ll_type3.setVisibility(View.VISIBLE);
            holder.tv_task3.setText(task.getName());
        }
        
        // The watcher of the row's earlier task goes, so an edit reaches this task only.
        holder.et_value.removeTextChangedListener(holder.watcher);
        // The new watcher is also saved on the holder, which is what lets the next bind remove it.
        // It is attached whatever the task's type.
        holder.et_value.addTextChangedListener(holder.watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after each change with the field's whole text, so the stored value is
                // always the current text and not a delta. The loop below needs a non-null
                // checklist_task_id on every Task, and it does not stop at the first match, so
                // every Task with that id gets the text.
                String text = s.toString();
                System.out.println("jscbsd "+text);
                // The typed value goes onto the matching task of the full list the activity submits.
                for (Task t : taskArrayList) if (t.checklist_task_id.equals(task.checklist_task_id)) t.value = text;

            }
        });

    }

    @Override
    public int getItemCount() {
        return temp_taskArrayList.size();
    }

    /**
     * Each holder pairs its EditText with the watcher currently attached to it; watcher starts
     * null and is set on the first bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_task,tv_task1,tv_task3;
        LinearLayout ll_type2,ll_type1,ll_type3;
        EditText et_value;
        TextWatcher watcher;
        View rootView;
        CardView leanAsset;
        RecyclerView recyclerView;
        View view;
        public ViewHolder(View v) {
            super(v);
            tv_task = v.findViewById(R.id.tv_task);
            tv_task1 = v.findViewById(R.id.tv_task1);
            tv_task3 = v.findViewById(R.id.tv_task3);
            ll_type2 = v.findViewById(R.id.ll_type2);
            ll_type1 = v.findViewById(R.id.ll_type1);
            ll_type3 = v.findViewById(R.id.ll_type3);
            et_value = v.findViewById(R.id.et_value);
            rootView = itemView;
        }
    }
}
