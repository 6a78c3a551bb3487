/*
 * Lists claims filtered by a type index from the arguments and by a date range held in the
 * activity-scoped FilterSelectionViewModel, and opens the details screen when a row is tapped.
 * Each fetch goes through PelreRaListLoader; onResult adds the results to PelreRaListViewModel,
 * whose observer redraws every row. A reload runs on first creation and whenever the shared apply
 * or dismiss flag turns true; each reload clears the list first, and the handler sets the flag
 * back to false so it fires once. Because initialized is an instance field, a view created again
 * for the same fragment keeps its date range and list without reloading them.
 */
package com.dalveno.generic.ui.taDa;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.TaDaClaimListFragmentBinding;
import app.databinding.PelreRaBinding;
import app.filter.DateRangeFilter;
import app.zaltaro.FilterSelectionViewModel;
import app.zaltaro.PelreRaFilterDialog;
import app.zaltaro.PelreRaListViewModel;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.PelreRaDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

import pelrera.PelreRaListLoader;

public class PelreRaListFragment extends Fragment implements ResultCallback {

    private Context context;
    private TaDaClaimListFragmentBinding binding;
    private PelreRaListViewModel viewModel;
    private FilterSelectionViewModel sharedViewModel;
    /**
     * Becomes true at the end of the first onActivityCreated, which stops a recreated view from
     * resetting the date or loading again.
     */
    private boolean initialized = false;

    private void readTypeArgument() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives index 0; with no bundle at all, the view model keeps its current
            // index.
            int index = args.getInt("TYPE", 0);
            viewModel.setSelectedClaimIndex(index);
        }
    }

    private void applyDefaultDate() {
        // Only a start date, the first of the current month, is set, and only on first creation,
        // so a range the user chose later is kept.
        if (!initialized) {
            DateRangeFilter selectedDate = new DateRangeFilter();
            selectedDate.setStartDate(DateUtils.startOfMonth(Calendar.getInstance()));
            sharedViewModel.setSelectedDate(selectedDate);
        }
    }

    private void reloadClaims() {
        // onResult appends rather than replaces, so without this clear each reload would repeat
        // the rows already shown.
        viewModel.clearTaDaClaims();
        fetchClaims();
    }

    private void onClaimClicked(PelreRaDTO item, View view) {
        Bundle bundle = new Bundle();
        // PelreRaDetailsFragment reads the claim back under this same key.
        bundle.putSerializable("TA_DA_DETAILS", item);
        NavController navController = Navigation.findNavController(binding.getRoot());
        navController.navigate(R.id.dest_ta_da_claim_details, bundle);
    }

    private void onRefreshRequested(Boolean refresh) {
        // The Boolean is unboxed, so a null value on this LiveData would throw a
        // NullPointerException.
        if (refresh) {
            reloadClaims();
            // Setting false means the replay on the next observation does not reload again;
            // example: details sets TRUE, this reloads and sets false, and the false emission is
            // ignored.
            sharedViewModel.setDismissRequested(false);
        }
    }

    private void onReloadRequested(Boolean reload) {
        if (reload) {
            reloadClaims();
            sharedViewModel.setApplyRequested(false);
        }
    }

    private void showClaims(List<PelreRaDTO> claims) {
        binding.container.removeAllViews();
        if (CommonUtils.isNotEmpty(claims)) {
            for (PelreRaDTO item : claims) {
                PelreRaBinding view = DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.ta_da_claim_list_item, null, false
                );
                view.setPelreRa(item);
                // All rows share the same editable flag, taken from the view model.
                view.setEditable(viewModel.isTourTypeWithPelreRa());
                view.getRoot().setOnClickListener(v -> onClaimClicked(item, v));
                binding.container.addView(view.getRoot());
            }
        }
    }

    private void fetchClaims() {
        PelreRaListLoader loader = new PelreRaListLoader(context, this);
        loader.setMode(viewModel.getSelectedClaimIndex());
        // On the first load applyDefaultDate has already set this value; later loads use whatever
        // range is stored in the shared view model.
        loader.setFilter(sharedViewModel.getSelectedDate().getValue());
        loader.execute();
    }

    private void showFilterDialog() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        PelreRaFilterDialog dialog = PelreRaFilterDialog.newInstance();
        dialog.show(ft, "filter");
    }

    private void observeData() {
        observeClaimList(viewModel.getPelreRaList());
        observeReload(sharedViewModel.getApplyRequested());
        observeRefresh(sharedViewModel.getDismissRequested());
    }

    private void observeRefresh(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::onRefreshRequested);
    }

    private void observeReload(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::onReloadRequested);
    }

    private void observeClaimList(LiveData<List<PelreRaDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::showClaims);
    }


    /**
     * Order matters: the type index and the default date must be set before the first reload reads
     * them, and initialized is set last so that this first pass still runs both.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProvider viewModelFactory = new ViewModelProvider(this);
        viewModel = viewModelFactory.get(PelreRaListViewModel.class);
        viewModelFactory = new ViewModelProvider(requireActivity());
        sharedViewModel = viewModelFactory.get(FilterSelectionViewModel.class);
        binding.setUserData(viewModel);
        binding.setViewModel(sharedViewModel);
        readTypeArgument();
        applyDefaultDate();
        if (!initialized) {
            reloadClaims();
        }
        observeData();
        initialized = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ta_da_claim_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ta_da_claim_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        // Without this call, onCreateOptionsMenu is not called and the filter action does not
        // appear.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        // Returning false lets other handlers process menu items this fragment does not own.
        return false;
    }


    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        if (CommonUtils.equalsInteger(result.getRequestCode(), PelreRaListLoader.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<PelreRaDTO> data = (List<PelreRaDTO>) result.getData();
                // Data is appended; reloadClaims clears the list beforehand so a reload does not
                // duplicate rows.
                viewModel.addTaDaClaims(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
