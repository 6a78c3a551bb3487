/*
 * Shows visit counts per doctor as a vertical stack of inflated rows, closed by a bold row holding
 * their sum. The data comes from the activity-scoped DcrSummarySharedViewModel. Its doctor-visits
 * LiveData is observed with the view lifecycle owner, and each emission goes to
 * populateSummaryList, which rebuilds the container. The callbacks depend on their order: onAttach
 * stores the context used for inflating rows, onCreateView creates the binding, and
 * onActivityCreated then binds the shared view model and starts observing. The binding must
 * therefore exist before observation begins.
 */
package app.doctorvisit;

import android.content.Context;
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

import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.databinding.DcrSummaryBinding;
import app.databinding.LinearItemBinding;

public class DoctorSummaryFragment extends Fragment {

  private DcrSummarySharedViewModel viewModel;
  /**
   * Set in onAttach. Used both to inflate each row and to read the localized label for the total
   * row.
   */
  private Context context;
  private LinearItemBinding binding;

  public DoctorSummaryFragment() {}

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.doctor_visit_summary_by_doctor_fragment, container, false);
    // Lets LiveData expressions in the fragment layout refresh themselves while the fragment is
    // active.
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  /**
   * Clears the container first, so every emission fully replaces the previous rows instead of
   * appending to them. When isNotEmpty rejects the list, the container stays empty and no total
   * row is shown.
   */
  private void populateSummaryList(List<DcrSummaryByDoctorDTO> dtoList) {
    binding.rootLayout.removeAllViews();
    if (CommonUtils.isNotEmpty(dtoList)) {
      int total = 0;
      for (DcrSummaryByDoctorDTO dto : dtoList) {
        if (dto == null) continue;
        // Inflated with no parent and not attached, so the row is added to rootLayout explicitly a
        // few lines below.
        DcrSummaryBinding itemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.doctor_visit_summary_by_doctor_list_item,
                null,
                false);
        itemBinding.setSummary(dto);
        this.binding.rootLayout.addView(itemBinding.getRoot());
        // A null visit count adds zero to the sum. For counts 3, null and 5, the total row shows
        // 8.
        total += dto.getVisitCount() != null ? dto.getVisitCount() : 0;
      }
      // prepare another view for total DCR count
      DcrSummaryByDoctorDTO totalDto = new DcrSummaryByDoctorDTO();
      DoctorDTO doctor = new DoctorDTO();
      doctor.setName(context.getResources().getString(R.string.common_total));
      totalDto.setDoctor(doctor);
      totalDto.setVisitCount(total);
      // The total row reuses the normal row layout with a synthetic DTO whose doctor name is the
      // common_total string, so it lines up with the rows above it.
      DcrSummaryBinding itemBinding =
          DataBindingUtil.inflate(
              LayoutInflater.from(context),
              R.layout.doctor_visit_summary_by_doctor_list_item,
              null,
              false);
      itemBinding.setSummary(totalDto);
      // Passing the current typeface keeps the layout's font family and only adds the bold style.
      itemBinding.countView.setTypeface(itemBinding.countView.getTypeface(), Typeface.BOLD);
      itemBinding.nameView.setTypeface(itemBinding.nameView.getTypeface(), Typeface.BOLD);
      this.binding.rootLayout.addView(itemBinding.getRoot());
    }
  }

  private void observeSummaries(LiveData<List<DcrSummaryByDoctorDTO>> doctorVisits) {
    // Tying the observer to the view lifecycle stops updates once the view is destroyed, so a
    // stale binding is never touched. A recreated view subscribes again.
    doctorVisits.observe(getViewLifecycleOwner(), this::populateSummaryList);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // This instance is never used; the binding and observer use the activity-scoped
    // DcrSummarySharedViewModel, shared with the other fragments of the activity.
    DcrSummaryViewModel viewModel = new ViewModelProvider(this).get(DcrSummaryViewModel.class);
    // Scoped to the activity, so this fragment and the activity's other fragments get the same
    // instance and see the same doctor visits.
    this.viewModel = new ViewModelProvider(requireActivity()).get(DcrSummarySharedViewModel.class);
    // Exposes the shared view model to the layout's data-binding expressions.
    this.binding.setItem(this.viewModel);
    this.observeSummaries(this.viewModel.getDoctorVisits());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }
}
