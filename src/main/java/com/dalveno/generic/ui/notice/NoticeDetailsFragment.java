/*
 * Shows the details of one notice. onCreateView inflates the binding, then onActivityCreated runs
 * the setup steps in order. It binds the ViewModel, seeds it with the NoticeBoardDTO passed under
 * "notice", and loads that notice's image with Picasso. It then asks NoticeBoardDetailsPresenter
 * for full details by id. onResult replaces the ViewModel's notice with the fetched one, and the
 * data-bound layout picks up the change.
 */
package com.dalveno.generic.ui.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ImageViewerIntents;
import app.databinding.ImageViewBinding;
import app.noticeboard.NoticeBoardDetailsPresenter;
import notice.NoticeDetailsViewModel;
import app.util.CommonUtils;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.NoticeBoardDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

public class NoticeDetailsFragment extends Fragment implements ResultCallback {

    /**
     * Created in onCreateView; onActivityCreated relies on it already being set.
     */
    private ImageViewBinding binding;
    private Context context;
    /**
     * Holds the current notice as LiveData: first the one from the arguments, then the fetched
     * details.
     */
    private NoticeDetailsViewModel viewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(NoticeDetailsViewModel.class);
        binding.setViewModel(viewModel);
        // Must run before setupImage and loadDetails, since both read the notice this stores in
        // the ViewModel.
        loadNoticeFromArguments();
        setupImage();
        loadDetails();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.notice_details_fragment, container, false);
        // With a lifecycle owner set, the layout's bindings follow LiveData changes in the
        // ViewModel.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        int requestCode = result.getRequestCode();
        // Only responses carrying the presenter's callbackId are handled; others are ignored.
        if (CommonUtils.equalsInteger(requestCode, NoticeBoardDetailsPresenter.callbackId)) {
            try {
                // An EmptyResult, or data that fails the cast below, ends in the catch block and
                // leaves the argument notice in the ViewModel.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                NoticeBoardDTO notice = (NoticeBoardDTO) result.getData();
                viewModel.setNotice(notice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadNoticeFromArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing "notice" key stores null; showImage and requestNoticeDetails both skip a
            // null notice.
            NoticeBoardDTO notice = (NoticeBoardDTO) args.getSerializable("notice");
            viewModel.setNotice(notice);
        }
    }

    private void loadDetails() {
        requestNoticeDetails();
    }

    private void openImage(NoticeBoardDTO notice, View v) {
        // Hands the raw image value to ImageViewerIntents, while showImage loads it after
        // CommonUtils.formatString.
        ImageViewerIntents.openImage(context, notice.getImage());
    }

    private void showImage() {
        final NoticeBoardDTO notice = viewModel.getNotice().getValue();
        // A missing notice or a blank image leaves the ImageView untouched and without a click
        // listener.
        if (notice != null && CommonUtils.isNotBlank(notice.getImage())) {
            Picasso.get()
                    .load(CommonUtils.formatString(notice.getImage()))
                    .error(R.drawable.baseline_sync_problem_24)
                    .into(binding.imageView);
            binding.imageView.setOnClickListener(v -> openImage(notice, v));
        }
    }

    private void setupImage() {
        showImage();
    }

    private void requestNoticeDetails() {
        NoticeBoardDetailsPresenter presenter = new NoticeBoardDetailsPresenter(context, this);
        BaseEntityDTO notice = viewModel.getNotice().getValue();
        // Without an id no request is made, and the screen keeps only what the arguments gave.
        if (notice != null && notice.getId() != null) {
            presenter.loadDetails(notice.getId());
        }
    }
}
