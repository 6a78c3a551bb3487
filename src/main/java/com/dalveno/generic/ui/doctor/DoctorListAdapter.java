/*
 * Feeds a RecyclerView with doctor records. Each row binds the doctor, adds one text line per
 * non-null chamber and loads an icon through Picasso. Two lists are kept: allDoctors is the full
 * set given to setDoctors, and doctors is the shown subset that the filter replaces. A row click
 * depends on mode: 1 calls the selection listener, 5 opens the manage screen with TYPE 2, and any
 * other value opens the details screen. Both navigations pass DOCTOR_ID when it is known. The
 * hide-category setting is read once, in the constructor.
 */
package com.dalveno.generic.ui.doctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.beacon.MenuHelper;
import app.beacon.SettingsReader;

import app.databinding.StatusBinding;

import app.domain.SettingKey;

import app.model2.DoctorRowRecord;
import app.model2.ProductRecord;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model4.DoctorRecord;

public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.DoctorViewHolder> implements Filterable {
    private Context context;
    /**
     * The list actually shown. It starts empty and is never null after updateDoctors, so
     * getItemCount is safe.
     */
    private List<DoctorRecord> doctors = new ArrayList<>();
    /**
     * The unfiltered source that every filter pass searches; filtering never changes it.
     */
    private List<DoctorRecord> allDoctors = new ArrayList<DoctorRecord>();
    private DoctorDialogFragment.DoctorSelectionListener listener;
    /**
     * Default 0 falls into the else branch of onItemClick and opens doctor details.
     */
    private int mode = 0;
    private boolean hideCategory;
    private DoctorFilter doctorFilter;

    public DoctorListAdapter(Context context) {
        this.context = context;
        readHideCategoryFlag(context);
    }

    private void readHideCategoryFlag(Context context) {
        this.hideCategory = SettingsReader.readBoolean(context, SettingKey.HIDE_CATEGORY_FROM_DOCTOR);
    }

    /**
     * Does nothing unless the adapter's context is an Activity, since the nav host is looked up on
     * it. DOCTOR_ID is put only when both the doctor and its owner id are non-null, so the
     * destinations can get a bundle without it. In mode 1 the bundle is unused, and the listener
     * can receive a null doctor.
     */
    private void onItemClick(DoctorRowRecord doctor, View view) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            if (doctor != null) {
                if (doctor.getOwnerId() != null) {
                    bundle.putLong("DOCTOR_ID", doctor.getOwnerId());
                }
            }
            if (mode == 1) {
                if (listener != null) {
                    listener.onDoctorSelected(doctor);
                }
            } else if (mode == 5) {
                bundle.putInt("TYPE", 2);
                View navHostFragment = ((Activity) context).findViewById(R.id.my_nav_host_fragment);
                NavController navController = Navigation.findNavController(navHostFragment);
                navController.navigate(R.id.dest_doctor_manage, bundle);
            } else {
                View navHostFragment = ((Activity) context).findViewById(R.id.my_nav_host_fragment);
                NavController navController = Navigation.findNavController(navHostFragment);
                navController.navigate(R.id.dest_doctor_details, bundle);
            }
        }
    }

    /**
     * A null list is replaced by an empty one. notifyDataSetChanged redraws every row, because a
     * filter result can differ anywhere.
     */
    private void updateDoctors(List<DoctorRecord> doctorRecords) {
        this.doctors = doctorRecords;
        if (doctorRecords == null) {
            this.doctors = new ArrayList<DoctorRecord>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorViewHolder holder, int position) {
        // A null record still gives a row, bound with a null doctor and no chamber lines.
        DoctorRecord item = doctors.get(position);
        DoctorRowRecord doctor = null;
        List<ProductRecord> chambers = null;
        if (item != null) {
            doctor = item.getDoctor();
            chambers = item.getChambers();
        }
        holder.binding.setItem(doctor);
        holder.binding.setHideCategory(hideCategory);
        // Holders are recycled, so the chamber lines of the previous item must be removed or they
        // would pile up.
        holder.binding.container.removeAllViews();
        if (CommonUtils.isNotEmpty(chambers)) {
            for (ProductRecord chamber : chambers) {
                if (chamber != null) {
                    // Each of the three chamber fields is replaced by UiHelper's dummy text when
                    // empty, then formatted with a fixed US locale so the output does not vary by
                    // device locale.
                    String chamberStr = String.format(Locale.US, context.getString(R.string.chamber_type_name_address_tv), UiHelper.nonEmptyOrDummy(context, chamber.getLabel()), UiHelper.nonEmptyOrDummy(context, chamber.getDescription()), UiHelper.nonEmptyOrDummy(context, chamber.getSku()));
                    TextView textView = new TextView(context);
                    textView.setText(UiHelper.nonEmptyOrDummy(context, chamberStr));
                    holder.binding.container.addView(textView);
                }
            }
        }
        MenuHelper.hasEnabledItem(item);
        Picasso picasso = Picasso.get();
        // A drawable resource id is turned into an android.resource URI and passed as the load path.
        // The ic_doctor_new resource is set as the placeholder.
        String iconUrl = "android.resource://" + context.getPackageName() + "/" + R.drawable.ic_top_doctor;
        picasso.load(iconUrl).placeholder(R.drawable.ic_doctor_new).into(holder.binding.icon);
        // Applies the bindings now rather than at the next frame, so a recycled row shows this
        // item's values at once.
        holder.binding.executePendingBindings();
        // doctor is reassigned above, so the lambda needs this effectively final copy.
        DoctorRowRecord finalDoctor = doctor;
        holder.itemView.setOnClickListener(view -> onItemClick(finalDoctor, view));
    }

    @NonNull
    @Override
    public DoctorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        StatusBinding binding = (StatusBinding) DataBindingUtil.inflate(inflater, R.layout.doctor_list_item, parent, false);
        return new DoctorViewHolder(binding);
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused for every later call.
        if (doctorFilter == null) {
            doctorFilter = new DoctorFilter();
        }
        return doctorFilter;
    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }

    /**
     * allDoctors and doctors both get the same list object, so any active filter is dropped and
     * the whole set is shown. Null becomes two separate empty lists.
     */
    public void setDoctors(List<DoctorRecord> doctorRecords) {
        this.allDoctors = doctorRecords;
        if (doctorRecords == null) {
            this.allDoctors = new ArrayList<DoctorRecord>();
        }
        updateDoctors(doctorRecords);
    }

    public void setListener(DoctorDialogFragment.DoctorSelectionListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public class DoctorFilter extends Filter {

        /**
         * A null record never matches. Otherwise it matches when CommonUtils.equalsString holds
         * between the query and any of the five doctor fields, or the label, description or sku of
         * any non-null chamber. The first hit returns true.
         */
        private boolean matchesDoctor(DoctorRecord record, String query) {
            if (record == null) return false;
            DoctorRowRecord doctor = record.getDoctor();
            List<ProductRecord> chambers = record.getChambers();
            if (doctor != null) {
                if (CommonUtils.equalsString(doctor.getName(), query)) return true;
                if (CommonUtils.equalsString(doctor.getCode(), query)) return true;
                if (CommonUtils.equalsString(doctor.getColor(), query)) return true;
                if (CommonUtils.equalsString(doctor.getProvince(), query)) return true;
                if (CommonUtils.equalsString(doctor.getPostal(), query)) return true;
            }
            if (CommonUtils.isNotEmpty(chambers))
                for (ProductRecord chamber : chambers) {
                    if (chamber == null) continue;
                    if (CommonUtils.equalsString(chamber.getLabel(), query)) return true;
                    if (CommonUtils.equalsString(chamber.getDescription(), query)) return true;
                    if (CommonUtils.equalsString(chamber.getSku(), query)) return true;
                }
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResult = new FilterResults();
            // A null or empty constraint returns allDoctors itself, not a copy. Example: query
            // "North" over three records where only one has province "North" (and no other field
            // equals it) gives values of one record and count 1.
            if (constraint != null && constraint.length() != 0) {
                List<DoctorRecord> filterResults = new ArrayList<DoctorRecord>();
                String query = constraint.toString();
                // Filter runs performFiltering on a worker thread and reads allDoctors there,
                // while publishResults runs on the UI thread.
                for (DoctorRecord item : allDoctors) {
                    boolean matched = matchesDoctor(item, query);
                    if (matched) {
                        filterResults.add(item);
                    }
                }
                filterResult.values = filterResults;
                filterResult.count = filterResults.size();
            } else {
                filterResult.values = allDoctors;
                filterResult.count = allDoctors.size();
            }
            return filterResult;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Unchecked cast; performFiltering only ever stores a List<DoctorRecord> in values.
            updateDoctors((List<DoctorRecord>) results.values);
        }
    }

    /**
     * Keeps the row's data binding so onBindViewHolder can set values without finding views.
     */
    public static class DoctorViewHolder extends RecyclerView.ViewHolder {
        StatusBinding binding;

        public DoctorViewHolder(@NonNull StatusBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
