/*
 * Form for creating or editing one claim, in a mode chosen by the TYPE argument: 0 and 1 create,
 * and 2 edits a claim populated from the arguments. The fragment's view model supplies LiveData:
 * the type list fills a spinner, and the chosen type makes the view model load the type's info
 * fields. Those fields become text inputs that write every edit back into the view model. A photo
 * from the camera or gallery arrives through ImageCaptureHelper and is stored as an ImageRecord.
 * Save validates, builds a DTO and sends it to the add or edit presenter. After a successful edit
 * the refresh flag on the activity-scoped shared model is raised so the list reloads.
 */
package com.dalveno.generic.ui.lanteRix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.DatePickerHelper;
import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.LanteRixDTO;
import com.dalveno.generic.dto.ExpenseInfoDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import lanterix.LanteRixAddPresenter;
import lanterix.LanteRixEditPresenter;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.model.ImageRecord;

import app.model2.ItemRecord;
import app.model2.UserRole;

import expense.claim.ui.LanteRixFormViewModel;
import expense.claim.ui.LanteRixListStateViewModel;

import app.mapper.ExpenseFieldMapper;
import app.mapper.ExpenseTypeMapper;

import app.databinding.ExpenseFormBindingBase;
import app.databinding.TextInputLayoutBindingBase;

public class LanteRixManageFragment extends Fragment implements ResultCallback {

