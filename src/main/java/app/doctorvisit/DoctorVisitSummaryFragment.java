/*
 * Lists visit counts per product brand from the activity-scoped DcrSummarySharedViewModel,
 * followed by a bold total row. onActivityCreated looks up the shared model, binds it to the
 * layout and observes its brand calendar list. Each emission clears the container, then inflates
 * one row per non-null entry followed by the total row.
 */
package app.doctorvisit;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.util.CommonUtils;

import app.databinding.BrandSummaryItemBinding;
import app.databinding.LinearListBinding;

import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductBrandOrRxDcrCalendarDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class DoctorVisitSummaryFragment extends Fragment {

  private DcrSummarySharedViewModel viewModel;

  private LinearListBinding binding;

  /**
   * Saved in onAttach and used to inflate rows and read the total label, so rendering assumes the
   * fragment is attached.
   */
  private Context context;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater,
                R.layout.doctor_visit_summary_by_brand_fragment,
                container,
                false);
    // Lets LiveData expressions in the layout update with this fragment's lifecycle.
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // This instance is never used; the summary comes from the DcrSummarySharedViewModel shared at
    // activity scope.
    DoctorVisitSummaryViewModel viewModel =
        new ViewModelProvider(this).get(DoctorVisitSummaryViewModel.class);
    // Activity scope shares one instance, and so the same brand list, with the other fragments of
    // this activity.
    this.viewModel = new ViewModelProvider(requireActivity()).get(DcrSummarySharedViewModel.class);
    binding.setViewModel(this.viewModel);
    observeSummary(this.viewModel.getBrandCalendar());
  }

  private void observeSummary(LiveData<List<ProductBrandOrRxDcrCalendarDTO>> liveData) {
    // Tied to the view lifecycle, so the observer is removed when the view is destroyed and rows
    // are never added to a binding whose view is gone.
    liveData.observe(getViewLifecycleOwner(), this::renderSummary);
  }

  private void renderSummary(List<ProductBrandOrRxDcrCalendarDTO> list) {
    // Clearing first stops repeated emissions from stacking rows. A null or empty list leaves the
    // container empty, with no total row.
    binding.container.removeAllViews();
    if (CommonUtils.isNotEmpty(list)) {
      int totalCount = 0;
      for (ProductBrandOrRxDcrCalendarDTO item : list) {
        if (item == null) continue;
        BrandSummaryItemBinding child =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                    R.layout.doctor_visit_summary_by_brand_list_item,
                null,
                false
            );
        child.setDto(item);
        binding.container.addView(child.getRoot());
        // Null counts are left out of the sum: counts 3, null and 5 give a total of 8.
        if (item.getCount() != null) {
          totalCount += item.getCount().intValue();
        }
      }
      // A synthetic entry, whose brand name is the localized total label, reuses the brand row
      // layout.
      ProductBrandOrRxDcrCalendarDTO item = new ProductBrandOrRxDcrCalendarDTO();
      ProductBrandDTO productBrand = new ProductBrandDTO();
      productBrand.setName(context.getResources().getString(R.string.common_total));
      item.setProductBrand(productBrand);
      item.setCount(totalCount);
      BrandSummaryItemBinding child =
          DataBindingUtil.inflate(
              LayoutInflater.from(context),
                  R.layout.doctor_visit_summary_by_brand_list_item,
              null,
              false
          );
      child.setDto(item);
      // Bold text sets the total row apart from the brand rows.
      child.nameText.setTypeface(child.nameText.getTypeface(), Typeface.BOLD);
      child.countText.setTypeface(child.countText.getTypeface(), Typeface.BOLD);
      binding.container.addView(child.getRoot());
    }
  }
}
