/*
 * Shows a bottom-sheet form for choosing a market and a start and end date for a list filter. On
 * creation it copies the filter from an activity-scoped view model into a fragment-scoped one,
 * seeds a market picker child fragment from that copy, and wires Apply, Cancel and the two date
 * fields. Market and date picks write into the local copy and create it when absent. Apply hands
 * the copy to the shared model and marks it applied, and both buttons dismiss the sheet.
 */
package app.ixtebex;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.HeaderFooterBinding;
import app.filter.IxteBexFilter;
import app.model2.ReportRecord;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

/**
 * Bottom-sheet filter editor. It edits a private copy of the shared filter and only writes it back
 * to the activity-scoped dialog view model when Apply is pressed.
 */
public class IxteBexListFilterDialog extends BottomSheetDialogFragment {

  // Attached context
  private Context context;

  // View models
  private IxteBexListFilterViewModel filterViewModel;
  /**
   * Activity-scoped, so the result outlives this dialog and is visible to the screen that opened
   * it.
   */
  private IxteBexDialogViewModel dialogViewModel;

  // Data binding
  private HeaderFooterBinding binding;

  public IxteBexListFilterDialog() {
    // Required empty public constructor
  }

  /**
   * Setup click listeners
   */
  private void setupClickListeners() {
    // Both date views route to showDatePicker with their own view id; that id is how the picker
    // and its listener know which end of the range to fill.
    binding.footer.cancelButton.setOnClickListener(this::onCancelClicked);
    binding.footer.applyButton.setOnClickListener(this::onApplyClicked);

    binding.header.startDateView.setOnClickListener(this::onStartDateClicked);
    binding.header.endDateView.setOnClickListener(this::onEndDateClicked);
  }

  /**
   * Handles what to do when cancel button has been clicked
   *
   * @param view Cancel button View
   */
  private void onCancelClicked(View view) {
    dismiss();
  }

  /**
   * Handles what to do when apply button has been clicked
   *
   * @param view Apply button View
   */
  private void onApplyClicked(View view) {
    // Hands over the edited copy; setting applied afterwards means observers of applied read the
    // new filter.
    dialogViewModel.setFilter(filterViewModel.getFilter().getValue());
    dialogViewModel.setApplied(true);
    // Cancel and Apply both dismiss, but only Apply touches the dialog view model, so cancelling
    // leaves the shared filter unchanged.
    dismiss();
  }

  /**
   * Handles what to do when clicked on start date view
   * @param view View
   */
  private void onStartDateClicked(View view) {
    showDatePicker(view.getId());
  }

  /**
   * Handles what to do when clicked on end date view
   * @param view View
   */
  private void onEndDateClicked(View view) {
    showDatePicker(view.getId());
  }

