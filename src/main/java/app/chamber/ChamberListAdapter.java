/*
 * Shows a list of ProductRecord items in a RecyclerView, binding each one to the chamber_list_item
 * layout through data binding. Tapping the row's icon opens the map destination, and tapping the
 * row itself opens the details destination. Both go through the NavController of the host
 * activity's my_nav_host_fragment view. setChambers replaces the whole list at once and redraws
 * every row.
 */
package app.chamber;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ImageItemBinding;
import app.model2.ProductRecord;

public class ChamberListAdapter extends RecyclerView.Adapter<ChamberListAdapter.ChamberViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 and nothing is bound until setChambers supplies
     * data.
     */
    private List<ProductRecord> chambers = new ArrayList<>();

    public ChamberListAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public ChamberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageItemBinding itemBinding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.chamber_list_item,
                        parent,
                        false);
        return new ChamberViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ChamberViewHolder holder, int position) {
        // Both listeners are set again on every bind and replace those from the holder's previous
        // item, so a recycled row always navigates with the record at its current position.
        final ProductRecord chamber = this.chambers.get(position);
        holder.binding.setItem(chamber);
        // Applies the bound item now rather than on the next frame, so a recycled row never shows
        // its old values, even briefly.
        holder.binding.executePendingBindings();
        holder.binding.iconView.setOnClickListener(v -> onMapClicked(chamber, v));
        holder.itemView.setOnClickListener(v -> onDetailsClicked(chamber, v));
    }

    private void onMapClicked(ProductRecord chamber, View source) {
        navigateToMap(chamber);
    }

    private void onDetailsClicked(ProductRecord chamber, View source) {
        navigateToDetails(chamber);
    }

    private void navigateToDetails(ProductRecord chamber) {
        // Details navigation is skipped when the record or its batch key is null; otherwise the
        // whole record goes into the bundle as a Serializable under "CHAMBER".
        if (chamber == null || chamber.getBatchKey() == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("CHAMBER", chamber);
        NavController navController =
                Navigation.findNavController(
                        ((Activity) this.context).findViewById(R.id.my_nav_host_fragment));
        navController.navigate(R.id.dest_chamber_details, bundle);
    }

    private void navigateToMap(ProductRecord chamber) {
        // Both values must be non-null because Bundle.putDouble takes a primitive double and
        // unboxing a null Double would throw; they are stored under the LATITUDE and LONGITUDE
        // keys.
        if (chamber == null || chamber.getPrice() == null || chamber.getWeight() == null) return;
        Bundle bundle = new Bundle();
        bundle.putDouble("LATITUDE", chamber.getPrice());
        bundle.putDouble("LONGITUDE", chamber.getWeight());
        NavController navController =
                Navigation.findNavController(
                        ((Activity) this.context).findViewById(R.id.my_nav_host_fragment));
        navController.navigate(R.id.dest_map, bundle);
    }

    @Override
    public int getItemCount() {
        return this.chambers.size();
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it are not seen until
     * this method is called again.
     */
    public void setChambers(List<ProductRecord> chambers) {
        this.chambers = chambers;
        // A null list becomes an empty one so getItemCount and onBindViewHolder never dereference
        // null; notifyDataSetChanged rebinds every row because no per-item diff is computed.
        if (this.chambers == null) this.chambers = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the item binding so onBindViewHolder can set the item and reach iconView without
     * looking views up.
     */
    public static class ChamberViewHolder extends RecyclerView.ViewHolder {
        ImageItemBinding binding;

        public ChamberViewHolder(@NonNull ImageItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
