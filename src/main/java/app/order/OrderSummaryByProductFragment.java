/*
 * Shows the per-product order summary as a list of rows and as a pie chart, fed by the
 * activity-scoped OrderSummaryViewModel. onAttach keeps the Context for inflating rows,
 * onCreateView inflates the binding, and onActivityCreated wires the view model, registers the
 * observer and configures the chart. Each new product summary runs updateChart. That rebuilds the
 * rows with a bold total row, then sorts the list and redraws the chart with the five largest
 * products plus an Others slice.
 */
package app.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.util.CommonUtils;

import com.dalveno.generic.dto.OrderSummaryByProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.github.mikephil.charting.data.PieEntry;


import com.github.mikephil.charting.utils.ColorTemplate;

import app.databinding.PieChartBinding;
import app.databinding.OrderSummaryProductBinding;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

public class OrderSummaryByProductFragment extends Fragment {

  private PieChartBinding binding;
  private OrderSummaryViewModel summaryViewModel;
  private Context context;

  private static double orZero(Double value) {
    // Treats a missing quantity or amount as zero, so sums and comparisons never unbox null.
    return value != null ? value : 0;
  }

  /**
   * Orders largest quantity first; when quantities are equal, largest amount first. Null elements
   * are placed last, and a null quantity or amount counts as zero.
   */
  public static Comparator<OrderSummaryByProductDTO> orderComparator =
      new Comparator<OrderSummaryByProductDTO>() {
        @Override
        public int compare(OrderSummaryByProductDTO a, OrderSummaryByProductDTO b) {
          // Identical references, including two nulls, count as equal before the null checks run.
          if (a == b) return 0;
          if (a == null) return 1;
          if (b == null) return -1;
          // Values are compared as doubles, so any gap, however small, decides the order.
          return CommonUtils.equalsDouble(orZero(a.getOrderQuantity()), orZero(b.getOrderQuantity()))
              ? Double.compare(orZero(b.getOrderAmount()), orZero(a.getOrderAmount()))
              : Double.compare(orZero(b.getOrderQuantity()), orZero(a.getOrderQuantity()));
        }
      };

  private void setupChart() {
    // Percent values, together with the PercentFormatter set in populateChart, make each slice
    // label show its share of the total quantity.
    binding.pieChart.setUsePercentValues(true);
    binding.pieChart.getDescription().setEnabled(false);
    binding.pieChart.setExtraOffsets(5, 10, 5, 5);

    binding.pieChart.setDragDecelerationFrictionCoef(0.95f);

    binding.pieChart.setDrawHoleEnabled(true);
    binding.pieChart.setHoleColor(Color.WHITE);

    binding.pieChart.setTransparentCircleColor(Color.WHITE);
    binding.pieChart.setTransparentCircleAlpha(110);

    binding.pieChart.setHoleRadius(58f);
    binding.pieChart.setTransparentCircleRadius(61f);

    binding.pieChart.setDrawCenterText(true);

    binding.pieChart.setRotationAngle(0);
    // enable rotation of the binding.pieChart by touch
    binding.pieChart.setRotationEnabled(true);
    binding.pieChart.setHighlightPerTapEnabled(true);

    binding.pieChart.setOnChartValueSelectedListener(null);

    Legend l = binding.pieChart.getLegend();
    l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
    l.setOrientation(Legend.LegendOrientation.VERTICAL);
    l.setDrawInside(false);
    l.setXEntrySpace(0f);
    l.setYEntrySpace(0);
    l.setYOffset(0f);
  }

  private void updateChart(final List<OrderSummaryByProductDTO> productSummary) {
    // Rows are built before populateChart sorts, so the list keeps the incoming order while the
    // chart uses the sorted one.
    populateList(productSummary);
    populateChart(productSummary);
  }

