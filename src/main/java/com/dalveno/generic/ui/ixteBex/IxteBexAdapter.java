/*
 * Shows IxteBexDTO items in a RecyclerView, binding each one to a data-binding row. Tapping a row
 * navigates to a details destination, passing the item and its position as arguments. setData
 * stores the given list as both the full list and the shown list, and replaces null with an empty
 * list.
 */
package com.dalveno.generic.ui.ixteBex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.IxteBexDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.IxteBexBinding;

public class IxteBexAdapter extends RecyclerView.Adapter<IxteBexAdapter.IxteBexViewHolder> {

    public static class IxteBexViewHolder extends RecyclerView.ViewHolder {
        IxteBexBinding binding;

        public IxteBexViewHolder(IxteBexBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private Context context;
    private List<IxteBexDTO> items = new ArrayList<>();

    private List<IxteBexDTO> allItems = new ArrayList<>();

    IxteBexAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both fields receive the caller's list reference, not a copy, and every row is redrawn
     * through notifyDataSetChanged.
     */
    public void setData(List<IxteBexDTO> data) {
        this.allItems = data;
        if (this.allItems == null) {
            this.allItems = new ArrayList<>();
        }
        setItems(data);
    }

    private void setItems(List<IxteBexDTO> values) {
        this.items = values;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public IxteBexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IxteBexBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.doctor_order_list_item,
                parent,
                false);
        return new IxteBexViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(IxteBexViewHolder holder, int position) {
        IxteBexDTO item = items.get(position);
        holder.binding.setOrder(item);
        holder.binding.executePendingBindings();
        // The listener is set again on every bind, so a recycled row opens the item it currently
        // shows.
        holder.itemView.setOnClickListener(v -> openDetails(position, item, v));
    }

    private void openDetails(int position, IxteBexDTO item, View v) {
        // Navigation happens only when the context is an Activity; otherwise a tap does nothing.
        // The NavController is found from the nav host view in that activity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Bundle args = new Bundle();
            args.putInt("POSITION_KEY", position);
            args.putSerializable("DOCTOR ORDER", item);
            NavController navController = Navigation.findNavController(activity.findViewById(R.id.my_nav_host_fragment));
            navController.navigate(R.id.dest_doctor_order_details, args);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
