/*
 * Renders the dashboard's TabItem list as grid tiles and navigates when one is tapped. Binding
 * sets the tile text from getIndex when it is non-zero and the image from getCount. A click
 * listener is attached only when getTitleRes is non-zero, and that value becomes the navigation
 * destination id, with getArguments as the bundle. Navigation goes through the activity's
 * my_nav_host_fragment, so the context must be an Activity that contains it.
 */
package com.dalveno.generic.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TabItem;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class DashboardGridAdapter extends RecyclerView.Adapter<DashboardGridAdapter.DashboardGridViewHolder> {
    private Context context;
    /**
     * Never null after construction: a null list is replaced with an empty one, so getItemCount
     * returns 0 instead of throwing.
     */
    private List<TabItem> items;
    /**
     * The owning fragment, used only to start the settings screen so its result arrives in that
     * fragment's onActivityResult with code 1286.
     */
    Fragment fragment;

    public static class DashboardGridViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public DashboardGridViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.tv_grid_item_title);
            this.image = view.findViewById(R.id.iv_grid_item_image);
        }
    }

    DashboardGridAdapter(Context context, List<TabItem> items, Fragment fragment) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        if (items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an item's id changes whenever it moves in the list.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClicked(TabItem tabItem, View view) {
        navigateToDestination(tabItem.getTitleRes(), tabItem.getArguments());
    }

    @NonNull
    @Override
    public DashboardGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_grid_item_dashboard, parent, false);
        DashboardGridAdapter.DashboardGridViewHolder vh = new DashboardGridAdapter.DashboardGridViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull DashboardGridViewHolder holder, int position) {
        // Holders are recycled, so a null item leaves the previous text, image and listener in
        // place. A zero index or zero title resource likewise keeps the old text or click
        // listener.
        final TabItem tabItem = items.get(position);
        if (tabItem != null) {
            if (tabItem.getIndex() != 0) {
                holder.title.setText(tabItem.getIndex());
            }
            holder.image.setImageResource(tabItem.getCount());
            if (tabItem.getTitleRes() != 0) {
                holder.itemView.setOnClickListener(view -> onItemClicked(tabItem, view));
            }

        }
    }

    private void navigateToDestination(int destIdRes, Bundle bundle) {
        // All branches end in the same navigate call, except one. On Android R or newer without
        // external storage manager access, the prescription option opens the all-files-access
        // settings screen instead, and the fragment continues from its result.
        if (destIdRes == R.id.dest_prescription_option) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    // ask for all-files access first; the fragment handles the result
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(String.format("package:%s", context.getApplicationContext().getPackageName())));
                    fragment.startActivityForResult(intent, 1286);
                } else {
                    Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                            .navigate(destIdRes, bundle);
                }
            } else {
                Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                        .navigate(destIdRes, bundle);
            }
        } else {
            Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                    .navigate(destIdRes, bundle);
        }
    }
}
