/*
 * Shows a fully expanded bottom sheet that edits a working copy of the chemist list filter.
 * onActivityCreated copies the activity-scoped ChemistSelectionViewModel's selection into a
 * fragment-scoped ChemistFilterViewModel. It then wires the status spinner, the market and segment
 * child fragments, the buttons and two observers; the site spinner is built only once the site
 * list LiveData emits. Each widget writes into the working ChemistSelection in place, creating an
 * empty one first if none exists. Apply stores that copy back in the shared view model and posts
 * applyRequested; cancel only dismisses, so the shared selection keeps its earlier state.
 */
package app.chemist;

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

import app.databinding.FragmentTabsBinding;
import app.filter.ChemistSelection;
import app.model2.ClientRecord;
import app.model2.FlagRecord;
import app.model2.ReportRecord;
import app.model2.SiteRouteRecord;
import segment.SegmentSelectionFragment;
import app.util.UiHelper;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ChemistFilterDialog extends BottomSheetDialogFragment {
    /**
     * Saved in onAttach and used for adapters and dialogs, so the setup methods must run after
     * attach.
     */
    private Context context;
    /**
     * Created in onCreateView; every setup method dereferences it, so none may run before the view
     * exists.
     */
    private FragmentTabsBinding binding;
    private ChemistFilterViewModel filterViewModel;
    private ChemistSelectionViewModel selectionViewModel;

    public static ChemistFilterDialog newInstance() {
        return new ChemistFilterDialog();
    }

    private void bindListeners() {
        binding.topLayout.cancelButton.setOnClickListener(this::onCancel);
        binding.topLayout.applyButton.setOnClickListener(this::onApply);
    }

    private void onCancel(View v) {
        this.dismiss();
    }

    /**
     * Hands over the working copy object itself, which is null if no selection existed and no
     * widget ever wrote one. applyRequested is posted, so observers see it after dismissal has
     * begun.
     */
    private void onApply(View v) {
        selectionViewModel.setSelection(filterViewModel.getSelectionLive().getValue());
        selectionViewModel.setApplyRequested(true);
        this.dismiss();
    }

    /**
     * Display names and statuses come from ChemistFilterViewModel in the same order, so the
     * spinner position indexes both: position 2 stores WAITING_FOR_APPROVAL's name.
     */
    private void setupTypeSpinner() {

        ArrayAdapter<String> adapter =
                new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getApprovalStatusDisplayNames());
        binding.statusLayout.spinner.setAdapter(adapter);
        binding.statusLayout.spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int position, long id) {
                        // Creates an empty selection on first use so the write below never
                        // dereferences null.
                        if (filterViewModel.getSelectionLive().getValue() == null) {
                            filterViewModel.setSelection(new ChemistSelection());
                        }
                        // The selection is mutated in place rather than set again, so this write
                        // does not notify selection observers and showSelection is not re-run.
                        filterViewModel.getSelectionLive().getValue().setApprovalStatusName(filterViewModel.getApprovalStatuses().get(position).name());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Mutates the given list so that a leading null becomes the "All" entry. For [A, B] the list
     * becomes [null, A, B] with titles [All, A's label, B's label]. Positions map straight back to
     * elements, so choosing All stores a null site.
     */
    private void setupSiteSpinner(List<ClientRecord> sites) {
        if (sites == null) {
            sites = new ArrayList<>();
        }
        // The list may be the one the LiveData keeps, so a later emission of the same list already
        // starts with null; this check stops a second All row being inserted.
        if (sites.isEmpty() || sites.get(0) != null) {
            sites.add(0, null);
        }

        List<Long> siteIds = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (ClientRecord site : sites) {
            if (site == null) {
                siteIds.add(null);
                titles.add(getResources().getString(R.string.all));
            } else {
                siteIds.add(site.getParentKey());
                titles.add(UiHelper.nonEmptyOrDummy(context, site.getLabel()));
            }
        }
        final List<ClientRecord> siteList = sites;
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, titles);
        binding.spinnerLayout.spinner.setAdapter(adapter);

        // Defaults to All; otherwise the stored site's key is looked up among siteIds, which line
        // up position for position with the titles.
        int selection = 0;
        ChemistSelection chemistSelection = filterViewModel.getSelectionLive().getValue();
        if (chemistSelection != null && chemistSelection.getSite() != null) {
            selection = UiHelper.indexOfId(siteIds, chemistSelection.getSite().getParentKey());
        }
        binding.spinnerLayout.spinner.setSelection(selection);
        binding.spinnerLayout.spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int position, long id) {
                        if (filterViewModel.getSelectionLive().getValue() == null) {
                            filterViewModel.setSelection(new ChemistSelection());
                        }
                        // Each emission of the site list replaces the adapter and this listener,
                        // which reads the list captured for that emission.
                        filterViewModel.getSelectionLive().getValue().setSite(siteList.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }

    /**
     * Starts the market fragment at the stored market, or null when there is none. The listener is
     * set on the instance right after commit, which only schedules the transaction.
     */
    private void setupMarketFragment() {
        ChemistSelection selection = filterViewModel.getSelectionLive().getValue();
        ReportRecord market = selection != null ? selection.getMarket() : null;
        MarketLevelFragment marketLevelFragment = MarketLevelFragment.newInstance(market);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, marketLevelFragment);
        transaction.commit();
        marketLevelFragment.setListener(this::applySegment);
    }

    /**
     * Called by the market fragment; it uses the same null guard and in-place write as the
     * spinners.
     */
    private void applySegment(ReportRecord segment) {
        if (filterViewModel.getSelectionLive().getValue() == null) {
            filterViewModel.setSelection(new ChemistSelection());
        }
        filterViewModel.getSelectionLive().getValue().setMarket(segment);
    }

    private void setupSegmentFragment() {
        ChemistSelection selection = filterViewModel.getSelectionLive().getValue();
        List<SiteRouteRecord> segment = selection != null ? selection.getSubSegments() : null;
        // Starts with the current sub segments preselected; only sub-segment picks are saved, and
        // the shown segments are ignored. The chemist segments, as the chemist list filters by them.
        final SegmentSelectionFragment fragment = SegmentSelectionFragment.newInstance(false, true, segment);
        fragment.setListener(
                new SegmentSelectionFragment.SegmentSelectionListener() {
                    @Override
                    public void onSubSegmentsSelected(List<SiteRouteRecord> subSegments) {
                        if (filterViewModel.getSelectionLive().getValue() == null) {
                            filterViewModel.setSelection(new ChemistSelection());
                        }
                        filterViewModel.getSelectionLive().getValue().setSubSegments(subSegments);
                    }

                    @Override
                    public void onFlagsSelected(List<FlagRecord> productLines) {

                    }
                });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.segment_sub_segment_fragment_container, fragment);
        transaction.commit();
    }

    /**
     * Tied to the view lifecycle, so the observer is dropped when the dialog's view is destroyed.
     */
    private void observeSelection(LiveData<ChemistSelection> selectionLive) {
        selectionLive.observe(
                getViewLifecycleOwner(),
                chemistSelection -> showSelection(chemistSelection));
    }

    /**
     * Only the status spinner follows the observed selection. The stored name is matched against
     * approvalStatusNames, which parallel the display names shown by the adapter.
     */
    private void showSelection(ChemistSelection selection) {
        if (selection == null) {
            return;
        }
        binding.statusLayout.spinner.setSelection(
                UiHelper.indexOfString(filterViewModel.getApprovalStatusNames(), selection.getApprovalStatusName()));
    }


    /**
     * Every emission rebuilds the site spinner through setupSiteSpinner.
     */
    private void observeSites(LiveData<List<ClientRecord>> sites) {
        sites.observe(
                getViewLifecycleOwner(),
                siteList -> setupSiteSpinner(siteList));
    }

    /**
     * The filter view model is scoped to this dialog and the selection view model to the activity.
     * copyOf gives the dialog its own object, so in-place edits reach the shared selection only
     * through onApply.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterViewModel = new ViewModelProvider(this).get(ChemistFilterViewModel.class);
        binding.setViewModel(filterViewModel);
        selectionViewModel =
                new ViewModelProvider(requireActivity()).get(ChemistSelectionViewModel.class);
        filterViewModel.setSelection(ChemistSelection.copyOf(selectionViewModel.getSelection()));

        // The setup calls run after the working copy is set, since each reads it for initial
        // values; the observers are attached last.
        setupTypeSpinner();
        setupMarketFragment();
        setupSegmentFragment();
        bindListeners();

        observeSelection(filterViewModel.getSelectionLive());
        observeSites(filterViewModel.getSites());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expands on show so the whole filter form is visible without dragging.
        dialog.setOnShowListener(ChemistFilterDialog::expandBottomSheet);
        return dialog;
    }

    /**
     * design_bottom_sheet is the container id of the Material BottomSheetDialog; if it is not
     * found, the sheet keeps its default state.
     */
    private static void expandBottomSheet(final DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet =
                (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.chemist_list_filter_dialog_fragment, container, false);
        // Uses the fragment itself, not the view lifecycle, as the binding's lifecycle owner.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

}
