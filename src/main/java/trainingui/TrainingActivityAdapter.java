/*
 * Binds a list of training activities to training_activity_list_item rows, giving every row the
 * same completed flag. The list and the flag are set from outside, and each setter redraws all
 * rows.
 */
package trainingui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TrainingActivityBinding;
import app.util.CommonUtils;

import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a training's activities, marked completed unless the pending ones are shown.
 */
public class TrainingActivityAdapter extends RecyclerView.Adapter<TrainingActivityAdapter.ViewHolder> {
    private final Context context;
    private List<TrainingActivityDTO> activities = new ArrayList<>();
    /**
     * Starts false, so rows are drawn as not completed until setShowPending is called.
     */
    private boolean completed;

    public TrainingActivityAdapter(Context context) {
        this.context = context;
    }

    public void setActivities(List<TrainingActivityDTO> list) {
        // Null becomes an empty list; a non-null list is kept by reference, not copied.
        activities = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setShowPending(Boolean showPending) {
        // For example, showPending false makes completed true, so every row is drawn as completed.
        completed = CommonUtils.isFalse(showPending);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        TrainingActivityBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.training_activity_list_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.setActivity(activities.get(position));
        holder.binding.setCompleted(completed);
        // Binds immediately so a recycled row shows its new activity before the next layout pass.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TrainingActivityBinding binding;

        ViewHolder(TrainingActivityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
