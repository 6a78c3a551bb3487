/*
 * Lists prescription counts per product from the activity's ReportViewModel and ends the list with
 * a bold total. Each time the product calendar LiveData changes, renderProductSummary clears the
 * container and inflates one bound row per non-null item. It then sums their counts and appends a
 * total row built by hand.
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

import app.databinding.PrescriptionSummaryByProductBinding;
import app.databinding.ProductDcrOrRxCalendarItemBinding;
import app.util.CommonUtils;

import com.dalveno.generic.dto.ProductDcrOrRxCalendarDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;
import java.util.Locale;

public class PrescriptionSummaryByProductFragment extends Fragment {
  private PrescriptionSummaryByProductBinding binding;
  private Context context;
  private ReportViewModel viewModel;

  private void renderProductSummary(List<ProductDcrOrRxCalendarDTO> summaryList) {
    // Cleared first, so each new list replaces the old rows.
    this.binding.listContainer.removeAllViews();
    int totalCount = 0;
    // A null or empty list leaves the container empty, with no total row.
    if (CommonUtils.isNotEmpty(summaryList)) {
      for (ProductDcrOrRxCalendarDTO e : summaryList) {
        if (e == null) continue;
        // Local row binding; the fragment's own binding is reached here as this.binding.
        ProductDcrOrRxCalendarItemBinding binding = DataBindingUtil.inflate(
          LayoutInflater.from(context),
          R.layout.prescription_summary_by_product_list_item, null, false
        );
        binding.setItem(e);
        this.binding.listContainer.addView(binding.getRoot());
        // Null counts add nothing: counts 4, null and 6 give a total of 10.
        if (e.getCount() != null) totalCount += e.getCount();
      }
      // The same row layout, inflated without data binding and filled through view ids, because
      // the total is not a product item.
      LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
        .inflate(R.layout.prescription_summary_by_product_list_item, null);
      TextView nameTextView = layout.findViewById(R.id.tv_name);
      TextView countTextView = layout.findViewById(R.id.tv_count);
      nameTextView.setText(R.string.common_total);
      // Locale.US keeps the digits ASCII whatever the device locale is.
      countTextView.setText(String.format(Locale.US, "%d", totalCount));
      nameTextView.setTypeface(nameTextView.getTypeface(), Typeface.BOLD);
      countTextView.setTypeface(countTextView.getTypeface(), Typeface.BOLD);
      this.binding.listContainer.addView(layout);
    }
  }

  private void observeProductList(LiveData<List<ProductDcrOrRxCalendarDTO>> productList) {
    // Tied to the view lifecycle, so a recreated view receives the current list when it starts
    // observing, and a destroyed view stops receiving updates.
    productList.observe(getViewLifecycleOwner(), this::renderProductSummary);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ScopedViewModel viewModel = new ViewModelProvider(this).get(ScopedViewModel.class);
    // Scoped to the activity, so the product data is shared with other fragments of the same
    // activity.
    this.viewModel = new ViewModelProvider(requireActivity()).get(ReportViewModel.class);
    this.binding.setViewModel(this.viewModel);
    observeData();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.binding = DataBindingUtil.inflate(inflater, R.layout.prescription_summary_by_product_fragment, container, false);
    this.binding.setLifecycleOwner(this);
    return this.binding.getRoot();
  }

  private void observeData() {
    observeProductList(viewModel.getProductRxCalendar());
  }
}
