/*
 * Lists doctors with search, a filter dialog and a refresh button, in a mode taken from the TYPE
 * argument. Mode 4 starts with the waiting-for-approval status, mode 5 hides add and filter, and
 * mode 1 leaves the bottom navigation alone. A refresh clears four local tables on the IO
 * scheduler, then returns to the main thread and requests pages of 100 doctors through
 * DoctorListTask. Each page is cached through DoctorListRepository, and the next page is requested
 * until a reply marks the last one. Success or failure flags on the activity-scoped
 * ApprovalViewModel make the view model reapply the shared status filter and then reset the flag.
 */
package com.dalveno.generic.ui.doctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.beacon.PermissionChecks;

import app.repository.DoctorListRepository;

import async.DatabaseExecutor;
import threading.SchedulerProvider;

import app.util.CommonUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.response.DoctorListResponseData;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import java.util.List;

import app.domain.ApprovalStatus;
import app.domain.Permission;

import app.doctor.ApprovalViewModel;
import app.doctor.DoctorFilterDialog;
import app.doctor.DoctorListViewModel;

import app.filter.SelectableItem;

import app.model2.CustomerRecord;

import api2.DoctorListTask;

import app.model4.DoctorRecord;

import app.databinding.DoctorListBinding;

/**
 * The fragment receives DoctorListTask replies through onResult.
 */
public class DoctorListFragment extends Fragment implements ResultCallback {
   private DoctorListViewModel viewModel;
   private ApprovalViewModel sharedViewModel;
   private DoctorListBinding binding;
   private FirebaseAnalytics analytics;
   private Context context;
   private DoctorListAdapter adapter;
   private AppDatabase database;
   /**
    * A new loader is created for each refresh, and onResult and finishLoading keep using that same
    * instance to move through pages.
    */
   private DoctorListTask doctorLoader;
   private DoctorDialogFragment.DoctorSelectionListener filterListener;
   /**
    * Modes read elsewhere in this class are 1, 4 and 5; 0 is the default.
    */
   private int listType = 0;
   /**
    * Set at the end of onActivityCreated, so the initial status request and first filter run only
    * once per fragment instance, even if its view is rebuilt.
    */
   private boolean initialized = false;

   public DoctorListFragment() {
   }

   @SuppressLint("CheckResult")
   private void loadDoctors() {
      // The page starts at -1, and finishLoading calls nextPage before every execute, including
      // the first one.
      doctorLoader = new DoctorListTask(context, this);
      doctorLoader.setPage(-1);
      doctorLoader.setPageSize(100);
      // Table deletion runs on the IO scheduler; the subscription is not kept, which is why
      // CheckResult is suppressed.
      DatabaseExecutor.forDatabase(database)
            .subscribeOn(SchedulerProvider.io())
            .subscribe(appDatabase -> clearCachedData(appDatabase));
   }

   void filterDoctors(String query) {
      // Typed filtering is a no-op until onCreateView has created the adapter.
      if (adapter != null) {
         adapter.getFilter().filter(query);
      }
   }

   private void showFilterDialog() {
      FragmentTransaction ft =
            getChildFragmentManager().beginTransaction();
      DoctorFilterDialog newFragment = DoctorFilterDialog.newInstance();
      newFragment.show(ft, "filter");
   }

   public void setFilterListener(DoctorDialogFragment.DoctorSelectionListener filterListener) {
      this.filterListener = filterListener;
   }

   private void applyStatusFilter() {
      // Seeds the shared request with APPROVED, or WAITING_FOR_APPROVAL in mode 4, and only on
      // first creation so a user-chosen filter survives a rebuilt view.
      if (!initialized) {
         String statusCode = ApprovalStatus.APPROVED.getName();
         if (listType == 4) {
            statusCode = ApprovalStatus.WAITING_FOR_APPROVAL.getName();
         }
         SelectableItem request = new SelectableItem();
         request.setStatus(statusCode);
         sharedViewModel.setRequest(request);
      }
   }