  private void populateChart(final List<OrderSummaryByProductDTO> productSummary) {
    final ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
    if (CommonUtils.isNotEmpty(productSummary)) {
      // Sorts the observed list itself, in place, so the first five positions hold the largest
      // quantities.
      Collections.sort(productSummary, OrderSummaryByProductFragment.orderComparator);

      int i = 0;
      // Example: quantities 10, 8, 6, 5, 4, 3 and 2 give five named slices of 10, 8, 6, 5 and 4.
      for (i = 0; i < 5 && i < productSummary.size(); i++) {
        OrderSummaryByProductDTO dto = productSummary.get(i);
        if (null != dto) {
          String name = dto.getProduct() != null ? dto.getProduct().getName() : null;
          // A null product gives a slice with no label. A null quantity counts as zero.
          entries.add(new PieEntry((float) orZero(dto.getOrderQuantity()), name));
        }
      }

      // Continuing the example, positions five and six add up to 3 + 2 = 5, shown as one Others
      // slice; with five or fewer products no Others slice is added.
      if (productSummary.size() > 5) {
        double othersQuantity = 0;
        for (i = 5; i < productSummary.size(); i++) {
          OrderSummaryByProductDTO dto = productSummary.get(i);
          if (null != dto) {
            othersQuantity += orZero(dto.getOrderQuantity());
          }
        }
        entries.add(new PieEntry((float) othersQuantity, getString(R.string.others)));
        entries.add(new PieEntry(0, ""));
      }
    }
    // A null or empty summary still reaches here with no entries, so the chart is reset to an
    // empty data set.
    final PieDataSet dataSet = new PieDataSet(entries, getString(R.string.product_count));

    dataSet.setDrawIcons(false);
    dataSet.setSliceSpace(3f);
    dataSet.setIconsOffset(new MPPointF(0f, 40f));
    dataSet.setSelectionShift(5f);

    // add a lot of colors
    final ArrayList<Integer> colors = new ArrayList<Integer>();
    // The colors from several templates are joined into one list, and the data set gives them to
    // slices in that order.
    for (final int c : ColorTemplate.VORDIPLOM_COLORS) colors.add(c);
    for (final int c : ColorTemplate.JOYFUL_COLORS) colors.add(c);
    for (final int c : ColorTemplate.COLORFUL_COLORS) colors.add(c);
    for (final int c : ColorTemplate.LIBERTY_COLORS) colors.add(c);
    for (final int c : ColorTemplate.PASTEL_COLORS) colors.add(c);
    colors.add(ColorTemplate.getHoloBlue());
    dataSet.setColors(colors);

    final PieData data = new PieData(dataSet);
    data.setValueFormatter(new PercentFormatter());
    data.setValueTextSize(11f);
    data.setValueTextColor(Color.WHITE);
    binding.pieChart.setData(data);

    // undo all highlights
    binding.pieChart.highlightValues(null);

    binding.pieChart.invalidate();
  }

  private void populateList(final List<OrderSummaryByProductDTO> productSummary) {
    // Old rows are removed first, so each update replaces the list instead of appending to it.
    binding.chartContainer.removeAllViews();
    if (CommonUtils.isNotEmpty(productSummary)) {
      double quantity = 0;
      double amount = 0;
      for (final OrderSummaryByProductDTO dto : productSummary) {
        // Null elements get no row and add nothing to the totals.
        if (dto != null) {
          final OrderSummaryProductBinding itemBinding =
              DataBindingUtil.inflate(
                  LayoutInflater.from(context),
                  R.layout.order_summary_by_product_list_item,
                  null,
                  false);
          itemBinding.setProduct(dto);
          binding.chartContainer.addView(itemBinding.getRoot());
          // Example: quantities 3, null and 4 give a total quantity of 7.
          if (dto.getOrderQuantity() != null) quantity += dto.getOrderQuantity();
          if (dto.getOrderAmount() != null) amount += dto.getOrderAmount();
        }
      }

      // The total row reuses the item layout with a synthetic DTO whose product name is the
      // localized total label; it is added only when the list is non-empty.
      final OrderSummaryByProductDTO dto = new OrderSummaryByProductDTO();
      final ProductDTO productDTO = new ProductDTO();
      productDTO.setName(context.getResources().getString(R.string.common_total));
      dto.setProduct(productDTO);
      dto.setOrderQuantity(quantity);
      dto.setOrderAmount(amount);
      final OrderSummaryProductBinding itemBinding =
          DataBindingUtil.inflate(
              LayoutInflater.from(context),
              R.layout.order_summary_by_product_list_item,
              null,
              false);
      itemBinding.setProduct(dto);
      // Bold is set on the total row only, after binding, and keeps each view's existing typeface
      // family.
      itemBinding.amountView.setTypeface(itemBinding.amountView.getTypeface(), Typeface.BOLD);
      itemBinding.quantityView.setTypeface(itemBinding.quantityView.getTypeface(), Typeface.BOLD);
      itemBinding.nameView.setTypeface(itemBinding.nameView.getTypeface(), Typeface.BOLD);
      binding.chartContainer.addView(itemBinding.getRoot());
    }
  }

  private void observeData(LiveData<List<OrderSummaryByProductDTO>> productSummary) {
    // Observing with the view lifecycle owner stops updates once the view is destroyed. LiveData
    // delivers the current value when the view starts, which is after setupChart has run.
    productSummary.observe(getViewLifecycleOwner(), summary -> updateChart(summary));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final OrderSummaryByProductViewModel viewModel =
        new ViewModelProvider(this).get(OrderSummaryByProductViewModel.class);
    // Scoped to the activity, so this is the same instance that the filter dialog and the other
    // summary tabs obtain.
    summaryViewModel = new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
    binding.setViewModel(summaryViewModel);
    observeData(summaryViewModel.getProductSummary());
    setupChart();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept for inflating rows and reading strings in populateList, which runs only while the view
    // is alive.
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.order_summary_by_product_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }
}
