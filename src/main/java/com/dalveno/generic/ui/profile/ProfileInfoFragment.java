/*
 * Builds the profile screen: after the activity is created it binds a ProfileViewModel to the
 * inflated layout, loads the stored profile image as a circle, appends a row for each user market
 * and its parent markets, and places a menu fragment in a child container. Two image buttons open
 * the gallery or the camera through an ImageCaptureHelper, and the activity result is handed to
 * that helper, which calls back with a preview bitmap and a Base64 string. The string is sent by
 * ProfileImageUploader, and the reply returns through onResult, which shows a success dialog.
 * onAttach sets context and onCreateView sets binding, so both must run before onActivityCreated
 * uses them.
 */
package com.dalveno.generic.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;
import app.beacon.ImageViewerIntents;
import app.beacon.UserSession;
import app.databinding.ImageRowBinding;
import app.menu.MenuFragment;
import app.util.CircleTransform;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserMarketDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import viewmodel.ProfileViewModel;

import java.util.ArrayList;
import java.util.List;

import user.ProfileImageUploader;

/**
 * Profile screen: shows the profile image and lets the user replace it, lists the user's markets
 * with their parent levels, and hosts a child menu fragment. Upload results come back through
 * onResult.
 */
public class ProfileInfoFragment extends Fragment implements ResultCallback {
    /**
     * Host context captured in onAttach and passed to the picker, the view factories and the
     * uploader.
     */
    private Context context;
    /**
     * Created in onCreateView; holds the three image views and the rowLayout that the market rows
     * are appended to.
     */
    private ImageRowBinding binding;
    private ProfileViewModel viewModel;
    /**
     * A new helper replaces this on each camera or gallery click, and onActivityResult hands
     * results to it; while it is still null, returned results are ignored.
     */
    private ImageCaptureHelper imagePicker;

    // region region Event Handlers

    private ImageResultCallback imagePickerListener = new ImageResultCallback() {
        // Called once the helper has encoded the picked or captured image; it starts the upload
        // with the Base64 text.
        @Override
        public void onDataReady(String imageBase64, String fileName, String filePath) {
            uploadImage(imageBase64);
        }

        // Shows the compressed picture at once as a circular preview, before the upload reply
        // arrives, and nothing in onResult resets it afterwards.
        @Override
        public void onImageReady(Bitmap compressedImageBitmap) {
            binding.thirdImage.setImageBitmap(new CircleTransform().transform(compressedImageBitmap));
        }
    };

    /**
     * The helper gets this fragment as its host, and the gallery result comes back through
     * onActivityResult under REQUEST_GALLERY.
     */
    private void chooseImage() {
        imagePicker = new ImageCaptureHelper(context, this, imagePickerListener);
        imagePicker.openGallery();
    }

    private void captureImage() {
        imagePicker = new ImageCaptureHelper(context, this, imagePickerListener);
        imagePicker.openCamera();
    }

    // endregion region Event Handlers

    // region region Binding

    private void bindClickListeners() {
        // The second image starts the camera and the first opens the gallery; the third image, the
        // profile picture, gets its click listener only in loadProfileImage.
        binding.secondImage.setOnClickListener(this::onCaptureClick);
        binding.firstImage.setOnClickListener(this::onChooseClick);
    }

    // endregion region Binding

    // region region Click Listeners

    private void onCaptureClick(View v) {
        captureImage();
    }

    private void onChooseClick(View v) {
        chooseImage();
    }

    /**
     * Opens the current image URL in a viewer; this listener is attached only when an image
     * exists.
     */
    private void onImageClick(View v) {
        ImageViewerIntents.openImage(context, viewModel.getImage());
    }

    // endregion region Click Listeners

    // region region View Methods

    private void loadProfileImage() {
        // With no image, the layout keeps its default picture and no viewer click listener is set.
        if (CommonUtils.isNotBlank(viewModel.getImage())) {
            // Picasso loads asynchronously and applies CircleTransform before filling the view,
            // giving the same round shape as the local preview in onImageReady.
            Picasso
                    .get()
                    .load(CommonUtils.formatString(viewModel.getImage()))
                    .transform(new CircleTransform())
                    .into(binding.thirdImage);
            binding.thirdImage.setOnClickListener(this::onImageClick);
        }
    }

    /**
     * Appends to rowLayout without clearing it, and runs once from onActivityCreated. For a user
     * with market North (level Region) whose parent list holds Land (level Country), the layout
     * gets a divider, then the row "Region:   North - code", then "Country:   Land - code".
     */
    private void showMarketHierarchy() {
        if (viewModel.getUser() == null) return;
        UserDTO user = viewModel.getUser().getValue();
        if (user == null) return;
        List<UserMarketDTO> userMarketList = user.getUserMarketList();
        if (!CommonUtils.isNotEmpty(userMarketList)) return;
        for (UserMarketDTO userMarketDTO : userMarketList) {
            // Null entries and markets are skipped. A market without a level still gets its
            // divider and the rows for its parents.
            if (userMarketDTO == null) continue;
            MarketDTO market = userMarketDTO.getMarket();
            if (market == null) continue;
            //add horizontal divider
            binding.rowLayout.addView(createDivider());
            //add market with hierarchy
            // region region level
            MarketLevelDTO level = market.getMarketLevel();
            if (level != null) {
                View infoRow = this.createInfoRow(level.getName(), market.getName(), market.getCode());
                binding.rowLayout.addView(infoRow);
            }
            // endregion region level

            // region region parent hierarchy
            List<MarketDTO> parentList = market.getParentList();
            // A market without parents ends after its own row.
            if (!CommonUtils.isNotEmpty(parentList)) continue;
            for (MarketDTO parentDTO : parentList) {
                if (parentDTO == null) continue;
                // region region level
                MarketLevelDTO parentLevel = parentDTO.getMarketLevel();
                if (parentLevel != null) {
                    View infoRow = this.createInfoRow(parentLevel.getName(), parentDTO.getName(), parentDTO.getCode());
                    binding.rowLayout.addView(infoRow);
                }
                // endregion region level
            }
            // endregion region parent hierarchy
        }

    }

