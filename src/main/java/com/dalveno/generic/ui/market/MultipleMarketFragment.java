/*
 * Keeps an editable list of markets. An optional starting list arrives as JSON in the arguments,
 * the add button opens MarketSelectDialog, and each chosen market is toggled in
 * MarketListViewModel. Every change to the view model's market LiveData rebuilds the row views and
 * is forwarded to OnMarketsChangedListener. Tapping a row asks for confirmation, then removes that
 * market by its position in the full list.
 */
package com.dalveno.generic.ui.market;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.LabelFormatter;
import app.databinding.ItemImageBinding;
import app.databinding.SwitchLayoutBinding;
import app.market2.MarketListViewModel;
import app.model2.ReportRecord;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MultipleMarketFragment extends Fragment {

	private SwitchLayoutBinding binding;
	private MarketListViewModel viewModel;
	private Context context;
	private OnMarketsChangedListener listener;

	public interface OnMarketsChangedListener {
		void onChanged(List<ReportRecord> markets);
	}

	/**
	 * A null list leaves the fragment without arguments, so loadMarketsFromArguments posts
	 * nothing. Otherwise the list is stored as JSON under MARKET_LIST.
	 */
	public static MultipleMarketFragment newInstance(List<ReportRecord> existingMarkets) {
		MultipleMarketFragment fragment = new MultipleMarketFragment();
		if (existingMarkets != null) {
			Bundle bundle = new Bundle();
			bundle.putString("MARKET_LIST", new Gson().toJson(existingMarkets));
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(
				inflater,
				R.layout.multiple_market_fragment,
				container,
				false);

		binding.setLifecycleOwner(this);
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Scoped to this fragment, so the list is not shared with the host or with sibling
		// fragments.
		viewModel = new ViewModelProvider(this).get(MarketListViewModel.class);

		initializeView();
		bindListeners();
		observeData();
	}

	private void initializeView() {
		binding.setChecked(true);
		// The arguments are read after the view model exists, because the decoded list is posted
		// into it.
		loadMarketsFromArguments();
	}

	private void loadMarketsFromArguments() {
		Bundle bundle = getArguments();

		if (bundle != null && bundle.containsKey("MARKET_LIST")) {
			String json = bundle.getString("MARKET_LIST");

			// The TypeToken keeps the element type, so Gson rebuilds ReportRecord objects rather
			// than generic maps.
			Type type = new TypeToken<ArrayList<ReportRecord>>() {}.getType();
			List<ReportRecord> markets = new Gson().fromJson(json, type);

			viewModel.postMarkets(markets);
		}
	}

	private void bindListeners() {
		binding.toggleSwitch.button.setOnClickListener(this::onAddClicked);
	}

	private void onAddClicked(View view) {
		showMarketDialog();
	}

	private void showMarketDialog() {
		FragmentTransaction transaction =
				getChildFragmentManager().beginTransaction();

		MarketSelectDialog dialog = MarketSelectDialog.newInstance();
		dialog.setOnMarketSelectedListener(this::onMarketAdded);
		dialog.show(transaction, "market_dialog");
	}

	private void onMarketAdded(ReportRecord market) {
		// The dialog's choice goes to toggleMarket. The resulting list comes back through the
		// observed LiveData, which redraws the rows.
		viewModel.toggleMarket(market);
	}

	private void observeData() {
		observeMarkets();
	}

	private void observeMarkets() {
		observeMarketData(viewModel.getMarkets());
	}

	private void observeMarketData(LiveData<List<ReportRecord>> markets) {
		markets.observe(getViewLifecycleOwner(), this::onMarketsChanged);
	}

	/**
	 * The listener gets the full list, including entries that renderMarkets does not draw.
	 */
	private void onMarketsChanged(List<ReportRecord> markets) {
		renderMarkets(markets);

		if (listener != null) {
			listener.onChanged(markets);
		}
	}

	private void renderMarkets(List<ReportRecord> markets) {
		// Rows are rebuilt from scratch on each change, so the container follows the latest list.
		binding.toggleSwitch.container.removeAllViews();

		if (CommonUtils.isNotEmpty(markets)) {

			int position = 0;

			for (ReportRecord market : markets) {

				// index is taken before the skip check, so it stays the position in the full
				// emitted list. Example: for [A (active), B], B's row removes index 1, not 0.
				int index = position;
				position++;

				// Null entries and entries whose active flag is true get no row.
				if (market == null || CommonUtils.isTrue(market.getActive())) {
					continue;
				}

				ItemImageBinding itemBinding =
						DataBindingUtil.inflate(
								LayoutInflater.from(context),
								R.layout.market_list_item,
								null,
								false);

				itemBinding.setItem(market);

				String label =
						LabelFormatter.formatTerritoryLabel(market);

				// index and label are captured per row, so each tap confirms and removes its own
				// entry.
				itemBinding.imageView.setOnClickListener(
						v -> onMarketItemClicked(index, label, v));

				binding.toggleSwitch.container.addView(itemBinding.getRoot());
			}
		}
	}

	private void onMarketItemClicked(int index, String label, View view) {
		confirmRemove(index, label);
	}

	private void confirmRemove(int index, String label) {
		UiHelper.showDeleteWarning(context,
				label,
				(dialog, which) -> onRemoveConfirmed(index, dialog, which));
	}

	private void onRemoveConfirmed(int index, DialogInterface dialog, int which) {
		viewModel.removeMarket(index);
	}

	public void setListener(OnMarketsChangedListener listener) {
		this.listener = listener;
	}
}
