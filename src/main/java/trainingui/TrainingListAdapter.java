/*
 * Shows trainings as training_list_item rows and filters them by title. The full list is kept in
 * allTrainings and the shown subset in trainings. setTrainings resets both to the new list; the
 * Filter searches allTrainings and swaps its matches into trainings. Tapping a row navigates to
 * the training details destination, carrying that training in a bundle.
 */
package trainingui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TrainingDetailBinding;

import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the training list, filtered by title; a row opens the training's details.
 */
public class TrainingListAdapter extends RecyclerView.Adapter<TrainingListAdapter.ViewHolder> implements Filterable {
    private final Context context;
    /**
     * The source the filter searches; never narrowed by filtering.
     */
    private List<TrainingDTO> allTrainings = new ArrayList<>();
    /**
     * What the rows show. It is the same list object as allTrainings until a filter result is
     * published.
     */
    private List<TrainingDTO> trainings = new ArrayList<>();

    public TrainingListAdapter(Context context) {
        this.context = context;
    }

    public void setTrainings(List<TrainingDTO> list) {
        allTrainings = list == null ? new ArrayList<>() : list;
        // Any filter in effect is dropped, and the full list shows until the filter runs again.
        trainings = allTrainings;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TrainingDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.training_list_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TrainingDTO training = trainings.get(position);
        holder.binding.setTraining(training);
        holder.binding.executePendingBindings();
        // The listener captures this row's training, so a recycled row gets a fresh listener on
        // each bind.
        holder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // Passed under the key TRAINING; putSerializable requires TrainingDTO to be
            // Serializable.
            bundle.putSerializable("TRAINING", training);
            // The cast requires the adapter's context to be an Activity whose layout holds
            // my_nav_host_fragment.
            Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                    .navigate(R.id.dest_training_details, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return trainings.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the Filter's worker thread and reads allTrainings directly, so the list
                // should not change while a filter is in progress.
                List<TrainingDTO> found = new ArrayList<>();
                // A null constraint becomes empty, which matches every training that has a title.
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.US);
                for (TrainingDTO training : allTrainings) {
                    // The match is case-insensitive, with Locale.US on both sides; for example,
                    // "saf" matches "Safety Basics". Trainings with a null title never match.
                    if (training.getTitle() != null && training.getTitle().toLowerCase(Locale.US).contains(text)) {
                        found.add(training);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the matches on the UI thread and redraws; allTrainings is left intact
                // for the next search.
                trainings = (List<TrainingDTO>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TrainingDetailBinding binding;

        ViewHolder(TrainingDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