    /**
     * A thin full-width strip in border_dark, whose height and margins come from dimension
     * resources passed through dpToPx.
     */
    private View createDivider() {
        // region region base
        LinearLayout view = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiHelper.dpToPx(context, context.getResources().getDimension(R.dimen.border)));
        params.setMargins(0, UiHelper.dpToPx(context, context.getResources().getDimension(R.dimen.element_margin_top)), 0, UiHelper.dpToPx(context, context.getResources().getDimension(R.dimen.element_margin_bottom)));
        view.setLayoutParams(params);
        view.setBackgroundColor(getResources().getColor(R.color.border_dark));
        // endregion region base
        return view;
    }

    /**
     * Builds one horizontal row of two texts: a bold label with a colon and three spaces, then
     * "name - code". For example, ("Region", "North", "N1") gives "Region:   " and "North - N1".
     * String.format writes a null argument as the text null.
     */
    private View createInfoRow(String levelName, String marketName, String marketCode) {
        // region region base
        LinearLayout mainRow = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, UiHelper.dpToPx(context, context.getResources().getDimension(R.dimen.element_margin_top)), 0, UiHelper.dpToPx(context, context.getResources().getDimension(R.dimen.element_margin_bottom)));
        mainRow.setLayoutParams(params);
        // endregion region base
        // region region level name
        TextView textViewLevelName = new TextView(context);
        textViewLevelName.setText(String.format("%s:   ", levelName));
        textViewLevelName.setTypeface(null, Typeface.BOLD);
        mainRow.addView(textViewLevelName);
        // endregion region level name
        // region region market details
        TextView textViewMarketDetails = new TextView(context);
        textViewMarketDetails.setText(String.format("%s - %s", marketName, marketCode));
        mainRow.addView(textViewMarketDetails);
        // endregion region market details

        return mainRow;
    }

    /**
     * Builds the menu for the current user, passing a null id when the user value is unset. It
     * goes into menu_fragment_container through the child fragment manager, so it is tied to this
     * fragment.
     */
    private void showMenuFragment() {
        UserDTO user = viewModel.getUser().getValue();
        Long userId = user != null ? user.getId() : null;
        MenuFragment fragment = MenuFragment.newInstance((ArrayList) UserSession.buildUserMenu(context, userId));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_fragment_container, fragment);
        transaction.commit();
    }

    // endregion region View Methods

    // region Rest Methods

    private void uploadImage(String imageBase64) {
        // Sends only the id and the image in a fresh UserDTO, not the cached user. No request is
        // made for an empty image or when no user is loaded.
        if (CommonUtils.isNullOrEmpty(imageBase64)) return;
        if (viewModel.getUser().getValue() == null) return;
        UserDTO user = new UserDTO();
        user.setId(viewModel.getUser().getValue().getId());
        user.setImage(imageBase64);
        new ProfileImageUploader(context, this).uploadProfileImage(user);
    }

    // endregion Rest Methods

    // region region Callback
    @Override
    public void onResult(Result result) {
        if (result == null)
            return;
        // Only upload replies are handled. An EmptyResult is thrown into the catch, so a failed
        // upload only prints a stack trace and shows no dialog.
        if (CommonUtils.equalsInteger(result.getRequestCode(), ProfileImageUploader.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult)
                    throw new Exception();
                UiHelper.showDialogHideView(context, binding.getRoot(),
                        R.string.dialog_title_success, R.string.profile_image_update_successful
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // endregion region Callback

    // region region Life Cycle

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so binding exists. The view model is scoped to this fragment
        // and is set as the layout's dto before the views are filled.
        super.onActivityCreated(savedInstanceState);
        // region region bind viewModel
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        binding.setDto(viewModel);
        // endregion region bind viewModel
        // region Bind listeners
        bindClickListeners();
        // endregion Bind listeners
        //region view
        loadProfileImage();
        showMarketHierarchy();
        showMenuFragment();
        //endregion view
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result needs only the helper, while a gallery result also needs the returned
        // intent. Cancelled results and other request codes are ignored.
        if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (imagePicker != null) {
                    imagePicker.handleCameraResult();
                }
            }
        } else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                if (imagePicker != null && data != null) {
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
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.profile_info_fragment, container, false);
        // region Bind lifecycle owner
        binding.setLifecycleOwner(this);
        // endregion Bind lifecycle owner
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast throws ClassCastException under any host other than HomeActivity. The bottom
        // navigation is shown again each time the screen resumes.
        HomeActivity activity = (HomeActivity) requireActivity();
        activity.showBottomNav();
    }

    // endregion region Life Cycle
}
