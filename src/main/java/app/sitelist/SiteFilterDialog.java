/*
 * Shows a bottom-sheet dialog that edits a site-list filter: approval status, owner type, site
 * type and market level. On start it copies the selection from the activity-scoped
 * ApprovalStateViewModel into its own fragment-scoped SiteFilterViewModel, so edits stay local.
 * Each spinner change writes into that local filter and creates an empty SiteListFilter first if
 * there is none. The market picker is a child MarketLevelFragment that reports back through a
 * listener. Apply stores the local filter in the shared view model and raises its approved flag,
 * while Cancel just dismisses and leaves the shared state as it was.
 */
package app.sitelist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.util.UiHelper;
import app.util.CommonUtils;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.filter.SiteListFilter;

import app.model2.RuleRefRecord;
import app.model2.RuleEntryRecord;
import app.model2.ReportRecord;

import app.databinding.SiteListFilterDialogFragmentBindingBase;

public class SiteFilterDialog extends BottomSheetDialogFragment {
    /**
     * Activity-scoped, so it outlives the dialog and carries the result back to the screen that
     * opened it.
     */
    private ApprovalStateViewModel sharedViewModel;
    /**
     * Fragment-scoped working copy of the filter, discarded on dismiss unless Apply copies it out.
     */
    private SiteFilterViewModel viewModel;
    private SiteListFilterDialogFragmentBindingBase binding;
    /**
     * Set in onAttach; the spinner adapters need it, so they must not be built before attach.
     */
    private Context context;

