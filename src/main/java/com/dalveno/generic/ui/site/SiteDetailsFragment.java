/*
 * Shows one site, chosen by the site_id argument, through a SiteViewModel. Each emitted SiteRecord
 * rebuilds the menu child fragment and loads the photo. An activity-scoped ToggleViewModel flag
 * lets other screens ask for a refresh. When the flag turns true, the site's details are fetched
 * by local id and the result is written to SiteCache.
 */
package com.dalveno.generic.ui.site;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.Dialer;
import app.beacon.ImageViewerIntents;
import app.beacon.SiteMenuFactory;

import app.util.CircleTransform;
import app.util.CommonUtils;

import app.repository.SiteCache;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.site.SiteDetailsTask;

import java.util.ArrayList;

import app.sitelist.ToggleViewModel;

import app.model2.SiteRecord;

import app.databinding.SiteDetailBindingBase;

import app.menu.MenuFragment;

public class SiteDetailsFragment extends Fragment implements ResultCallback {

    private Context context;
    private SiteDetailBindingBase binding;
    private SiteViewModel viewModel;
    private ToggleViewModel sharedViewModel;

    /**
     * The number handed to the dialer comes from the record's getStatus value; with no record yet,
     * null is passed.
     */
    private void callSite() {
        String mobile = null;
        SiteRecord record = viewModel.getSite().getValue();
        if (record != null) mobile = record.getStatus();
        Dialer.dialNumber(context, mobile);
    }

    private void setClickListeners() {
        binding.phoneView.setOnClickListener(v -> onPhoneClick(v));
    }

    private void onPhoneClick(View v) {
        callSite();
    }

    /**
     * The record's getCountry value serves as the image address, the same one loadSiteImage hands
     * to Picasso.
     */
    private void onPhotoClick(SiteRecord site, View v) {
        ImageViewerIntents.openImage(context, site.getCountry());
    }

    /**
     * Setting the flag back to false right after fetching makes each true value trigger exactly
     * one fetch.
     */
    private void onReloadChanged(Boolean reload) {
        if (reload) {
            fetchSite();
            sharedViewModel.setFlag(false);
        }
    }

    private void showSite(SiteRecord site) {
        showMenu(site);
        loadSiteImage(site);
    }

    private void loadSiteImage(SiteRecord site) {
        // With a null site or a blank value, nothing is loaded and this call sets no click
        // listener. Otherwise a failed load shows the error drawable, and the image is cropped to
        // a circle.
        if (site == null || !CommonUtils.isNotBlank(site.getCountry())) return;
        Picasso
                .get()
                .load(CommonUtils.formatString(site.getCountry()))
                .error(R.drawable.baseline_sync_problem_24)
                .transform(new CircleTransform())
                .into(binding.photo);
        binding.photo.setOnClickListener(v -> onPhotoClick(site, v));
    }

    /**
     * replace keeps one menu fragment in the container, rebuilt for each emitted site.
     */
    private void showMenu(SiteRecord site) {
        MenuFragment menuFragment = MenuFragment.newInstance((ArrayList) SiteMenuFactory.buildSiteMenu(getContext(), site));
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.menu_fragment_container, menuFragment);
        fragmentManager.commit();
    }

    /**
     * Nothing is fetched until the view model holds a site, since the local id comes from it.
     */
    private void fetchSite() {
        SiteDetailsTask task = new SiteDetailsTask(context, this);
        if (viewModel.getSite().getValue() != null)
            task.load(viewModel.getSite().getValue().getLocalId());
    }

    private void observeData() {
        observeSite(viewModel.getSite());
        observeReload(sharedViewModel.getFlag());
    }

    private void observeReload(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), b -> onReloadChanged(b));
    }

    private void observeSite(LiveData<SiteRecord> data) {
        data.observe(getViewLifecycleOwner(), site -> showSite(site));
    }

    /**
     * Only details results are handled. EmptyResult is routed to the catch, and SiteDTO data is
     * saved to the local cache.
     */
    @Override
    public void onResult(Result result) {
        if (result == null) return;
        if (CommonUtils.equalsInteger(result.getRequestCode(), SiteDetailsTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                if (result.getData() instanceof SiteDTO) {
                    SiteDTO siteDTO = (SiteDTO) result.getData();
                    SiteCache repository = SiteCache.forDatabase(((DalveNoApplication) requireActivity().getApplication()).getDatabase());
                    repository.saveSite(siteDTO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = this.getArguments();
        Long siteId = null;
        // Without the key, siteId stays null and reaches the factory as null; a present key is
        // read with 0 as its fallback.
        if (bundle != null && bundle.containsKey("site_id"))
            siteId = bundle.getLong("site_id", 0);
        SiteViewModel.SiteViewModelFactory factory = new SiteViewModel.SiteViewModelFactory(
                requireActivity().getApplication(),
                siteId);
        viewModel = new ViewModelProvider(this, factory).get(SiteViewModel.class);
        binding.setDto(viewModel);
        // Scoped to the activity, so the reload flag is shared with other fragments of the same
        // host.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(ToggleViewModel.class);
        setClickListeners();
        observeData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.site_details_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity homeActivity = (HomeActivity) requireActivity();
        homeActivity.showBottomNav();
    }
}