  private Context context;
  private LanteRixFormViewModel viewModel;
  private ExpenseFormBindingBase binding;
  private LanteRixListStateViewModel sharedViewModel;
  /**
   * Generated once in onCreate, so every save from this fragment instance carries the same guid.
   */
  private String claimGuid;
  /**
   * Created in onActivityCreated before setListeners, so the camera and gallery buttons always
   * find it.
   */
  private ImageCaptureHelper imagePicker;
  private ImageResultCallback imageCallback =
      new ImageResultCallback() {

        @Override
        public void onImageReady(Bitmap bitmap) {
          // do nothing
        }

        // The bitmap is taken from the helper and the base64 argument is not used; the file name
        // goes into the record's title, which collectDto later sends as the image, and the bitmap
        // is shown straight away.
        @Override
        public void onDataReady(String fileName, String fileExtension, String base64) {
          try {
            if (imagePicker != null) {
              Bitmap bitmap = imagePicker.getBitmap();
              if (bitmap != null) {
                ImageRecord record = new ImageRecord();
                record.setImage(bitmap);
                record.setTitle(fileName);
                viewModel.setAttachment(record);
                binding.spinnerView.imageView.setImageBitmap(bitmap);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      };

  /**
   * Only records with a non-blank subtitle are loaded through Picasso; records made by the image
   * callback set just the title and are already shown from their bitmap.
   */
  private void showImage() {
    ImageRecord record = viewModel.getAttachment();
    if (record != null && CommonUtils.isNotBlank(record.getSubtitle())) {
      Picasso.get()
          .load(CommonUtils.formatString(record.getSubtitle()))
          .error(R.drawable.baseline_sync_problem_24)
          .into(binding.spinnerView.imageView);
    }
  }

  private void updateTitle() {
    // Positions 0 and 1 get the add title and 2 the edit title; any other value leaves the title
    // as it is.
    if (viewModel.getSelectedPosition() == 1 || viewModel.getSelectedPosition() == 0) {
      ((HomeActivity) requireActivity()).setTitleResource(R.string.navigation_expense_claim_add);
    } else if (viewModel.getSelectedPosition() == 2) {
      ((HomeActivity) requireActivity()).setTitleResource(R.string.navigation_expense_claim_edit);
    }
  }

  private void refreshHeader() {
    updateTitle();
    showImage();
  }

  private void submitCreate() {
    // Reads whatever the view model holds at call time; saveClaim runs validateInput first.
    LanteRixDTO claim = collectDto();
    LanteRixAddPresenter presenter = new LanteRixAddPresenter(context, this);
    presenter.createLanteRix(claim);
  }

  private void submitEdit() {
    LanteRixDTO claim = collectDto();
    LanteRixEditPresenter presenter = new LanteRixEditPresenter(context, this);
    presenter.updateLanteRix(claim);
  }

  private void observeFields() {
    observeDate(viewModel.getClaimDate());
    observeExpenseTypes(viewModel.getTypeList());
    observeExpenseType(viewModel.getSelectedType());
    observeInfoFields(viewModel.getInfoFields());
  }

  private void observeDate(LiveData<Calendar> liveData) {
    liveData.observe(getViewLifecycleOwner(), LanteRixManageFragment::onDateSelected);
  }

  private void observeInfoFields(LiveData<java.util.List<UserRole>> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::renderInfoFields);
  }

  private void observeExpenseTypes(LiveData<List<ItemRecord>> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::renderExpenseTypes);
  }

  private void observeExpenseType(LiveData<ItemRecord> liveData) {
    // Each newly selected type, including null for the placeholder, is passed to the view model's
    // loadFields, which drives the info field list.
    liveData.observe(getViewLifecycleOwner(), viewModel::loadFields);
  }

  /**
   * Checks run in order and stop at the first failure with a toast: date, type, amount, then each
   * required info field, and finally the photo. Null fields and fields whose required flag is not
   * true are skipped.
   */
  private boolean validateInput() {
    if (viewModel.getClaimDate().getValue() == null) {
      UiHelper.showToastRes(context, R.string.validation_date);
      return false;
    }
    if (viewModel.getSelectedType().getValue() == null) {
      UiHelper.showToastRes(context, R.string.validation_expense_type);
      return false;
    }
    if (CommonUtils.isNullOrEmpty(viewModel.getAmount().get())) {
      UiHelper.showToastRes(context, R.string.validation_expense_amount);
      return false;
    }
    List<UserRole> infoFields = viewModel.getInfoFields().getValue();
    if (CommonUtils.isNotEmpty(infoFields)) {
      for (UserRole field : infoFields) {
        if (field == null || !CommonUtils.isTrue(field.getRequired())) continue;
        if (CommonUtils.isNullOrEmpty(viewModel.getFieldValue(field))) {
          UiHelper.showToast(
              context,
              UiHelper.formatResourceWithString(context, R.string.validation_please_set_tv, field.getFieldName()));
          return false;
        }
      }
    }
    // if the type demands photo, we should check for that
    if (CommonUtils.isTrue(viewModel.getSelectedType().getValue().getActive())) {
      if (viewModel.getAttachment() == null
          || (CommonUtils.isNullOrEmpty(viewModel.getAttachment().getTitle())
              && CommonUtils.isNullOrEmpty(viewModel.getAttachment().getSubtitle()))) {
        UiHelper.showToastRes(this.context, R.string.image_validation);
        return false;
      }
    }
    return true;
  }

  /**
   * Builds the request from the view model. Worked example: an amount text of "12.5" becomes 12.5
   * through parseDoubleSafe. The info list is set only when fields exist, each entry carrying the
   * id the view model keeps for that field, and the image is the attachment's title.
   */
  private LanteRixDTO collectDto() {
    LanteRixDTO lanteRixDTO = new LanteRixDTO();
    lanteRixDTO.setGuid(claimGuid);
    lanteRixDTO.setId(viewModel.getClaimId());
    lanteRixDTO.setClaimDate(DateUtils.formatIsoDate(viewModel.getClaimDate().getValue()));
    lanteRixDTO.setExpenseType(ExpenseTypeMapper.toExpenseTypeDto(viewModel.getSelectedType().getValue()));
    lanteRixDTO.setExpense(CommonUtils.parseDoubleSafe(viewModel.getAmount().get()));

    // info records
    List<UserRole> infoFields = viewModel.getInfoFields().getValue();
    if (CommonUtils.isNotEmpty(infoFields)) {
      List<ExpenseInfoDTO> list = new ArrayList<>();
      for (UserRole field : infoFields) {
        ExpenseInfoDTO infoDTO = new ExpenseInfoDTO();
        infoDTO.setId(viewModel.getFieldId(field));
        infoDTO.setField(ExpenseFieldMapper.toExpenseFieldDto(field));
        infoDTO.setValue(CommonUtils.formatString(viewModel.getFieldValue(field)));
        list.add(infoDTO);
      }
      lanteRixDTO.setInfoList(list);
    }
    lanteRixDTO.setNote(CommonUtils.formatString(viewModel.getNote().get()));
    ImageRecord image = viewModel.getAttachment();
    if (image != null) {
      lanteRixDTO.setImage(image.getTitle());
    }
    return lanteRixDTO;
  }

  private void launchCamera() {
    imagePicker.launchCamera();
  }

  private void launchGallery() {
    imagePicker.launchGallery();
  }

  private void saveClaim() {
    // Any position other than 0, 1 or 2 does nothing on save.
    if (viewModel.getSelectedPosition() == 1 || viewModel.getSelectedPosition() == 0) {
      if (validateInput()) {
        submitCreate();
      }
    } else if (viewModel.getSelectedPosition() == 2) {
      if (validateInput()) {
        submitEdit();
      }
    }
  }

  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      int position = args.getInt("TYPE", 0);
      viewModel.setSelectedPosition(position);
      // Only edit mode fills the form from the passed claim; create mode starts from the view
      // model's own state.
      if (position == 2) {
        LanteRixDTO claim = (LanteRixDTO) args.getSerializable("EXPENSE_CLAIM_DETAILS_KEY");
        viewModel.populate(claim);
      }
    }
  }

