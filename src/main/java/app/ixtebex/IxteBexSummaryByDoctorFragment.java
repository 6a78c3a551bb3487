/*
 * Shows a summary report as one row per doctor, followed by a bold total row. It observes an
 * activity-scoped summary view model, so the data is shared with the hosting activity. onAttach
 * keeps the context used for inflating rows and reading strings. onCreateView creates the binding,
 * and onActivityCreated then binds the view model and starts observing. That order matters,
 * because observing needs both the binding and the view lifecycle owner.
 */
package app.ixtebex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.IxteBexSummaryByDoctorListItemBinding;
import app.databinding.SummaryBinding;
import app.util.CommonUtils;

import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.IxteBexSummaryReportDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import android.graphics.Typeface;

public class IxteBexSummaryByDoctorFragment extends Fragment {

  private Context context;

  // View models
  private IxteBexSummaryViewModel viewModel;

  // Data binding
  private SummaryBinding binding;

  public IxteBexSummaryByDoctorFragment() {
    // Required empty public constructor
  }

  /**
   * Populates summary
   * @param summaries Report summaries
   */
  private void populateDoctorSummary(List<IxteBexSummaryReportDTO> summaries) {
    // Clears the old rows first, so each emission rebuilds the list instead of appending to it.
    binding.contentLayout.removeAllViews();
    // For a null or empty list the container stays empty, and no total row is added.
    if (CommonUtils.isNotEmpty(summaries)) {
      int count = 0;
      double amount = 0.0;
      for(IxteBexSummaryReportDTO s : summaries) {
        // Null entries get no row and add nothing to the totals.
        if(s == null) continue;
        IxteBexSummaryByDoctorListItemBinding b =
            DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.doctor_order_summary_by_doctor_list_item,
                null,
                false);
        b.setItem(s);
        binding.contentLayout.addView(b.getRoot());
        // A missing count or amount counts as zero. For example, counts 3, null and 2 with amounts
        // 10.5, 4.0 and null give a total of 5 and 14.5.
        if(s.getCount() != null) count += s.getCount();
        if(s.getAmount() != null) amount += s.getAmount();
      }
      // Adding total
      IxteBexSummaryReportDTO totalSummary = new IxteBexSummaryReportDTO();
      DoctorDTO doctor = new DoctorDTO();
      doctor.setName(context.getResources().getString(R.string.common_total));
      totalSummary.setDoctor(doctor);
      totalSummary.setCount(count);
      totalSummary.setAmount(amount);
      IxteBexSummaryByDoctorListItemBinding b =
          DataBindingUtil.inflate(
              LayoutInflater.from(context), R.layout.doctor_order_summary_by_doctor_list_item,null,
              false);
      b.setItem(totalSummary);
      // Only the total row gets bold text in its three fields.
      b.thirdText.setTypeface(b.thirdText.getTypeface(), Typeface.BOLD);
      b.secondText.setTypeface(b.secondText.getTypeface(), Typeface.BOLD);
      b.firstText.setTypeface(b.firstText.getTypeface(), Typeface.BOLD);
      binding.contentLayout.addView(b.getRoot());
    }
  }

  /**
   * Observe Summary report
   * @param summary Summary
   */
  private void observeSummary(LiveData<List<IxteBexSummaryReportDTO>> summary) {
    // Because this is tied to the view lifecycle, the observer is removed when the view is
    // destroyed and added again with the next view.
    summary.observe(
        getViewLifecycleOwner(),
        s -> populateDoctorSummary(s));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // ViewModel
    IxteBexSummaryByDoctorViewModel viewModel = new ViewModelProvider(this).get(
        IxteBexSummaryByDoctorViewModel.class);
    // Using the activity as the scope returns the same instance that the activity holds.
    this.viewModel = new ViewModelProvider(requireActivity()).get(IxteBexSummaryViewModel.class);
    binding.setSummary(this.viewModel);

    // Initializing fragment
    observeSummary(this.viewModel.getSummaries());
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
    binding = DataBindingUtil.inflate(inflater, R.layout.doctor_order_summary_by_doctor_fragment, container, false);
    // Without a lifecycle owner, LiveData expressions in the layout would not update.
    binding.setLifecycleOwner(this);

    return binding.getRoot();
  }
}