   private void observeData() {
      observeDoctorList(viewModel.getDoctors());
      observeSyncFlag(sharedViewModel.getFailure());
      observeRefreshFlag(sharedViewModel.getSuccess());
      observeStatusChanged(viewModel.getChamberList());
   }

   private void bindClickListeners() {
      binding.fabButton.setOnClickListener(v -> onFabClick(v));
   }

   private void reloadDoctors() {
      loadDoctors();
   }

   private void observeDoctorList(LiveData<List<DoctorRecord>> doctors) {
      doctors.observe(getViewLifecycleOwner(), data -> updateAdapter(data));
   }

   private void observeSyncFlag(LiveData<Boolean> syncFlag) {
      syncFlag.observe(getViewLifecycleOwner(), data -> onSyncFlagChanged(data));
   }

   private void observeRefreshFlag(LiveData<Boolean> refreshFlag) {
      refreshFlag.observe(getViewLifecycleOwner(), data -> onRefreshFlagChanged(data));
   }

   private void observeStatusChanged(LiveData<List<CustomerRecord>> chambers) {
      chambers.observe(getViewLifecycleOwner(), data -> onDoctorsLoaded(data));
   }

   private void initDatabase() {
      // The database must be set before any refresh, because loadDoctors and onResult both use it.
      database = ((DalveNoApplication) requireActivity().getApplication()).getDatabase();
      viewModel.applyFilter(this.listType);
   }

   private void clearCachedData(AppDatabase db) {
      db.doctorDao().deleteAll();
      db.doctorContactDao().deleteAll();
      db.doctorSubSegmentDao().deleteAll();
      db.chamberDao().deleteAll();
      // Runs on the IO thread, then posts to the main looper so the first page request starts from
      // the main thread.
      new Handler(Looper.getMainLooper()).post(() -> finishLoading());
   }

   private void onFabClick(View v) {
      reloadDoctors();
   }

   private void updateAdapter(List<DoctorRecord> data) {
      if (data != null && adapter != null) {
         adapter.setDoctors(data);
      }
   }

   /**
    * Both flag handlers rerun the filter with the current shared request, then reset the flag so a
    * stored true is not acted on again.
    */
   private void onSyncFlagChanged(Boolean flag) {
      if (flag) {
         viewModel.applyStatusFilter(context, sharedViewModel.getRequest());
         sharedViewModel.setFailure(false);
      }
   }

   private void onRefreshFlagChanged(Boolean flag) {
      if (flag) {
         viewModel.applyStatusFilter(context, sharedViewModel.getRequest());
         sharedViewModel.setSuccess(false);
      }
   }

   /**
    * The emitted list itself is unused; only mode 5 reacts, by loading all doctors.
    */
   private void onDoctorsLoaded(List<CustomerRecord> data) {
      if (listType == 5) {
         viewModel.loadAllDoctors();
      }
   }

   private void navigateToAddDoctor() {
      Navigation.findNavController(requireActivity().findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_doctor_manage);
   }

   public static DoctorListFragment newInstance(int listType) {
      DoctorListFragment fragment = new DoctorListFragment();
      Bundle args = new Bundle();
      // The TYPE argument is read back in onCreateView.
      args.putInt("TYPE", listType);
      fragment.setArguments(args);
      return fragment;
   }

   private void hideAddButtonIfNeeded() {
      if (listType == 5) {
         binding.fabButton.setVisibility(View.INVISIBLE);
      }
   }

   /**
    * Advances the loader's page, then sends the request; onResult calls it again for each page
    * that is not the last.
    */
   private void finishLoading() {
      doctorLoader.nextPage();
      doctorLoader.execute();
   }