    // *********************************************************************************************
    // listener
    // *********************************************************************************************
    private void bindListeners() {
        // The cancel and apply buttons sit in the included layout that the binding exposes as
        // second.
        binding.second.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.second.applyButton.setOnClickListener(this::onApplyClicked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onApplyClicked(View v) {
        // The filter is stored before the flag is posted, so an observer that reacts to approved
        // and calls getSelectedSite already sees the new filter. The stored value can be null if
        // no spinner or market change ever created one.
        sharedViewModel.setSelectedSite(viewModel.getFilter().getValue());
        sharedViewModel.setApproved(true);
        dismiss();
    }

    // *********************************************************************************************
    // public access
    // *********************************************************************************************
    public static SiteFilterDialog newInstance() {
        return new SiteFilterDialog();
    }

    // *********************************************************************************************
    // support
    // *********************************************************************************************
    private void setupStatusSpinner() {
        // Display names come in the same order as getStatuses, so a spinner position indexes both
        // lists.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context,
                android.R.layout.simple_spinner_dropdown_item, viewModel.getStatusDisplayNames());
        binding.first.spinner.setAdapter(adapter);
        binding.first.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
                // setFilter uses setValue, so the getValue on the next line already returns the
                // newly created filter and not null.
                if (viewModel.getFilter().getValue() == null) viewModel.setFilter(new SiteListFilter());
                // Stores the enum constant's name string, not its display text, in the filter.
                viewModel.getFilter().getValue().setApprovalStatus(viewModel.getStatuses().get(position).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setupMarketFragment() {
        // A null filter passes null, so the market picker starts with no prior choice.
        SiteListFilter filter = this.viewModel.getFilter().getValue();
        MarketLevelFragment marketLevelFragment = MarketLevelFragment
                .newInstance((filter == null ? null : filter.getMarket()));
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace rather than add, so running this again swaps out the old picker and does not
        // stack a second one in the container.
        fragmentTransaction.replace(R.id.market_fragment_container, marketLevelFragment);
        fragmentTransaction.commit();

        // commit is asynchronous, and the listener is set on the instance itself, so it is in
        // place before the fragment is attached.
        marketLevelFragment.setListener(this::updateSelectedVisit);
    }

    /**
     * Runs on every emission of the owner-type list and rebuilds the adapter each time.
     */
    private void setupSiteSpinner(List<RuleRefRecord> sites) {
        if (sites == null) sites = new ArrayList<>();
        // a leading null entry stands for "all"
        if (sites.isEmpty() || sites.get(0) != null) {
            sites.add(0, null);
        }
        // ids and names line up with sites index for index, so a spinner position maps straight to
        // a record and to its id.
        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (RuleRefRecord site : sites) {
            if (site == null) {
                ids.add(null);
                names.add(getResources().getString(R.string.all));
            } else {
                ids.add(site.getItemId());
                names.add(UiHelper.nonEmptyOrDummy(this.context, site.getLabel()));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context,
                android.R.layout.simple_spinner_dropdown_item, names);
        binding.third.spinner.setAdapter(adapter);
        // Position 0 is the "all" entry and stays selected when the filter has no owner type.
        int position = 0;
        SiteListFilter filter = viewModel.getFilter().getValue();
        if (filter != null) {
            RuleRefRecord selection = filter.getOwnerType();
            if (selection != null) {
                position = UiHelper.indexOfId(ids, selection.getItemId());
            }
        }
        binding.third.spinner.setSelection(position);
        // sites is reassigned above, so the anonymous listener needs this effectively final copy.
        List<RuleRefRecord> finalSites = sites;
        binding.third.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
                if (viewModel.getFilter().getValue() == null) viewModel.setFilter(new SiteListFilter());
                // Position 0 stores null, which clears the owner-type constraint.
                viewModel.getFilter().getValue().setOwnerType(finalSites.get(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });    }

    /**
     * Works like setupSiteSpinner, but finds the current selection by a linear scan on item ids
     * instead of a helper.
     */
    private void setupProductSpinner(final List<RuleEntryRecord> products) {
        List<RuleEntryRecord> list;
        if (products == null) list = new ArrayList<>();
        else list = products;
        // a leading null entry stands for "all"
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        List<String> productNameList = new ArrayList<>();
        for (RuleEntryRecord product : list) {
            if (product == null) productNameList.add(getResources().getString(R.string.all));
            else productNameList.add(UiHelper.nonEmptyOrDummy(this.context, product.getLabel()));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context,
                android.R.layout.simple_spinner_dropdown_item, productNameList);
        binding.fourth.spinner.setAdapter(adapter);
        int selectedPosition = 0;
        SiteListFilter filter = viewModel.getFilter().getValue();
        if (filter != null) {
            RuleEntryRecord selectedProduct = filter.getSiteType();
            // A selected type with a null id is not searched for, so the "all" entry stays
            // selected.
            if (selectedProduct != null && selectedProduct.getItemId() != null) {
                for (int i = 0; i < list.size(); i++) {
                    RuleEntryRecord product = list.get(i);
                    // The leading null "all" entry is skipped, and the first record whose id
                    // matches wins; with no match the position stays 0.
                    if (product != null) {
                        if (CommonUtils.equalsLong(selectedProduct.getItemId(), product.getItemId())) {
                            selectedPosition = i;
                            break;
                        }
                    }
                }
            }
        }
        binding.fourth.spinner.setSelection(selectedPosition);
        binding.fourth.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
                if (viewModel.getFilter().getValue() == null) viewModel.setFilter(new SiteListFilter());
                // The list is captured directly; since products is final, no copy is needed for
                // the anonymous class.
                viewModel.getFilter().getValue().setSiteType(list.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Called by the child MarketLevelFragment whenever its selection changes.
     */
    private void updateSelectedVisit(ReportRecord visit) {
        if (this.viewModel.getFilter().getValue() == null) this.viewModel.setFilter(new SiteListFilter());
        this.viewModel.getFilter().getValue().setMarket(visit);
    }

    /**
     * Only the status spinner is synced here; the owner-type and site-type spinners take their
     * selection from the filter when their lists arrive.
     */
    private void updateSiteSelection(SiteListFilter filter) {
        if (filter != null) {
            int position = UiHelper.indexOfString(viewModel.getStatusNames(), filter.getApprovalStatus());
            binding.first.spinner.setSelection(position);
        }
    }

    private static void expandBottomSheet(DialogInterface d) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) d;
        // design_bottom_sheet is the id of the Material Components bottom-sheet container; when it
        // is not found the sheet keeps its default state.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Opens the sheet fully expanded instead of at its peek height, so the whole form
            // shows without dragging.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void observeData() {
        // The filter observer runs first; each observer gets the current value as soon as the view
        // lifecycle is active.
        observeFilter(viewModel.getFilter());
        observeProducts(viewModel.getProducts());
        observeSites(viewModel.getSites());
    }

    private void observeFilter(LiveData<SiteListFilter> data) {
        // Tied to the view lifecycle, so observation stops when the dialog's view is destroyed,
        // while the fragment itself may live on.
        data.observe(getViewLifecycleOwner(),
                this::updateSiteSelection);
    }

    private void observeSites(LiveData<List<RuleRefRecord>> data) {
        data.observe(getViewLifecycleOwner(),
                this::setupSiteSpinner);
    }

    private void observeProducts(LiveData<List<RuleEntryRecord>> data) {
        data.observe(getViewLifecycleOwner(),
                this::setupProductSpinner);
    }

    // *********************************************************************************************
    // overrides
    // *********************************************************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.site_list_filter_dialog_fragment, container, false);
        // Lets binding expressions in the layout observe LiveData.
        this.binding.setLifecycleOwner(this);
        return this.binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.viewModel = new ViewModelProvider(this).get(SiteFilterViewModel.class);
        this.sharedViewModel = new ViewModelProvider(requireActivity()).get(ApprovalStateViewModel.class);

        // Runs before the spinners and market picker are set up, because they read the local
        // filter to restore their selections.
        this.viewModel.setFilter(SiteListFilter.copyOf(this.sharedViewModel.getSelectedSite()));

        setupStatusSpinner();
        setupMarketFragment();
        bindListeners();
        // Observers are registered last, after the listeners exist and the local filter is seeded.
        observeData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expansion waits for the show listener, because the bottom-sheet view is only available
        // once the dialog is shown.
        dialog.setOnShowListener(SiteFilterDialog::expandBottomSheet);
        return dialog;
    }
}
