/*
 * Builds and submits a claim with a date, a transport chosen from a spinner, mileage and
 * meter-reading fields, a note, a meter image from camera or gallery, and a market from an
 * embedded MarketLevelFragment. All of these are held in SyveZaMainViewModel. Each selected date
 * runs SyveZaListTask for that day, and its result is stored back in the view model. On submit the
 * form is validated, the image is uploaded first when it has only a local path, and the returned
 * key goes into the SyveZaDTO sent by SyveZaSaveTask. Task results return through onResult,
 * matched by request code; camera and gallery results pass from onActivityResult to
 * ImageCaptureHelper.
 */
package com.dalveno.generic.ui.syveZa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import app.beacon.DatePickerHelper;
import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;
import app.databinding.ButtonFrameBinding;
import app.filter.MileageFilter;
import app.mapper.MarketMapper;
import app.mapper.TransportMapper;
import app.mileage.SyveZaMainViewModel;
import app.syveza.SyveZaListTask;
import app.syveza.SyveZaSaveTask;
import app.model.ImageRecord;
import app.model2.PaymentRecord;
import upload.ImageUploadTask;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SyveZaDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SyveZaAddFragment extends Fragment implements ResultCallback {

	private ButtonFrameBinding binding;
	private SyveZaMainViewModel viewModel;
	private Context context;

	/**
	 * Generated once in onCreate and sent with every submit from this instance, so repeated saves
	 * carry the same guid.
	 */
	private String guid;
	private ImageCaptureHelper imagePicker;

	// -------------------------------------------------------------------------
	// Image Callback
	// -------------------------------------------------------------------------

	private final ImageResultCallback imagePickerCallback = new ImageResultCallback() {

		// Runs after ImageCaptureHelper finishes a capture or pick. Only the file path is kept, as
		// the summary of a new ImageRecord with no key, which marks it for upload in
		// uploadMeterImageAndSubmit. If the helper has no bitmap, the earlier image stays.
		@Override
		public void onDataReady(String base64Image, String fileName, String filePath) {
			try {
				if (imagePicker == null) return;

				Bitmap bitmap = imagePicker.getBitmap();
				if (bitmap == null) return;

				ImageRecord imageRecord = new ImageRecord();
				imageRecord.setSummary(filePath);

				viewModel.setFilter(imageRecord);

				binding.imageAdd.imageView.setImageBitmap(bitmap);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onImageReady(Bitmap bitmap) { }
	};

	// -------------------------------------------------------------------------
	// Lifecycle
	// -------------------------------------------------------------------------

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

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(
				inflater,
				R.layout.mileage_claim_add_fragment,
				container,
				false);

		binding.setLifecycleOwner(this);
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		viewModel = new ViewModelProvider(this)
				.get(SyveZaMainViewModel.class);

		// The layout is bound to the same view model that validateForm and submitClaim read from.
		binding.setViewModel(viewModel);

		// The picker is created before the listeners are bound, since the camera and gallery
		// buttons call into it.
		createImagePicker();
		bindListeners();
		observeData();
		openMarketSelector();
		initializeView();
	}

	@Override
	public void onResume() {
		// The host must be HomeActivity; the bottom navigation is hidden every time this screen
		// resumes.
		super.onResume();
		((HomeActivity) requireActivity()).hideBottomNav();
	}

	// -------------------------------------------------------------------------
	// Setup
	// -------------------------------------------------------------------------

	private void initializeView() {
		onViewInitialized();
	}

	private void createImagePicker() {
		imagePicker = new ImageCaptureHelper(context, this, imagePickerCallback);
	}

	private void bindListeners() {
		binding.dateStatus.layout.setOnClickListener(this::onDateClicked);
		binding.imageAdd.cameraButton.setOnClickListener(this::onCameraClicked);
		binding.imageAdd.galleryButton.setOnClickListener(this::onGalleryClicked);
		binding.button.setOnClickListener(this::onSubmitClicked);
	}

	// -------------------------------------------------------------------------
	// Navigation / Core Actions
	// -------------------------------------------------------------------------

	private void showMileageList(Calendar calendar) {

		// The list for the chosen date arrives in onResult under SyveZaListTask.requestId.
		MileageFilter filter = new MileageFilter();
		filter.setDate(calendar);

		SyveZaListTask task = new SyveZaListTask(context, this);
		task.setUserType(1);
		task.setFilter(filter);
		task.execute();
	}

	private void openMarketSelector() {
		showMarketSelector();
	}

	private void showMarketSelector() {

		// The current market, which may be null on first entry, seeds the child fragment. The
		// child's picks are written straight back to the view model, where validateForm and
		// submitClaim read them.
		MarketLevelFragment fragment =
				MarketLevelFragment.newInstance(
						viewModel.getSelectedItem().getValue());

		fragment.setListener(viewModel::setSelectedItem);

		FragmentTransaction transaction =
				getChildFragmentManager().beginTransaction();

		transaction.replace(R.id.market_fragment_container, fragment);
		transaction.commit();
	}

	// -------------------------------------------------------------------------
	// Data Observing
	// -------------------------------------------------------------------------

	private void observeData() {
		observeDate(viewModel.getSelectedDate());
		observeClaims(viewModel.getClaims());
		observeTransports(viewModel.getLocations());
	}

	private void observeDate(LiveData<Calendar> data) {
		// If the date LiveData already holds a value, observing it sends a list request right
		// away.
		data.observe(getViewLifecycleOwner(), this::showMileageList);
	}

	private void observeClaims(LiveData<List<SyveZaDTO>> data) {
		data.observe(getViewLifecycleOwner(), SyveZaAddFragment::onClaimsLoaded);
	}

	private void observeTransports(LiveData<List<PaymentRecord>> data) {
		data.observe(getViewLifecycleOwner(), this::populateTransports);
	}

	// -------------------------------------------------------------------------
	// Form Submission
	// -------------------------------------------------------------------------

	private void validateAndSubmit() {
		if (!validateForm()) return;
		uploadMeterImageAndSubmit();
	}

	private boolean validateForm() {

		// Checks run in a fixed order and only the first failure is shown. The value 0 means no
		// failure, since 0 is never a valid resource id.
		int messageRes = 0;

		if (viewModel.getSelectedDetail().getValue() == null) {
			messageRes = R.string.validation_transport;
		}
		else if (CommonUtils.isNullOrEmpty(viewModel.getClaimTitle().get())) {
			messageRes = R.string.validation_mileage;
		}
		else if (CommonUtils.isNullOrEmpty(viewModel.getClaimAmount().get())) {
			messageRes = R.string.validation_meter_reading;
		}
		else if (viewModel.getFilter() == null
				|| (CommonUtils.isNullOrEmpty(viewModel.getFilter().getSummary())
				&& viewModel.getFilter().getKey() == null)) {
			// An image counts as present if it has either a local path or an uploaded key.
			messageRes = R.string.validation_meter_image;
		}
		else if (viewModel.getSelectedItem().getValue() == null) {
			messageRes = R.string.market_select_warning;
		}

		if (messageRes != 0) {
			UiHelper.showToastRes(context, messageRes);
			return false;
		}

		return true;
	}

	private void uploadMeterImageAndSubmit() {

		// An upload is needed only for an image with a local path but no key yet. An image that
		// already has a key goes straight to submitClaim.
		boolean uploadStarted = false;
		ImageRecord image = viewModel.getFilter();

		if (image != null
				&& image.getKey() == null
				&& CommonUtils.isNotBlank(image.getSummary())) {

			uploadStarted = true;

			// Submission waits for the upload callback, so submitClaim runs at most once, either
			// below or in onUploadResult, never both.
			new ImageUploadTask(context,
					result -> onUploadResult(image, result))
					.upload(image.getSummary());
		}

		if (!uploadStarted) {
			submitClaim();
		}
	}

	private void onUploadResult(ImageRecord filter, Result result) {
		try {
			// An EmptyResult counts as a failed upload: the thrown exception skips submitClaim, so
			// the claim is not sent. A Long result becomes the image key, so a later submit skips
			// the upload.
			if (result.getData() instanceof EmptyResult) throw new Exception();

			if (result.getData() instanceof Long) {
				filter.setKey((Long) result.getData());
			}

			submitClaim();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void submitClaim() {

		SyveZaDTO dto = new SyveZaDTO();

		dto.setGuid(guid);
		// Values are read at submit time. The two numeric fields go through parseDoubleSafe, and
		// the image key is sent as its decimal string.
		dto.setClaimDate(DateUtils.formatIsoDate(viewModel.getSelectedDate().getValue()));
		dto.setTransport(TransportMapper.toTransportDto(viewModel.getSelectedDetail().getValue()));
		dto.setMileage(CommonUtils.parseDoubleSafe(viewModel.getClaimTitle().get()));
		dto.setMeterReading(CommonUtils.parseDoubleSafe(viewModel.getClaimAmount().get()));

		ImageRecord image = viewModel.getFilter();
		if (image != null && image.getKey() != null) {
			dto.setMeterImage(image.getKey().toString());
		}

		dto.setMarket(MarketMapper.toDto(viewModel.getSelectedItem().getValue()));
		dto.setNote(CommonUtils.formatString(viewModel.getClaimStatus().get()));

		new SyveZaSaveTask(context, this).save(dto);
	}

	// -------------------------------------------------------------------------
	// Dropdown Population
	// -------------------------------------------------------------------------

	private void populateTransports(List<PaymentRecord> transports) {

		if (transports == null) transports = new ArrayList<>();

		// As in the market spinner, a null placeholder at index 0 stands for the prompt and is not
		// added twice.
		if (transports.isEmpty() || transports.get(0) != null) {
			transports.add(0, null);
		}

		List<String> labels = new ArrayList<>();
		for (PaymentRecord record : transports) {
			String label = record == null
					? getResources().getString(R.string.common_please_select)
					: UiHelper.nonEmptyOrDummy(context, record.getName());
			labels.add(label);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<>(
				context,
				android.R.layout.simple_spinner_dropdown_item,
				labels);

		binding.label.spinner.setAdapter(adapter);

		// Exactly one real transport is preselected. Example: [Car] becomes [null, Car], and size
		// 2 selects Car; [Car, Bus] becomes [null, Car, Bus] and starts on the prompt.
		int selectedPosition = (transports.size() == 2) ? 1 : 0;
		binding.label.spinner.setSelection(selectedPosition);

		final List<PaymentRecord> items = transports;

		binding.label.spinner.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// Choosing the prompt stores null, which validateForm reports as a missing
						// transport.
						viewModel.setSelectedDetail(items.get(position));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {}
				});
	}

	// -------------------------------------------------------------------------
	// Camera / Gallery
	// -------------------------------------------------------------------------

	private void openCamera() {
		imagePicker.launchCamera();
	}

	private void openGallery() {
		imagePicker.launchGallery();
	}

	// -------------------------------------------------------------------------
	// Listeners / Callbacks
	// -------------------------------------------------------------------------

	private void onViewInitialized() {
	}

	private static void onClaimsLoaded(List<SyveZaDTO> list) {
	}

	private void onDateClicked(View view) {
		DatePickerHelper.showDatePicker(context,
				viewModel.getSelectedDate().getValue(),
				viewModel::setSelectedDate);
	}

	private void onCameraClicked(View view) {
		openCamera();
	}

	private void onGalleryClicked(View view) {
		openGallery();
	}

	private void onSubmitClicked(View view) {
		validateAndSubmit();
	}

	@Override
	public void onResult(Result result) {
		if (result == null) return;

		// Results are told apart by request code. An EmptyResult from either task is thrown and
		// caught, so nothing is shown or stored.
		if (CommonUtils.equalsInteger(result.getRequestCode(), SyveZaSaveTask.requestId)) {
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

		} else if (CommonUtils.equalsInteger(result.getRequestCode(), SyveZaListTask.requestId)) {
			try {
				if (result.getData() instanceof EmptyResult) throw new Exception();

				List<SyveZaDTO> claims =
						(List<SyveZaDTO>) result.getData();

				// The loaded claims are kept in the view model's claims LiveData.
				viewModel.setClaims(claims);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Camera results need only RESULT_OK; gallery results also need the returned Intent, which
		// is passed on to the helper.
		if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
			if (resultCode == Activity.RESULT_OK && imagePicker != null) {
				imagePicker.onCameraResult();
			}
		}
		else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
			if (resultCode == Activity.RESULT_OK && imagePicker != null && data != null) {
				imagePicker.onGalleryResult(data);
			}
		}
	}
}
