/*
 * Fills a container with one row per product summary and ends it with a bold total row. The data
 * comes from the summary view model shared at activity scope. The context kept in onAttach
 * inflates rows and resolves the total label. The binding made in onCreateView must exist before
 * onActivityCreated binds the view model and starts observing product summaries.
 */
package app.ixtebex;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ProductSummaryBindingBase;
import app.databinding.DoctorOrderSummaryByProductListItemBinding;
import app.util.CommonUtils;

import com.dalveno.generic.dto.IxteBexProductSummaryReportDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

/** A simple {@link Fragment} subclass. */
public class IxteBexSummaryByProductFragment extends Fragment {
  private Context context;

  // View models
  private IxteBexSummaryViewModel viewModel;

  // Data binding
  private ProductSummaryBindingBase binding;

  public IxteBexSummaryByProductFragment() {
    // Required empty public constructor
  }

  /**
   * Populates summary
   *
   * @param summaries Report summaries
   */
  private void populateProductSummary(List<IxteBexProductSummaryReportDTO> summaries) {
    // Each delivered list replaces everything shown before, so rows never pile up across updates.
    binding.container.removeAllViews();
    // Nothing is drawn for a null or empty list, not even a zero total.
    if (CommonUtils.isNotEmpty(summaries)) {
      int count = 0;
      double amount = 0.0;
      for (IxteBexProductSummaryReportDTO s : summaries) {
        // Null entries are skipped for both display and summing.
        if (s == null) continue;
        // Each row is inflated without a parent and then added by hand to the container.
        DoctorOrderSummaryByProductListItemBinding b =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.doctor_order_summary_by_product_list_item,
                null,
                false);
        b.setItem(s);
        binding.container.addView(b.getRoot());
        // Null counts and amounts add nothing. For example, two rows with count 4 and null and
        // amount null and 7.25 total 4 and 7.25.
        if (s.getCount() != null) count += s.getCount();
        if (s.getAmount() != null) amount += s.getAmount();
      }
      // Adding total
      IxteBexProductSummaryReportDTO totalSummary =
          new IxteBexProductSummaryReportDTO();
      ProductDTO product = new ProductDTO();
      product.setName(context.getResources().getString(R.string.common_total));
      totalSummary.setProduct(product);
      totalSummary.setCount(count);
      totalSummary.setAmount(amount);
      DoctorOrderSummaryByProductListItemBinding b =
          DataBindingUtil.inflate(
              LayoutInflater.from(context),
              R.layout.doctor_order_summary_by_product_list_item,
              null,
              false);
      b.setItem(totalSummary);
      // Only the total row gets bold text.
      b.thirdText.setTypeface(b.thirdText.getTypeface(), Typeface.BOLD);
      b.secondText.setTypeface(b.secondText.getTypeface(), Typeface.BOLD);
      b.firstText.setTypeface(b.firstText.getTypeface(), Typeface.BOLD);
      binding.container.addView(b.getRoot());
    }
  }

  /**
   * Observe Summary report
   *
   * @param summary Summary
   */
  private void observeSummary(LiveData<List<IxteBexProductSummaryReportDTO>> summary) {
    // Observing with the view lifecycle owner stops updates once the view is gone.
    summary.observe(getViewLifecycleOwner(), s -> populateProductSummary(s));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // ViewModel
    IxteBexSummaryByProductViewModel viewModel =
        new ViewModelProvider(this).get(IxteBexSummaryByProductViewModel.class);
    // Scoped to the activity, so this fragment reads the same summaries the activity holds.
    this.viewModel =
        new ViewModelProvider(requireActivity()).get(IxteBexSummaryViewModel.class);
    binding.setItem(this.viewModel);

    // Initializing fragment
    observeSummary(this.viewModel.getProductSummaries());
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    // Binding
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.doctor_order_summary_by_product_fragment, container, false);
    // Lets LiveData used in the layout expressions refresh the views.
    binding.setLifecycleOwner(this);

    return binding.getRoot();
  }
}
