/*
 * Shows a bottom sheet where the user edits the payment list filter. A status spinner and two date
 * fields change a working filter held in the dialog's own PaymentFilterViewModel. That working
 * filter starts from DateRangeState.copy of the filter in the activity-scoped
 * PaymentSharedViewModel; Apply hands it back to that shared model and marks it applied, while
 * Cancel only dismisses. Call order matters: onAttach stores the context and onCreateView inflates
 * the binding, and onActivityCreated needs both to build the view models, spinner and listeners.
 */
package app.payment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.FilterLayoutBinding;
import app.filter.DateRangeState;
import app.util.UiHelper;
import payment.PaymentSharedViewModel;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class PaymentFilterDialog extends BottomSheetDialogFragment {

  private FilterLayoutBinding binding;
  private Context context;
  private PaymentSharedViewModel sharedViewModel;
  private PaymentFilterViewModel viewModel;

  private void bindListeners() {
    binding.topLayout.cancelButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            onCancelClick(view);
          }
        });
    binding.topLayout.applyButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            onApplyClick(view);
          }
        });
    binding.dateRangeLayout.startDateView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            onStartDateClick(view);
          }
        });
    binding.dateRangeLayout.endDateView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            onEndDateClick(view);
          }
        });
  }

  private void onCancelClick(View view) {
    dismiss();
  }

  private void onApplyClick(View view) {
    // getValue can be null here and is passed on as it is, before the applied flag is raised.
    sharedViewModel.setFilter(viewModel.getFilter().getValue());
    sharedViewModel.setApplied(true);
    dismiss();
  }

  private void onStartDateClick(View view) {
    pickDate(view.getId());
  }

  private void onEndDateClick(View view) {
    pickDate(view.getId());
  }

  private void onFilterChanged(DateRangeState filter) {
    if (filter == null) return;
    // Selects the spinner row whose status name equals the filter's search text. This works
    // because statusNames and the spinner's display names come from the same statusOptions list in
    // the same order.
    int indx = UiHelper.indexOfString(viewModel.getStatusNames(), filter.getSearchText());
    binding.statusLayout.spinner.setSelection(indx);
  }

  public static PaymentFilterDialog newInstance() {
    return new PaymentFilterDialog();
  }

  private void setupStatusSpinner() {
    ArrayAdapter adapter =
        new ArrayAdapter<String>(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            viewModel.getStatusDisplayNames());
    binding.statusLayout.spinner.setAdapter(adapter);
    binding.statusLayout.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // A filter is created on the first selection, so the status can be stored even when
            // the shared model had none.
            if (viewModel.getFilter().getValue() == null) {
              viewModel.setFilter(new DateRangeState());
            }
            // The enum name is stored, not the display text. The field is changed on the held
            // object without setValue, so observers such as onFilterChanged are not called again.
            viewModel
                .getFilter()
                .getValue()
                .setSearchText(viewModel.getStatusOptions().get(i).name());
          }

          @Override
          public void onNothingSelected(AdapterView<?> adapterView) {}
        });
  }

  private void pickDate(int viewId) {
    Calendar calendar = null;
    // With no working filter, calendar stays null and showDateDialog opens on today's date.
    if (viewModel.getFilter().getValue() != null) {
      if (viewId == binding.dateRangeLayout.startDateView.getId()) {
        calendar = viewModel.getFilter().getValue().getToDate();
      } else if (viewId == binding.dateRangeLayout.endDateView.getId()) {
        calendar = viewModel.getFilter().getValue().getFromDate();
      }
    }
    showDateDialog(viewId, calendar);
  }

  private void showDateDialog(int selectedDateId, Calendar date) {
    DatePickerDialog.OnDateSetListener listener =
        new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker datePicker, int i, int j, int k) {
            // Calendar.getInstance keeps the current time of day; only year, month and day are
            // replaced. DatePickerDialog reports a zero-based month, the same scale as
            // Calendar.MONTH, so j goes in unchanged.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, i);
            calendar.set(Calendar.MONTH, j);
            calendar.set(Calendar.DAY_OF_MONTH, k);
            if (viewModel.getFilter().getValue() == null) {
              viewModel.setFilter(new DateRangeState());
            }
            // The listener remembers which view opened it by id and writes into the matching date
            // field of the working filter, creating the filter first if needed. Like the spinner,
            // it changes the held object without notifying observers.
            if (selectedDateId == binding.dateRangeLayout.startDateView.getId()) {
              viewModel.getFilter().getValue().setToDate(calendar);
            } else if (selectedDateId == binding.dateRangeLayout.endDateView.getId()) {
              viewModel.getFilter().getValue().setFromDate(calendar);
            }
          }
        };
    Calendar calendar = date == null ? Calendar.getInstance() : date;
    DatePickerDialog dialog =
        new DatePickerDialog(
            context,
            listener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH));
    dialog.show();
  }

  private void observeFilter(LiveData<DateRangeState> filter) {
    filter.observe(
        getViewLifecycleOwner(),
        new Observer<DateRangeState>() {
          @Override
          public void onChanged(DateRangeState filterState) {
            onFilterChanged(filterState);
          }
        });
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // ViewModelProvider(this) scopes the working model to this dialog, while requireActivity()
    // gives a model shared with other fragments of the same activity.
    viewModel = new ViewModelProvider(this).get(PaymentFilterViewModel.class);
    binding.setModel(viewModel);
    sharedViewModel =
        new ViewModelProvider(requireActivity()).get((PaymentSharedViewModel.class));
    viewModel.setFilter(DateRangeState.copy(sharedViewModel.getFilter()));

    setupStatusSpinner();
    bindListeners();
    // The observer is tied to the view lifecycle, so it stops when the dialog's view is destroyed.
    // It is registered after setupStatusSpinner, so the spinner already has its adapter when the
    // first value arrives.
    observeFilter(viewModel.getFilter());
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.payment_list_filter_dialog_fragment, container, false);
    // Lets binding expressions in the layout observe LiveData, such as the model set in
    // onActivityCreated.
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }
}
