/*
 * Drives a data-bound entry form where the user picks a doctor, institute, department and
 * seen-from site, adds products with quantities and enters a count before submitting.
 * MasterDataViewModel holds the form state: onActivityCreated wires click listeners and observers,
 * each observer rebuilds a spinner or the product rows when its LiveData changes, and user choices
 * go back through the view model's setters. Quantities are clamped to 1 through 100000. Submission
 * validates the count and products, maps the selections into a SynoRioDTO sent by SynoRioAddTask,
 * and the task answers through onResult.
 */
package com.dalveno.generic.ui.synoRio;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.FragmentFormBinding;
import app.databinding.ProductQuantityItemBinding;
import app.domain.SeenFromItem;
import app.mapper.DepartmentMapper;
import app.mapper.DoctorMapper;
import app.mapper.InstituteMapper;
import app.mapper.ProductMapper;
import app.model2.BookingRecord;
import app.model2.DoctorRowRecord;
import app.model2.ShipmentRecord;
import app.model2.SyncSettings;
import app.model3.ReportFilter;
import app.order.ui.QuantityDialogFragment;
import app.synorio.SynoRioAddTask;
import app.melsavan.MasterDataViewModel;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SynoRioDTO;
import com.dalveno.generic.dto.SynoRioDetailDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.doctor.DoctorDialogFragment;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class SynoRioAddFragment extends Fragment implements ResultCallback {

  /**
   * Set in onCreateView; every listener and observer below reaches views through it, so they can
   * only be wired after the view exists.
   */
  private FragmentFormBinding binding;

  private MasterDataViewModel viewModel;
  private Context context;
  /**
   * Guards the one-time doctor load so that recreating the view, which reruns onActivityCreated,
   * does not reset the doctor already chosen.
   */
  private boolean initialized = false;
  /**
   * Generated once in onCreate and sent with every submission from this fragment instance, so
   * repeated submits carry the same value.
   */
  private String guid;

  /**
   * Steps the row's amount up by one and rebinds the row; 100000 is the ceiling, so 100000 plus
   * one becomes 100001 and is pulled back to 100000. A null amount stays null.
   */
  private static void increaseQuantity(ReportFilter item, ProductQuantityItemBinding itemBinding, View v) {
    Double quantity = item.getAmount();
    if (quantity != null) {
      quantity++;
      if (quantity > 100000) {
        quantity = (double) 100000;
      }
    }
    item.setAmount(quantity);
    itemBinding.setItem(item);
  }

  private static void decreaseQuantity(
    ReportFilter item,
    ProductQuantityItemBinding itemBinding,
    View v
  ) {
    // Mirror of increaseQuantity with a floor of 1: an amount of 1 becomes 0 and is raised back to
    // 1, so the minus button never yields zero or a negative amount.
    Double quantity = item.getAmount();
    if (quantity != null) {
      quantity--;
      if (quantity < 1) {
        quantity = (double) 1;
      }
    }
    item.setAmount(quantity);
    itemBinding.setItem(item);
  }

  private void onDoctorSelected(
    DoctorDialogFragment dialog,
    DoctorRowRecord doctor
  ) {
    // A null doctor from the dialog only closes it; otherwise the view model reloads using the
    // doctor's owner id.
    if (doctor != null) {
      viewModel.loadInstitute(doctor.getOwnerId());
    }
    dialog.dismiss();
  }

  private void onDoctorClick(View v) {
    showDoctorDialog();
  }

  private void onClearDoctorClick(View v) {
    clearDoctor();
  }

  private void onProductClick(View v) {
    showProductDialog();
  }

  private void onSubmitClick(View v) {
    submit();
  }

  private static void onDoctorChanged(DoctorRowRecord doctor) {}

  private static void onProductsChanged(List<SyncSettings> syncSettings) {}

  private static void onInstituteChanged(ShipmentRecord institute) {}

  private static void onSeenFromChanged(SeenFromItem seenFrom) {}

  private static void onDepartmentChanged(BookingRecord department) {}

  private void removeProduct(
    List<ReportFilter> items,
    int index,
    DialogInterface dialog,
    int which
  ) {
    // Removes by position from the same list the rows were built from, then pushes that list back
    // through setPending, whose observer rebuilds every row with fresh indexes.
    items.remove(index);
    viewModel.setPending(items);
  }

  private boolean onProductLongClick(
    ReportFilter reportFilter,
    List<ReportFilter> items,
    int index,
    View v
  ) {
    try {
      // The description is only used as the warning text and stays null when the filter or its
      // product is missing; confirming the warning removes the row at index, and returning true
      // consumes the long press.
      String name = null;
      if (reportFilter != null) {
        SyncSettings product = reportFilter.getPeriod();
        if (product != null) {
          name = product.getDescription();
        }
      }
      UiHelper.showDeleteWarning(
        context,
        name,
        (i, w) -> removeProduct(items, index, i, w)
      );
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return true;
  }

  /**
   * Populates the spinner of the Add RX
   * page
   */
  private void populateSeenFromSpinner(List<SeenFromItem> items) {
    // A null list becomes an empty one so the placeholder can still be added.
    if (items == null) {
      items = new ArrayList<>();
    }
    // Index 0 holds a null placeholder shown as please-select; the check skips insertion when the
    // list already starts with null, so a list delivered again does not get a second placeholder.
    // The list is changed in place.
    if (items.isEmpty() || items.get(0) != null) {
      items.add(0, null);
    }
    List<String> captions = new ArrayList<>();
    for (SeenFromItem item : items) {
      String caption = item == null
        ? getResources().getString(R.string.common_please_select)
        : UiHelper.nonEmptyOrDummy(context, item.getDisplayName());
      captions.add(caption);
    }
    ArrayAdapter<String> itemAdapter = new ArrayAdapter<>(
      context,
      android.R.layout.simple_spinner_dropdown_item,
      captions
    );
    binding.leftInclude.spinner.setAdapter(itemAdapter);
    // With exactly one real entry, for example [placeholder, A], the size is 2 and A at position 1
    // is preselected; otherwise the placeholder stays selected.
    int selection = items.size() == 2 ? 1 : 0;
    binding.leftInclude.spinner.setSelection(selection);
    List<SeenFromItem> finalItems = items;
    binding.leftInclude.spinner.setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(
          AdapterView<?> parent,
          View view,
          int position,
          long id
        ) {
          // Captions were built in the same order as finalItems, so the spinner position indexes
          // straight into it; position 0 passes null, clearing the selection.
          SeenFromItem selected = finalItems.get(position);
          viewModel.setSelectedSite(selected);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
      }
    );
  }

  /**
   * Populates the spinner of the Add RX
   * page
   */
  private void populateDepartmentSpinner(List<BookingRecord> items) {
    if (items == null) {
      items = new ArrayList<>();
    }
    // Same placeholder rule as the seen-from spinner: a null first entry is added once and shown
    // as please-select.
    if (items.isEmpty() || items.get(0) != null) {
      items.add(0, null);
    }
    List<String> captions = new ArrayList<>();
    for (BookingRecord item : items) {
      String caption = item == null
        ? getResources().getString(R.string.common_please_select)
        : UiHelper.nonEmptyOrDummy(context, item.getLabel());
      captions.add(caption);
    }
    ArrayAdapter<String> itemAdapter = new ArrayAdapter<>(
      context,
      android.R.layout.simple_spinner_dropdown_item,
      captions
    );
    binding.rightInclude.spinner.setAdapter(itemAdapter);
    // Preselects the single real department when there is one; choosing the placeholder at
    // position 0 sends null to setSelectedRegion.
    int selection = items.size() == 2 ? 1 : 0;
    binding.rightInclude.spinner.setSelection(selection);
    List<BookingRecord> finalItems = items;
    binding.rightInclude.spinner.setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(
          AdapterView<?> parent,
          View view,
          int position,
          long id
        ) {
          BookingRecord selected = finalItems.get(position);
          viewModel.setSelectedRegion(selected);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
      }
    );
  }

  /**
   * Populates the spinner of the Add RX
   * page
   */
  private void populateInstituteSpinner(List<ShipmentRecord> items) {
    if (items == null) {
      items = new ArrayList<>();
    }
    if (items.isEmpty() || items.get(0) != null) {
      items.add(0, null);
    }
    List<String> captions = new ArrayList<>();
    for (ShipmentRecord t : items) {
      // The placeholder here uses the institute-select caption instead of the generic
      // please-select text.
      String caption = t == null
        ? getResources().getString(R.string.institute_select)
        : UiHelper.nonEmptyOrDummy(context, t.getLabel());
      captions.add(caption);
    }
    ArrayAdapter<String> itemAdapter = new ArrayAdapter<>(
      context,
      android.R.layout.simple_spinner_dropdown_item,
      captions
    );
    binding.sortSpinner.setAdapter(itemAdapter);
    // Unlike the other two spinners, this one always starts on the placeholder, even when only one
    // institute exists.
    binding.sortSpinner.setSelection(0);
    List<ShipmentRecord> finalItems = items;
    binding.sortSpinner.setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(
          AdapterView<?> parent,
          View view,
          int position,
          long id
        ) {
          ShipmentRecord selected = finalItems.get(position);
          viewModel.setSelectedDept(selected);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
      }
    );
  }

  private void populateProductList(List<ReportFilter> reportFilters) {
    // Old rows are cleared first because this runs on every change of the pending list.
    binding.containerLayout.removeAllViews();
    if (CommonUtils.isNotEmpty(reportFilters)) {
      int index = 0;
      for (ReportFilter reportFilter : reportFilters) {
        // Copies the index before incrementing so each long-click lambda captures its own
        // effectively final position; a null filter gets no row but still uses up an index,
        // keeping positions aligned with the list.
        int i = index;
        index++;
        View itemLayout = createProductRow(reportFilter);
        if (itemLayout != null) {
          binding.containerLayout.addView(itemLayout);
          itemLayout.setOnLongClickListener(
            v -> onProductLongClick(reportFilter, reportFilters, i, v)
          );
        }
      }
    }
  }

  private void observeDoctor(LiveData<DoctorRowRecord> liveData) {
    // Each observer is tied to the view lifecycle owner, so it is dropped when the view is
    // destroyed and added again by observeViewModel on the next onActivityCreated.
    liveData.observe(getViewLifecycleOwner(), t -> onDoctorChanged(t));
  }

  private void observeSeenFrom(LiveData<List<SeenFromItem>> liveData) {
    liveData.observe(getViewLifecycleOwner(), t -> populateSeenFromSpinner(t));
  }

  private void observeDepartments(LiveData<List<BookingRecord>> liveData) {
    liveData.observe(getViewLifecycleOwner(), t -> populateDepartmentSpinner(t));
  }

  private void observeInstitutes(LiveData<List<ShipmentRecord>> liveData) {
    liveData.observe(getViewLifecycleOwner(), t -> populateInstituteSpinner(t));
  }

  private void observeProductList(LiveData<List<SyncSettings>> liveData) {
    liveData.observe(getViewLifecycleOwner(), t -> onProductsChanged(t));
  }

  private void observeInstitute(LiveData<ShipmentRecord> liveData) {
    liveData.observe(getViewLifecycleOwner(), t -> onInstituteChanged(t));
  }

  private void observeSeenFromItem(LiveData<SeenFromItem> liveData) {
    liveData.observe(getViewLifecycleOwner(), t -> onSeenFromChanged(t));
  }

  private void observeDepartment(LiveData<BookingRecord> liveData) {
    liveData.observe(getViewLifecycleOwner(), t -> onDepartmentChanged(t));
  }

  private void observeProducts(LiveData<List<ReportFilter>> liveData) {
    liveData.observe(getViewLifecycleOwner(), t -> populateProductList(t));
  }

  private View createProductRow(ReportFilter item) {
    // Builds one editable row bound to item and returns null for a null item; the buttons, the
    // text watcher and the focus listener all write into the same ReportFilter object that sits in
    // the pending list.
    View view = null;
    if (item != null) {
      ProductQuantityItemBinding itemBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.product_quantity_list_item,
        null,
        false
      );
      itemBinding.setItem(item);
      itemBinding.setEditable(true);
      itemBinding.increaseButton.setOnClickListener(
        v -> increaseQuantity(item, itemBinding, v)
      );
      itemBinding.decreaseButton.setOnClickListener(
        v -> decreaseQuantity(item, itemBinding, v)
      );
      itemBinding.quantityInput.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            try {
              // Empty text leaves the stored amount unchanged. Otherwise the text is parsed and
              // clamped, so "0.5" becomes 1 and "250000" becomes 100000; only a clamp triggers a
              // rebind, so an in-range edit is not overwritten while typing. Unparsable text
              // throws and is only logged, leaving the amount as it was.
              if (s != null && s.length() != 0) {
                String quantityStr = s.toString();
                double quantity = 1;
                boolean reset = false;
                if (CommonUtils.isNotBlank(quantityStr)) {
                  quantity = Double.valueOf(quantityStr);
                  if (quantity < 1) {
                    quantity = 1;
                    reset = true;
                  }
                  if (quantity > 100000) {
                    quantity = 100000;
                    reset = true;
                  }
                }
                item.setAmount(quantity);
                if (reset) {
                  itemBinding.setItem(item);
                }
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        }
      );
      // Runs on both gaining and losing focus and applies the same 1 to 100000 clamp; here blank
      // text stores the default of 1 instead of being ignored, and unparsable text returns without
      // touching the amount.
      itemBinding.quantityInput.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            Editable eq = itemBinding.quantityInput.getText();
            String quantityStr = (eq != null) ? eq.toString() : null;
            double quantity = 1;
            boolean reset = false;
            if (CommonUtils.isNotBlank(quantityStr)) {
              try {
                quantity = Double.valueOf(quantityStr);
              } catch (NumberFormatException ex) {
                ex.printStackTrace();
                return;
              }
              if (quantity < 1) {
                quantity = 1;
                reset = true;
              }
              if (quantity > 100000) {
                quantity = 100000;
                reset = true;
              }
            }
            item.setAmount(quantity);
            if (reset) {
              itemBinding.setItem(item);
            }
          }
        }
      );
      view = itemBinding.getRoot();
    }
    return view;
  }

  private void showDoctorDialog() {
    // The dialog is only shown when the attached context is an Activity; the chosen doctor comes
    // back through the listener, and onDoctorSelected dismisses the dialog.
    if (context instanceof Activity) {
      FragmentTransaction fft = getChildFragmentManager().beginTransaction();
      DoctorDialogFragment dialog = DoctorDialogFragment.newInstance();
      dialog.show(fft, "doctor");
      dialog.setListener(doctor -> onDoctorSelected(dialog, doctor));
    }
  }

  private void clearDoctor() {
    // Loading with null clears the doctor selection; startup makes the same call when no DOCTOR_ID
    // argument is given.
    viewModel.loadInstitute(null);
  }

  private void showProductDialog() {
    FragmentTransaction fft = getChildFragmentManager().beginTransaction();
    // Either value may be null if its LiveData has not been set yet; confirmed items replace the
    // pending list, and its observer turns them into rows.
    List<SyncSettings> reportFilters = viewModel.getStatuses().getValue();
    List<ReportFilter> pending = viewModel.getPending().getValue();
    QuantityDialogFragment dialog = QuantityDialogFragment.newInstance(
      reportFilters,
      pending
    );
    dialog.show(fft, "product");
    dialog.setConfirmListener(new QuantityDialogFragment.ConfirmListener() {
      @Override
      public void confirm(List<ReportFilter> items, int pos) {
        viewModel.setPending(items);
      }
    });
  }

  private void submit() {
    if (validateInput()) {
      submitSynoRio();
    }
  }

  private boolean validateInput() {
    // Checks run in order and stop at the first failure, so only one toast shows: a missing count
    // first, then an empty product list.
    String rxCountStr = viewModel.getSearchText().get();
    if (CommonUtils.isNullOrEmpty(rxCountStr)) {
      UiHelper.showToastRes(context, R.string.rx_count_validation);
      return false;
    }
    List<ReportFilter> pending = viewModel.getPending().getValue();
    if (CommonUtils.isEmpty(pending)) {
      UiHelper.showToastRes(context, R.string.product_validation);
      return false;
    }
    return true;
  }

  private void submitSynoRio() {
    SynoRioDTO dto = new SynoRioDTO();
    dto.setGuid(guid);
    // The doctor is read from getSelectedInstitute and the institute from getSelectedDept;
    // department and seen-from are only set on the DTO when an institute is chosen.
    DoctorRowRecord doctor = viewModel.getSelectedInstitute().getValue();
    dto.setDoctor(DoctorMapper.toDoctorDto(doctor));

    ShipmentRecord department = viewModel.getSelectedDept().getValue();
    dto.setInstitute(InstituteMapper.toInstitute(department));
    if (department != null) {
      BookingRecord site = viewModel.getSelectedRegion().getValue();
      dto.setDepartment(DepartmentMapper.toDepartment(site));
      SeenFromItem seenFrom = viewModel.getSelectedSiteLive().getValue();
      if (seenFrom != null) {
        dto.setSeenFrom(seenFrom.getName());
      }
    }

    String rxCountStr = viewModel.getSearchText().get();
    // parseIntSafe converts the count text; validateInput has already ensured it is not empty.
    dto.setRxCount(CommonUtils.parseIntSafe(rxCountStr));

    List<SynoRioDetailDTO> detailList = new ArrayList<>();
    List<ReportFilter> pending = viewModel.getPending().getValue();
    // Only entries with a product become detail lines; null filters and filters without a product
    // are skipped, so the detail list can be shorter than the pending list.
    if (CommonUtils.isNotEmpty(pending)) {
      for (ReportFilter item : pending) {
        if (item != null) {
          SyncSettings product = item.getPeriod();
          if (product != null) {
            SynoRioDetailDTO detailDTO = new SynoRioDetailDTO();
            detailDTO.setProduct(ProductMapper.toProductSummaryDto(product));
            detailDTO.setQuantity(item.getAmount());
            detailList.add(detailDTO);
          }
        }
      }
    }
    dto.setDetailList(detailList);

    // The task reports back through onResult on this fragment.
    SynoRioAddTask task = new SynoRioAddTask(context, this);
    task.addSynoRio(dto);
  }

  private void bindClickListeners() {
    binding.iconOne.setOnClickListener(v -> onDoctorClick(v));
    binding.iconThree.setOnClickListener(v -> onClearDoctorClick(v));
    binding.iconTwo.setOnClickListener(v -> onProductClick(v));
    binding.actionButton.setOnClickListener(v -> onSubmitClick(v));
  }

  private void observeViewModel() {
    // The getters feed the observers as follows: departments fill the institute spinner, regions
    // fill the department spinner, and institutes fill the seen-from spinner.
    observeDoctor(viewModel.getSelectedInstitute());
    observeInstitutes(viewModel.getDepartments());
    observeInstitute(viewModel.getSelectedDept());
    observeDepartments(viewModel.getRegions());
    observeDepartment(viewModel.getSelectedRegion());
    observeSeenFrom(viewModel.getInstitutes());
    observeSeenFromItem(viewModel.getSelectedSiteLive());
    observeProductList(viewModel.getStatuses());
    observeProducts(viewModel.getPending());
  }

  @Override
  public void onResult(Result result) {
    if (result == null) {
      return;
    }
    // Only results for SynoRioAddTask are handled; an EmptyResult is sent to the catch and only
    // logged, so no success dialog appears.
    if (CommonUtils.equalsInteger(result.getRequestCode(), SynoRioAddTask.taskId)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        UiHelper.showDialogHideView(
          context,
          binding.getRoot(),
          R.string.dialog_title_success,
          R.string.submit_successful
        );
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // ViewModel
    viewModel = new ViewModelProvider(this).get(MasterDataViewModel.class);
    binding.setViewModel(viewModel);
    viewModel.ignoreId(null);
    // Runs once per fragment instance, so a recreated view keeps the doctor already loaded into
    // the view model.
    if (!initialized) {
      // Doctor ID
      Long doctorId = null;
      Bundle bundle = getArguments();
      // A doctor id is taken only when TYPE is 1 and DOCTOR_ID is present; otherwise loadInstitute
      // gets null and the form starts with no doctor.
      if (
        bundle != null &&
        bundle.getInt("TYPE", 0) == 1 &&
        bundle.containsKey("DOCTOR_ID")
      ) {
        doctorId = bundle.getLong("DOCTOR_ID");
      }
      viewModel.loadInstitute(doctorId);
      initialized = true;
    }
    // Listeners and observers are bound on every call because each view recreation brings new
    // views and a new view lifecycle.
    bindClickListeners();
    observeViewModel();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // context is already set here because onAttach runs before onCreate.
    guid = CommonUtils.generateUniqueId(context);
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {
    binding =
      DataBindingUtil.inflate(inflater, R.layout.seen_rx_add_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The host must be HomeActivity; this form hides the bottom navigation while it is shown.
    HomeActivity activity = (HomeActivity) requireActivity();
    activity.hideBottomNav();
  }
}