  private void setListeners() {
    binding.fieldLayout.layout.setOnClickListener(this::onDateClick);
    binding.spinnerView.cameraButton.setOnClickListener(this::onCameraClick);
    binding.spinnerView.galleryButton.setOnClickListener(this::onGalleryClick);
    binding.saveButton.setOnClickListener(this::onSaveClick);
  }

  private void createImagePicker() {
    // The fragment is given to the helper so camera and gallery results come back through
    // onActivityResult.
    imagePicker = new ImageCaptureHelper(context, this, imageCallback);
  }

  private void onDateClick(View view) {
    // The picker opens on the current date value, which may be null, and the chosen Calendar is
    // stored through setClaimDate.
    DatePickerHelper.showDatePicker(
        context, viewModel.getClaimDate().getValue(), viewModel::setClaimDate);
  }

  private void onCameraClick(View view) {
    launchCamera();
  }

  private void onGalleryClick(View view) {
    launchGallery();
  }

  private void onSaveClick(View view) {
    saveClaim();
  }

  private static void onDateSelected(Calendar calendar) {
  }

  /**
   * Rebuilt on every emission; each input is prefilled from the value already stored for its
   * field, so entered text survives a rebuild, and its watcher writes back under the role it
   * captured.
   */
  private void renderInfoFields(List<UserRole> fields) {
    binding.buttonLayout.removeAllViews();
    if (CommonUtils.isNotEmpty(fields)) {
      for (UserRole role : fields) {
        if (role != null) {
          TextInputLayoutBindingBase dataBinding =
              DataBindingUtil.inflate(
                  LayoutInflater.from(context), R.layout.text_input_layout, binding.buttonLayout, false);
          dataBinding.setLabel(role.getFieldName());
          dataBinding.setValue(viewModel.getFieldValue(role));
          // add a watcher to save entered data
          dataBinding.inputField.addTextChangedListener(
              new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                  if (s != null) {
                    viewModel.setFieldValue(role, s.toString());
                  }
                }
              });
          binding.buttonLayout.addView(dataBinding.getRoot());
        }
      }
    }
  }

  private void renderExpenseTypes(List<ItemRecord> expenseTypes) {
    // The placeholder is inserted into the list passed in, and the check on the first element
    // stops a second placeholder when the same list is delivered again. Example: [A] becomes
    // [null, A].
    if (expenseTypes == null) expenseTypes = new ArrayList<>();
    if (expenseTypes.isEmpty() || expenseTypes.get(0) != null) {
      expenseTypes.add(0, null);
    }
    List<Long> valueList = new ArrayList<>();
    List<String> displayList = new ArrayList<>();
    // load the list of expense types
    for (ItemRecord record : expenseTypes) {
      String label;
      if (record == null) {
        valueList.add(null);
        label = getResources().getString(R.string.common_please_select);
      } else {
        // valueList runs parallel to expenseTypes, so an index found in it is also a spinner
        // position.
        valueList.add(record.getParentKey());
        label = app.util.UiHelper.nonEmptyOrDummy(context, record.getLabel());
      }
      displayList.add(label);
    }
    ArrayAdapter<String> arrayAdapter =
        new ArrayAdapter<>(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            displayList);
    binding.labelView.spinner.setAdapter(arrayAdapter);
    int position = 0;
    if (viewModel.getSelectedType().getValue() != null) {
      // we should select the default value
      position =
          UiHelper.indexOfId(valueList, viewModel.getSelectedType().getValue().getParentKey());
    }
    // With one real type, as in [null, A], that type is selected no matter what the lookup found.
    if (expenseTypes.size() == 2) {
      // we have only one valid option (with a null also included with it)
      position = 1;
    }
    // The listener is attached after setSelection, and position i maps directly into
    // finalExpenseTypes because the adapter was built from that list in the same order; choosing
    // the placeholder stores null.
    binding.labelView.spinner.setSelection(position);
    List<ItemRecord> finalExpenseTypes = expenseTypes;
    binding.labelView.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        viewModel.setSelectedType(finalExpenseTypes.get(i));
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
        // do nothing
      }
    });
  }

  @Override
  public void onResult(Result result) {
    // An EmptyResult is printed through the catch with no dialog; a successful add only shows a
    // dialog, while a successful edit also asks the list to reload.
    if (result == null) return;
    if (CommonUtils.equalsInteger(result.getRequestCode(), LanteRixAddPresenter.requestCode)) {
      try {
        if (result.getData() instanceof EmptyResult) throw new Exception();
        UiHelper.showDialogHideView(
            context,
            binding.getRoot(),
            R.string.dialog_title_success,
            R.string.submit_successful);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(result.getRequestCode(), LanteRixEditPresenter.requestCode)) {
      try {
        if (result.getData() instanceof EmptyResult) throw new Exception();
        UiHelper.showDialogHideView(
            context,
            binding.getRoot(),
            R.string.dialog_title_success,
            R.string.edit_successful);
        sharedViewModel.setRefreshRequested(Boolean.TRUE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(LanteRixFormViewModel.class);
    binding.setViewModel(viewModel);
    sharedViewModel =
        new ViewModelProvider(requireActivity()).get(LanteRixListStateViewModel.class);
    // Arguments are read before the observers are attached, so a populated claim is what they
    // first render; the image picker exists before the listeners that use it.
    readArguments();
    createImagePicker();
    setListeners();
    observeFields();
    refreshHeader();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A camera result needs RESULT_OK; a gallery result also needs a non-null Intent; other
    // request codes are ignored.
    if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
      if (resultCode == Activity.RESULT_OK && imagePicker != null) {
        imagePicker.handleCameraResult();
      }
    } else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
      if (resultCode == Activity.RESULT_OK && imagePicker != null) {
        if (data != null) {
          imagePicker.handleGalleryResult(data);
        }
      }
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The context is already set here because onAttach runs before onCreate.
    claimGuid = CommonUtils.generateUniqueId(context);
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.expense_claim_manage_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).hideBottomNav();
  }
}
