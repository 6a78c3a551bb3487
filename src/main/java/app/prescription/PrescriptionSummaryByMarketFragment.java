/*
 * Draws a per-market prescription table from the activity's ReportViewModel. Two LiveData streams
 * lead to renderMarketSummary: the market calendar list and a map of chamber prescription counts
 * keyed by market id. That method reads both current values on every call, so the table comes out
 * the same whichever stream arrives first. Each pass clears the container, adds one bound row per
 * market and sums three counts. A bold total row follows only when the current selection names a
 * market with an id.
 */
package app.prescription;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.LinearLayoutBinding;
import app.databinding.MarketRxCalendarItemBinding;
import app.filter.MarketFilterState;
import app.util.CommonUtils;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.MarketRxCalendarDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PrescriptionSummaryByMarketFragment extends Fragment {
  /**
   * Fragment layout binding; the row bindings in renderMarketSummary reuse this name, so it is
   * reached there as this.binding.
   */
  private LinearLayoutBinding binding;
  private Context context;
  private ReportViewModel viewModel;

  private void onMarketCountsChanged(Map<Long, Integer> marketCounts) {
    // The map argument is not used; the render reads the map again from the view model.
    renderMarketSummary();
  }

  private void onMarketsChanged(List<MarketRxCalendarDTO> marketList) {
    renderMarketSummary();
  }

  private void observeMarketCounts(LiveData<Map<Long, Integer>> chamberCalendar) {
    chamberCalendar.observe(getViewLifecycleOwner(), this::onMarketCountsChanged);
  }

  private void observeMarkets(LiveData<List<MarketRxCalendarDTO>> marketCalendar) {
    marketCalendar.observe(getViewLifecycleOwner(), this::onMarketsChanged);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    new ViewModelProvider(this).get(PrescriptionSummaryViewModel.class);
    // Scoped to the activity, so this fragment sees the same report data as other fragments of
    // that activity.
    viewModel = new ViewModelProvider(requireActivity()).get(ReportViewModel.class);
    binding.setViewModel(viewModel);
    observeData();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.prescription_summary_by_market_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  private void observeData() {
    observeMarkets(viewModel.getMarketRxCalendar());
    observeMarketCounts(viewModel.getRxCountByMarket());
  }

  private void renderMarketSummary() {
    List<MarketRxCalendarDTO> marketList = viewModel.getMarketRxCalendar().getValue();
    // Cleared first, so a repeated render replaces the rows instead of stacking them.
    binding.listContainer.removeAllViews();
    int totalRxCount = 0;
    int totalPrescriberCount = 0;
    int totalChamberRxCount = 0;
    // With a null or empty list, the container stays empty and no total row is drawn.
    if (CommonUtils.isNotEmpty(marketList)) {
      for (MarketRxCalendarDTO marketRx : marketList) {
        // Null entries get no row and add nothing to the totals.
        if (marketRx == null) continue;
        MarketRxCalendarItemBinding binding = DataBindingUtil.inflate(
          LayoutInflater.from(context),
          R.layout.prescription_summary_by_market_list_item, null, false
        );
        // A market id missing from the map gives null from get, and that null is passed to
        // setTotalChamberRxCount.
        Map<Long, Integer> chamberCounts = viewModel.getRxCountByMarket().getValue();
        if (marketRx.getMarket() != null && chamberCounts != null)
          marketRx.setTotalChamberRxCount(chamberCounts.get(marketRx.getMarket().getId()));
        // Shows the chamber column only when both report settings are on; the total row below uses
        // the same test.
        binding.setSelected(viewModel.isRxCountByMarketEnabled() && viewModel.isMarketReportEnabled());
        binding.setMarketRxCalendar(marketRx);
        this.binding.listContainer.addView(binding.getRoot());
        // Null counts are skipped: rows with prescription counts 3, null and 5 give a total of 8.
        if (marketRx.getTotalRxCount() != null)
          totalRxCount += marketRx.getTotalRxCount();
        if (marketRx.getTotalPrescriberCount() != null)
          totalPrescriberCount += marketRx.getTotalPrescriberCount();
        if (marketRx.getTotalChamberRxCount() != null)
          totalChamberRxCount += marketRx.getTotalChamberRxCount();
      }

      // a total row is only added when a market is selected
      MarketFilterState marketFilterState =viewModel.getSelection().getValue();
      if (marketFilterState == null) return;

      BaseEntityDTO market = marketFilterState.getMarket();
      // A market without an id also gets no total row.
      if (market == null || market.getId() == null) return;

      // Inflated without data binding, because the total is not a MarketRxCalendarDTO; its views
      // are filled by id instead.
      LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
        .inflate(R.layout.prescription_summary_by_market_list_item, null);

      TextView nameTextView = layout.findViewById(R.id.tv_name);
      TextView levelTextView = layout.findViewById(R.id.tv_market_level);
      TextView prescriberCountTextView = layout.findViewById(R.id.tv_prescriber_count);
      TextView countTextView = layout.findViewById(R.id.tv_count);
      View chamberRxCountBorder = layout.findViewById(R.id.border_chamber_rx_count);
      TextView chamberRxCountTextView = layout.findViewById(R.id.tv_market_chamber_rx_count);
      if (viewModel.isRxCountByMarketEnabled() && viewModel.isMarketReportEnabled()) {
        chamberRxCountBorder.setVisibility(View.VISIBLE);
        chamberRxCountTextView.setVisibility(View.VISIBLE);
      } else {
        chamberRxCountBorder.setVisibility(View.GONE);
        chamberRxCountTextView.setVisibility(View.GONE);
      }

      nameTextView.setText(R.string.common_total);
      levelTextView.setText(R.string.dummy_string);
      // Locale.US keeps the digits ASCII whatever the device locale is.
      countTextView.setText(String.format(Locale.US, "%d", totalRxCount));
      prescriberCountTextView.setText(String.format(Locale.US, "%d", totalPrescriberCount));
      chamberRxCountTextView.setText(String.format(Locale.US, "%d", totalChamberRxCount));

      // Bold type marks this row as the total.
      nameTextView.setTypeface(nameTextView.getTypeface(), Typeface.BOLD);
      countTextView.setTypeface(countTextView.getTypeface(), Typeface.BOLD);
      prescriberCountTextView.setTypeface(countTextView.getTypeface(), Typeface.BOLD);
      chamberRxCountTextView.setTypeface(countTextView.getTypeface(), Typeface.BOLD);
      this.binding.listContainer.addView(layout);
    }
  }
}
