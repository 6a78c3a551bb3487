/*
 * Edits a list of markets, each paired by index with a category and an average Rx count, kept in
 * ProductSelectionViewModel as three parallel lists. newInstance stores the starting lists as Gson
 * JSON in the arguments, and they are loaded into the view model only when it has no lists yet.
 * The header icon opens MarketWithCategoryDialog, whose result goes to addOrUpdateItem. Each row's
 * remove button asks for confirmation, then removes by index. Every emission of the items LiveData
 * re-renders the rows and reports all three lists to the listener.
 */
package com.dalveno.generic.ui.doctor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.LabelFormatter;

import app.databinding.RemovableBindingBase;
import app.databinding.MultipleMarketBinding;

import app.doctor.ProductSelectionViewModel;

import app.model2.ReportRecord;
import app.model2.RuleLabelRecord;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.ui.market.MarketWithCategoryDialog;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MultipleMarketFragment extends Fragment {
    private MultipleMarketBinding binding;
    private Context context;
    private MarketSelectionListener listener;
    private ProductSelectionViewModel viewModel;

    private void showMarketDialog() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MarketWithCategoryDialog dialog = MarketWithCategoryDialog.newInstance();
        // The dialog's result goes straight to the view model, which then emits the new list and
        // triggers a re-render.
        dialog.setListener(viewModel::addOrUpdateItem);
        dialog.show(ft, "market_dialog");
    }

    /**
     * Does nothing without arguments or without MARKET_LIST, which newInstance sets only for a
     * non-null market list. A list that was null when serialized comes back as null from Gson.
     */
    private void restoreListsFromArguments() {
        Bundle args = getArguments();
        if (args == null) return;
        if (!args.containsKey("MARKET_LIST")) return;
        String marketListStr = args.getString("MARKET_LIST");
        String categoryListStr = args.getString("doctor_category_list");
        String averageRxCountListStr = args.getString("average_rx_count_list");
        Gson gson = new Gson();
        List<ReportRecord> markets = gson.fromJson(marketListStr, new TypeToken<ArrayList<ReportRecord>>() {
        }.getType());
        viewModel.setItems(markets);
        List<RuleLabelRecord> categories = gson.fromJson(categoryListStr, new TypeToken<ArrayList<RuleLabelRecord>>() {
        }.getType());
        viewModel.setSelectedProducts(categories);
        List<Integer> averageRxCounts = gson.fromJson(averageRxCountListStr, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        viewModel.setSelectedBrandIds(averageRxCounts);
    }

    private void setupListeners() {
        binding.header.icon.setOnClickListener(this::onAddMarketClick);
    }

    private void onAddMarketClick(View view) {
        showMarketDialog();
    }

    /**
     * The clicked view is not used; only the index and name go on to the confirmation.
     */
    private void onRemoveClick(int position, String marketName, View view) {
        confirmRemove(position, marketName);
    }

    /**
     * The dialog and button arguments are ignored. The index is the market's position in the full
     * list, including skipped entries.
     */
    private void onRemoveConfirmed(int position, DialogInterface dialog, int option) {
        viewModel.removeItem(position);
    }

    /**
     * The listener gets the emitted markets together with the view model's current category and
     * count lists.
     */
    private void onMarketsChanged(List<ReportRecord> markets) {
        renderMarkets(markets);
        if (listener != null) {
            listener.onSelectionChanged(markets, viewModel.getSelectedProducts(), viewModel.getSelectedBrandIds());
        }
    }

    /**
     * Arguments are set only when markets is non-null; categories and counts are then serialized
     * even if null.
     */
    public static MultipleMarketFragment newInstance(List<ReportRecord> markets, List<RuleLabelRecord> categories, List<Integer> averageRxCounts) {
        MultipleMarketFragment fragment = new MultipleMarketFragment();
        if (markets != null) {
            Bundle bundle = new Bundle();
            Gson gson = new Gson();
            String marketListStr = gson.toJson(markets);
            bundle.putString("MARKET_LIST", marketListStr);
            String categoryListStr = gson.toJson(categories);
            bundle.putString("doctor_category_list", categoryListStr);
            String averageRxCountListStr = gson.toJson(averageRxCounts);
            bundle.putString("average_rx_count_list", averageRxCountListStr);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Null markets and markets whose getActive is true get no row, but index still advances for
     * them, so it stays aligned with the parallel lists. Example: [A active, B, C] gives rows for
     * B with index 1 and C with index 2, each using the category and count at the same index.
     */
    private void renderMarkets(List<ReportRecord> markets) {
        binding.header.container.removeAllViews();
        if (CommonUtils.isNotEmpty(markets)) {
            int index = 0;
            for (ReportRecord market : markets) {
                if (market != null && !CommonUtils.isTrue(market.getActive())) {
                    // Inflated with no parent and attached manually below. This local binding
                    // hides the field, so the add uses this.binding.
                    RemovableBindingBase binding = (RemovableBindingBase) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.market_with_category_list_item, null, false);
                    binding.setUser(market);
                    // Needs the category and count lists to be at least as long as the market
                    // list, or get throws IndexOutOfBoundsException.
                    RuleLabelRecord category = viewModel.getSelectedProducts().get(index);
                    binding.setCustomer(category);
                    Integer rxCount = viewModel.getSelectedBrandIds().get(index);
                    binding.setCount(rxCount);
                    // The formatted label is the name shown in the delete warning.
                    String name = LabelFormatter.formatTerritoryLabel(market);
                    int pos = index;
                    binding.removeButton.setOnClickListener(btn -> onRemoveClick(pos, name, btn));
                    this.binding.header.container.addView(binding.getRoot());
                }
                index++;
            }
        }
    }

    private void confirmRemove(int position, String marketName) {
        // Removal happens only through the warning's positive action.
        DialogInterface.OnClickListener positiveAction = (dialog, option) -> {
            onRemoveConfirmed(position, dialog, option);
        };
        UiHelper.showDeleteWarning(context, marketName, positiveAction);
    }

    private void observeMarkets() {
        LiveData<List<ReportRecord>> marketsLive = viewModel.getItemsLive();
        observeMarketData(marketsLive);
    }

    private void observeMarketData(LiveData<List<ReportRecord>> markets) {
        // Tied to the view lifecycle, so a recreated view does not leave an old observer behind.
        markets.observe(getViewLifecycleOwner(), this::onMarketsChanged);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the lists survive configuration changes along with it.
        viewModel = new ViewModelProvider(this).get(ProductSelectionViewModel.class);
        binding.setShowHeader(true);
        // Restoring must come after the view model is created and before observing, so the first
        // emission already contains the restored items.
        // A retained view model already holds the lists, with the user's edits; only a new one is
        // filled from the arguments.
        if (viewModel.getSelectedProducts() == null) {
            restoreListsFromArguments();
        }
        setupListeners();
        observeMarkets();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (MultipleMarketBinding) DataBindingUtil.inflate(inflater, R.layout.multiple_market_with_category_fragment, container, false);
        // Lets data-bound LiveData values in the layout update with this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Takes effect from the next market emission; earlier emissions are not replayed.
     */
    public void setListener(MarketSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The three lists are parallel: entry i of categories and averageRxCounts belongs to market i.
     */
    public interface MarketSelectionListener {
        void onSelectionChanged(List<ReportRecord> markets, List<RuleLabelRecord> categories, List<Integer> averageRxCounts);
    }
}
