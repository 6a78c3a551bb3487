/*
 * Lists the field force from VendorListViewModel in a plain data-bound list and narrows it by a
 * filter chosen in a dialog. The dialog writes its choice to the activity-scoped ActivityViewModel
 * and raises an applied flag. This fragment consumes that flag once, converts the SyvaNorFilter
 * into a UserFilter and hands it to its own view model, whose list then reaches the adapter
 * through the observer. Tapping a row navigates to the details screen with the member's parent
 * key, and the menu opens either the last-location map or the filter dialog.
 */
package com.dalveno.generic.ui.syvaNor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FieldForceListFragmentBindingImpl;
import app.databinding.SyvaNorListItemBinding;
import app.model2.VendorRecord;

import com.dalveno.generic.ui.tracking.SyvaNorCurrentLocationMapActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import activity.ActivityViewModel;
import app.filter.SyvaNorFilter;
import app.filter.UserFilter;
import syvanor.MarketFilterDialog;
import vendor.VendorListViewModel;

/**
 * The field force (More menu): the members ranked below the user with their count; a member opens
 * their details, the menu every member's last location.
 */
public class SyvaNorListFragment extends Fragment {

    private FieldForceListFragmentBindingImpl binding;
    /**
     * The adapter is created with the fragment and outlives the view; onViewCreated attaches it to
     * each new RecyclerView.
     */
    private final MemberAdapter adapter = new MemberAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.field_force_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VendorListViewModel viewModel = new ViewModelProvider(this).get(VendorListViewModel.class);
        binding.setViewModel(viewModel);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        // Each emission replaces the whole list, so the adapter never merges old rows with new
        // ones.
        viewModel.getList().observe(getViewLifecycleOwner(), adapter::setItems);
        // The filter sheet puts its filter on the activity's model; each Apply narrows the list.
        ActivityViewModel shared = new ViewModelProvider(requireActivity()).get(ActivityViewModel.class);
        shared.getApplied().observe(getViewLifecycleOwner(), applied -> {
            if (Boolean.TRUE.equals(applied)) {
                // The flag is cleared before filtering because LiveData hands its last value to
                // every new observer; if it were left true, a recreated view would apply the same
                // filter again.
                shared.setApplied(false);
                SyvaNorFilter filter = shared.getFilter();
                // A null filter is passed on as null, and only the market level and the status are
                // copied across.
                viewModel.setFilter(filter == null ? null : new UserFilter(filter.getMarketLevel(), filter.getStatus()));
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.field_force_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_last_location) {
            startActivity(new Intent(requireContext(), SyvaNorCurrentLocationMapActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_filter) {
            MarketFilterDialog.newInstance().show(getChildFragmentManager(), "filter");
            return true;
        }
        // Other items return false so the activity or other fragments may handle them.
        return false;
    }

    private void openDetails(VendorRecord member) {
        Bundle args = new Bundle();
        // The value sent under FIELD_FORCE_ID is the record's parent key.
        args.putLong("FIELD_FORCE_ID", member.getParentKey());
        Navigation.findNavController(requireActivity(), R.id.my_nav_host_fragment).navigate(R.id.dest_field_force_details, args);
    }

    private class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.Holder> {
        private List<VendorRecord> items = new ArrayList<>();

        void setItems(List<VendorRecord> items) {
            // The given list is kept as it is, not copied; null becomes an empty list so
            // getItemCount never fails.
            this.items = items == null ? new ArrayList<>() : items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SyvaNorListItemBinding row = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.field_force_list_item, parent, false);
            return new Holder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            VendorRecord member = items.get(position);
            holder.row.setUser(member);
            holder.row.executePendingBindings();
            // The listener captures the record bound at this position, so a click opens the member
            // that was in the row at bind time.
            holder.itemView.setOnClickListener(v -> openDetails(member));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final SyvaNorListItemBinding row;

            Holder(SyvaNorListItemBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }
    }
}