  /**
   * Static and stateless; it is called from the show listener installed in onCreateDialog, so it
   * runs each time the dialog is shown.
   */
  private static void expandBottomSheet(final DialogInterface dialogInterface) {
    final BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
    // The sheet view is looked up only after the dialog is shown; before that it may not exist.
    final FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
    if (bottomSheet != null) {
      // Opens the sheet fully instead of at its peek height, so the whole filter form is visible.
      BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  /**
   * Handles logic after a market has been selected
   *
   * @param market Market
   */
  private void onMarketSelected(ReportRecord market) {
    // The filter may be null when nothing was applied before, so one is created before the market
    // is set.
    if (filterViewModel.getFilter().getValue() == null) {
      // setValue replaces the LiveData's value, so unlike the in-place market set below, this step
      // does notify observers of the filter.
      filterViewModel.setFilter(new IxteBexFilter());
    }
    // Mutates the held filter in place, so LiveData observers are not notified of the market
    // change.
    filterViewModel.getFilter().getValue().setMarket(market);
  }

  /**
   * Use this factory method to create a new instance of this fragment
   *
   * @return A new instance of fragment {@link IxteBexListFilterDialog}.
   */
  public static IxteBexListFilterDialog newInstance() {
    // Takes no arguments, because the starting filter is read from the activity-scoped view model
    // and not from fragment arguments.
    return new IxteBexListFilterDialog();
  }

  /**
   * Setups market fragment child
   */
  private void setupMarketFragment() {
    // Passes the current market id, or null when no filter exists, so the market picker starts
    // from the prior choice.
    IxteBexFilter initFilter = filterViewModel.getFilter().getValue();
    MarketLevelFragment fragment =
        MarketLevelFragment.newInstance(initFilter != null ? initFilter.getMarketId() : null);

    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // Uses replace rather than add, so running this setup again swaps the child instead of
    // stacking a second picker in the container.
    transaction.replace(R.id.market_fragment_container, fragment);
    transaction.commit();

    // The listener is attached after the commit is scheduled, but before any selection can happen.
    fragment.setListener(this::onMarketSelected);
  }

  /**
   * Displays date picker dialog for given view id
   * @param viewId View id
   */
  private void showDatePicker(int viewId) {
    // Stays null when no filter exists or the view id is neither date field, and the picker then
    // opens on today.
    Calendar date = null;
    if (filterViewModel.getFilter().getValue() != null) {
      // Ids are compared against the binding's views, so the same ids wired in setupClickListeners
      // decide which date is read.
      if (viewId == binding.header.startDateView.getId()) {
        date = filterViewModel.getFilter().getValue().getStartDate();
      } else if (viewId == binding.header.endDateView.getId()) {
        date = filterViewModel.getFilter().getValue().getEndDate();
      }
    }
    showDatePickerDialog(viewId, date);
  }

  /**
   * Shows date picker dialog
   * @param viewId View id
   * @param date Date
   */
  private void showDatePickerDialog(int viewId, Calendar date) {
    DatePickerDialog.OnDateSetListener listener =
        new DatePickerDialog.OnDateSetListener() {
          // Runs only when the user confirms a date; dismissing the picker leaves the filter
          // untouched.
          public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Calendar c = Calendar.getInstance();
            // Only year, month and day are set, so c keeps the current hour, minute and second;
            // the month is the zero-based value the picker returns, e.g. 0 for January, passed
            // straight to Calendar.MONTH.
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DAY_OF_MONTH, day);

            // Creates the filter lazily, as in market selection, since the user may pick a date
            // first.
            if (filterViewModel.getFilter().getValue() == null) {
              filterViewModel.setFilter(new IxteBexFilter());
            }
            // Start and end are set independently; nothing here checks that start is before end.
            if (viewId == binding.header.startDateView.getId()) {
              // Writes go only into the local filter; the shared filter changes only when Apply
              // copies this object across.
              filterViewModel.getFilter().getValue().setStartDate(c);
            } else if (viewId == binding.header.endDateView.getId()) {
              filterViewModel.getFilter().getValue().setEndDate(c);
            }
          }
        };

    // Calendar months are zero-based, matching what DatePickerDialog expects, so no offset is
    // applied.
    Calendar d = date != null ? date : Calendar.getInstance();
    DatePickerDialog dialog =
        new DatePickerDialog(
            context,
            listener,
            d.get(Calendar.YEAR),
            d.get(Calendar.MONTH),
            d.get(Calendar.DAY_OF_MONTH));

    // Each click creates a new dialog; the listener captures viewId, so the result goes to the
    // field that was tapped.
    dialog.show();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // ViewModel
    filterViewModel = new ViewModelProvider(this).get(IxteBexListFilterViewModel.class);
    // binding is non-null here because onCreateView, which inflates it, runs before
    // onActivityCreated; setModel must follow the get above so the layout binds to the new model.
    binding.setModel(filterViewModel);
    dialogViewModel = new ViewModelProvider(requireActivity()).get(IxteBexDialogViewModel.class);

    // Copies the shared filter so edits stay local until Apply; a null shared filter is passed to
    // copyOf as is.
    filterViewModel.setFilter(IxteBexFilter.copyOf(dialogViewModel.getFilter()));
    // Needs filterViewModel set first, because the market fragment is seeded from its filter.
    setupMarketFragment();
    // Listeners are wired last, after the model and market fragment exist, so a click cannot reach
    // a null filterViewModel.
    setupClickListeners();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Kept for building the date picker dialog.
    this.context = context;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
    BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    d.setOnShowListener(
        new DialogInterface.OnShowListener() {
          @Override
          public void onShow(DialogInterface dialogInterface) {
            expandBottomSheet(dialogInterface);
          }
        });
    return d;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    // Binding
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.doctor_order_list_filter_dialog_fragment, container, false);
    // Lets bound LiveData update the views for as long as this fragment lives.
    binding.setLifecycleOwner(this);

    // The root view becomes the dialog's content; the filter model is attached later, in
    // onActivityCreated.
    return binding.getRoot();
  }
}