   @Override
   public void onResult(Result result) {
      // Null results are ignored, and an EmptyResult is thrown into the catch block, which ends
      // paging with only a stack trace. Only a reply whose last flag reads false requests another
      // page, so a three-page list makes three requests.
      if (result == null) {
         return;
      }
      try {
         if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorListTask.requestId)) {
            if (result.getData() instanceof EmptyResult) {
               throw new Exception();
            }
            DoctorListResponseData data = (DoctorListResponseData) result.getData();
            if (data == null) {
               return;
            }
            List<DoctorDTO> elements = data.getContent();
            DoctorListRepository.getInstance(database).cacheDoctors(elements);
            if (CommonUtils.isFalse(data.getLast())) {
               finishLoading();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      // applyStatusFilter must run before the initial filter below because that call reads the
      // shared request. Mode 5 skips that call and relies on onDoctorsLoaded instead.
      super.onActivityCreated(savedInstanceState);
      viewModel = new ViewModelProvider(this).get(DoctorListViewModel.class);
      binding.setViewModel(viewModel);
      sharedViewModel = new ViewModelProvider(requireActivity()).get(ApprovalViewModel.class);
      applyStatusFilter();
      initDatabase();
      bindClickListeners();
      observeData();
      if (!initialized && listType != 5) {
         viewModel.applyStatusFilter(context, sharedViewModel.getRequest());
      }
      hideAddButtonIfNeeded();
      initialized = true;
   }

   @Override
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      this.context = context;
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.doctor_list_menu, menu);
      super.onCreateOptionsMenu(menu, inflater);
      final MenuItem searchItem = menu.findItem(R.id.action_search);
      final SearchView searchView = (SearchView) searchItem.getActionView();
      // A search runs only on submit; each text change returns false without filtering.
      searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
         @Override
         public boolean onQueryTextSubmit(String query) {
            adapter.getFilter().filter(query);
            return false;
         }

         @Override
         public boolean onQueryTextChange(String newText) {
            return false;
         }
      });
   }

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      // listType is read here, before the adapter takes its mode; the filter listener must be set
      // before the view is created to reach the adapter.
      setHasOptionsMenu(true);
      binding = DataBindingUtil.inflate(inflater, R.layout.doctor_list_fragment, container, false);
      binding.setLifecycleOwner(this);
      listType = 0;
      Bundle args = getArguments();
      if (args != null) {
         listType = args.getInt("TYPE", 0);
      }
      LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      layoutManager.setOrientation(RecyclerView.VERTICAL);
      DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
            context,
            layoutManager.getOrientation()
      );
      binding.recyclerView.setHasFixedSize(true);
      binding.recyclerView.setLayoutManager(layoutManager);
      binding.recyclerView.addItemDecoration(dividerItemDecoration);
      adapter = new DoctorListAdapter(context);
      adapter.setMode(listType);
      adapter.setListener(filterListener);
      binding.recyclerView.setAdapter(adapter);
      analytics = FirebaseAnalytics.getInstance(context);
      return binding.getRoot();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case R.id.action_add:
            navigateToAddDoctor();
            return true;
         case R.id.action_filter:
            showFilterDialog();
            return true;
         default:
            return false;
      }
   }

   @Override
   public void onPrepareOptionsMenu(Menu menu) {
      // Without CREATE_DOCTOR permission the add item is hidden; mode 5 also hides both the filter
      // and add items.
      if (!PermissionChecks.hasPermission(context, Permission.CREATE_DOCTOR)) {
         MenuItem addDoctorMenu = menu.findItem(R.id.action_add);
         if (addDoctorMenu != null) {
            addDoctorMenu.setVisible(false);
         }
      }
      if (this.listType == 5) {
         MenuItem menuItem = menu.findItem(R.id.action_filter);
         if (menuItem != null) {
            menuItem.setVisible(false);
         }
      }
      if (this.listType == 5) {
         MenuItem menuItem = menu.findItem(R.id.action_add);
         if (menuItem != null) {
            menuItem.setVisible(false);
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // Mode 1 leaves the bottom navigation as it is; every resume logs a screen view.
      if (listType != 1) {
         ((HomeActivity) requireActivity()).showBottomNav();
      }
      Bundle bundle = new Bundle();
      bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "DoctorListFragment");
      analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
   }
}
