/*
 * Fragment form of the settings screen built on data binding: its three bound buttons open the
 * sync screen, start a sync when a network is connected, and open the location map. The context
 * saved in onAttach serves the dialog, the task and the map intent, and the binding created in
 * onCreateView must exist before onActivityCreated attaches the view model and the listeners.
 */
package com.dalveno.generic.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.util.UiHelper;

import com.dalveno.generic.ui.profile.MyLocationMapActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.beacon2.R;

import settings.SurveyDto;

import sync.SyncTask;

import app.databinding.FilterDialogBinding;

public class SettingsFragment extends Fragment {
	private Context context;

	private FilterDialogBinding binding;
	private SurveyDto viewModel;


	/**
	 * When a connected network is found this starts a SyncTask at once rather than only reporting
	 * the state; with no active connected network only a warning dialog is shown.
	 */
	private void checkInternet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnected = false;
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			isConnected = (networkInfo != null && networkInfo.isConnected());
		}
		if (isConnected) {
			SyncTask task = new SyncTask(context, null);
			task.execute();
		} else {
			UiHelper.showOkDialog(context, R.string.dialog_title_warning, R.string.settings_internet_not_connected);

		}
	}

	private void openLocationMap() {
		Intent intent = new Intent(context, MyLocationMapActivity.class);
		startActivity(intent);
	}

	private void bindClickListeners() {
		// Reset opens the sync screen, save runs the network check and sync, and cancel opens the
		// location map.
		binding.resetButton.setOnClickListener(this::onSyncClick);
		binding.saveButton.setOnClickListener(this::onCheckInternetClick);
		binding.cancelButton.setOnClickListener(this::onLocationClick);
	}

	private void onSyncClick(View v) {
		openSync();
	}

	private void onCheckInternetClick(View v) {
		checkInternet();
	}

	private void onLocationClick(View v) {
		openLocationMap();
	}

	private void openSync() {
		Intent intent = new Intent(this.getActivity(), SyncActivity.class);
		startActivity(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view model is scoped to this fragment, so it survives configuration changes for as
		// long as the fragment lives.
		viewModel = ViewModelProviders.of(this).get(SurveyDto.class);
		binding.setData(viewModel);
		bindClickListeners();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil
				.inflate(inflater, R.layout.settings_fragment, container, false);
		return binding.getRoot();
	}
}
