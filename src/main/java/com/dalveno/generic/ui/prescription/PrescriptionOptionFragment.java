/*
 * Adds prescription images, taken with the camera or picked from the gallery, and stores each as a
 * local MeetingRecord. Before the camera app opens, the number of images in MediaStore is saved in
 * PageIndexViewModel; when the camera returns, every image past that count is treated as new and
 * saved, and the screen pops back. The count is also written to the saved instance state so it is
 * still there if the fragment is recreated while the camera is open. The gallery path saves the
 * single path the picker helper reports, and with TYPE 1 the camera opens as soon as the screen is
 * first created.
 */
package com.dalveno.generic.ui.prescription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.beacon.ImageCaptureHelper;
import app.beacon.PrescriptionMapper;

import app.databinding.PrescriptionOptionBinding;

import app.menu.MenuFragment;

import app.model2.MeetingRecord;

import app.prescription.PageIndexViewModel;

import app.repository.LocalRecordRepository;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PrescriptionOptionFragment extends Fragment {

  private Context context;
  /**
   * Kept in a field because onActivityResult reads the picked path from the same helper that
   * started the pick.
   */
  private ImageCaptureHelper imagePicker;
  private int type = 0;
  private PageIndexViewModel viewModel;

  private PrescriptionOptionBinding binding;

  // Paths of the images stored after the given cursor position, or null if there are none.
  private String[] getNewImagePaths(final Cursor cursor, final int startIndex) {
    // Relies on queryImages sorting by date added, so new images sit at the end; a count of 12
    // with startIndex 10 gives the two paths at positions 10 and 11.
    final int newCount = cursor.getCount() - startIndex;
    if (newCount <= 0) {
      return null;
    }
    String[] images = new String[newCount];

    String data = MediaStore.Images.Media.DATA;
    int dataColumn = cursor.getColumnIndex(data);
    for (int i = startIndex; i < cursor.getCount(); i++) {
      cursor.moveToPosition(i);
      images[i - startIndex] = cursor.getString(dataColumn);
    }

    return images;
  }

  private void openCamera() {
    // The snapshot is taken before launching, so images stored while the camera is open fall past
    // the index.
    Cursor cursor = queryImages();
    viewModel.setIndex(cursor.getCount());
    cursor.close();

    Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
    PackageManager packageManager = requireActivity().getPackageManager();
    // Launches only when some activity handles the still-image intent; otherwise a toast is shown
    // and nothing starts.
    List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
    if (activities.size() > 0) {
      startActivityForResult(intent, 903);
    } else {
      UiHelper.showToastRes(context, R.string.no_camera_app);
    }
  }

  private void openGallery() {
    imagePicker = new ImageCaptureHelper(context, this, null);
    imagePicker.pickImage();
  }

  private void onGalleryClick(View view) {
    openGallery();
  }

  private void onCameraClick(View view) {
    openCamera();
  }

  private Cursor queryImages() {
    String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};

    // Sorted by DATE_ADDED in ascending order, the default direction, which getNewImagePaths
    // depends on.
    Cursor cursor = requireActivity().getContentResolver()
        .query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Images.ImageColumns.DATE_ADDED);

    return cursor;
  }

  /**
   * Pops back in every case, whether images were saved or not.
   */
  private void saveCapturedImages() {
    String[] images;
    final Cursor cursor = queryImages();
    images = getNewImagePaths(cursor, viewModel.getIndex());
    if (images != null) {
      UiHelper.showToast(
          context,
          String.format(
              getResources().getString(R.string.prescription_saving_tv),
              images.length
          ));

      for (String image : images) {
        savePrescription(image);
      }
    } else {
      UiHelper.showToastRes(context, R.string.nothing_to_save);
    }
    cursor.close();
    final NavController navController = Navigation.findNavController(binding.getRoot());
    navController.popBackStack();
  }

  /**
   * The email field carries the image path and the title a generated id, with open set to true. A
   * failure is printed and skips the saved toast.
   */
  private void savePrescription(final String prescriptionURI) {
    try {
      LocalRecordRepository recordRepository = LocalRecordRepository.getInstance(
          ((DalveNoApplication) requireActivity().getApplication())
              .getDatabase()
      );
      MeetingRecord record = new MeetingRecord();
      record.setTitle(CommonUtils.generateUniqueId(context));
      record.setStartDate(Calendar.getInstance());
      record.setEmail(CommonUtils.formatString(prescriptionURI));
      record.setOpen(true);
      recordRepository.saveRecord(record);
      UiHelper.showToastRes(context, R.string.prescription_saved);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.prescription_option_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final Bundle args = getArguments();
    if (args != null) {
      type = args.getInt("TYPE", 0);
    }
    //access view model
    this.viewModel = ViewModelProviders.of(this).get(PageIndexViewModel.class);
    // A new process has a new view model, so the count taken before the camera opened comes back
    // from the saved state.
    if (savedInstanceState != null) {
      viewModel.setIndex(savedInstanceState.getInt("IMAGE_INDEX", viewModel.getIndex()));
    }
    binding.galleryButton.setOnClickListener(this::onGalleryClick);
    binding.cameraButton.setOnClickListener(this::onCameraClick);
    //setup menu fragment
    MenuFragment menuFragment = MenuFragment
        .newInstance((ArrayList) PrescriptionMapper
            .getPrescriptionMenuItems(context));
    // Puts the prescription menu into its container as a child fragment.
    final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.menu_fragment_container, menuFragment);
    transaction.commit();
    // Only on a fresh start; after recreation the camera result is still pending and the camera
    // must not launch again.
    if (type == 1 && savedInstanceState == null) {
      openCamera();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // viewModel is still null when state is saved before onActivityCreated has run.
    if (viewModel != null) outState.putInt("IMAGE_INDEX", viewModel.getIndex());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The picker's result needs RESULT_OK. 903 ignores resultCode because the image count decides
    // what gets saved.
    if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
      if (resultCode == Activity.RESULT_OK) {
        if (imagePicker != null) {
          imagePicker.handleGalleryResult(data);
          final String capturedImage = imagePicker.getImagePath();
          savePrescription(capturedImage);
        }
      }
    } else if (requestCode == 903) {
      saveCapturedImages();
    }
  }

}
