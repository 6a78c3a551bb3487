/*
 * Shows a doctor picker as a dialog that holds a search bar above a child DoctorListFragment, and
 * hands the chosen doctor back to a DoctorSelectionListener. A submitted search query goes
 * straight to the child list's filterDoctors. The selection comes back through the result LiveData
 * of the activity-scoped StatusViewModel: when a doctor with an owner id arrives and a listener is
 * set, the listener is called, the shared result is reset to null and the dialog closes. The
 * header icon and header container both dismiss the dialog, and the other icon opens the doctor
 * management screen. setListener has to be called before onActivityCreated, because the listener
 * is handed to the child list there.
 */
package com.dalveno.generic.ui.doctor;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalveno.seliconPlus.beacon2.R;

import app.databinding.SearchBarBinding;

import app.doctor.DoctorPermissionViewModel;
import app.doctor.StatusViewModel;

import app.model2.DoctorRowRecord;

public class DoctorDialogFragment extends DialogFragment {
    private DoctorSelectionListener listener;
    private DoctorPermissionViewModel viewModel;
    private StatusViewModel sharedViewModel;
    private SearchBarBinding binding;

    /**
     * The NavController comes from the activity's nav host view, not from this fragment's view,
     * because a dialog's views sit in their own window. The dialog is not dismissed before
     * navigating.
     */
    private void navigateToDoctorManage() {
        View view = requireActivity().findViewById(R.id.my_nav_host_fragment);
        NavController navController = Navigation.findNavController(view);
        navController.navigate(R.id.dest_doctor_manage);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    private void onManageClick(View view) {
        navigateToDoctorManage();
    }

    /**
     * Does nothing unless a listener is set, and ignores a null doctor or a doctor without an
     * owner id, so the dialog stays open. The shared result is reset after notifying, because the
     * activity-scoped LiveData keeps its last value and would hand the same doctor to the next
     * observer. The null it then emits is dropped by the null check above.
     */
    private void handleDoctorSelected(DoctorRowRecord doctor) {
        if (listener != null) {
            if (doctor == null) return;
            if (doctor.getOwnerId() != null) {
                listener.onDoctorSelected(doctor);
                sharedViewModel.setResult(null);
                dismiss();
            }
        }
    }

    public static DoctorDialogFragment newInstance() {
        return new DoctorDialogFragment();
    }

    private void observeDoctor(LiveData<DoctorRowRecord> doctorLive) {
        // Bound to the view lifecycle, so the observer goes away when the dialog's view is
        // destroyed.
        doctorLive.observe(getViewLifecycleOwner(), this::handleDoctorSelected);
    }

    /**
     * Only takes effect if called before onActivityCreated, where the listener is passed to the
     * child list fragment. Later changes reach only handleDoctorSelected.
     */
    public void setListener(DoctorSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The search view model is scoped to this dialog. The status view model below is scoped to
        // the activity, so its result outlives the dialog and is shared with other fragments of
        // the same activity.
        viewModel = new ViewModelProvider(this).get(DoctorPermissionViewModel.class);
        binding.setSearchItem(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
        DoctorListFragment fragment = DoctorListFragment.newInstance(1);
        fragment.setFilterListener(listener);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // replace, not add, so a restored child list is swapped out rather than stacked under the
        // new one.
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
        // Expanding shows the search field open at once; clearing focus right after keeps it from
        // holding input focus when the dialog appears.
        binding.searchView.onActionViewExpanded();
        binding.searchView.clearFocus();
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering happens only on submit; text changes are ignored. Returning false
                // leaves SearchView's default submit handling in place.
                fragment.filterDoctors(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        observeDoctor(sharedViewModel.getResult());
        binding.header.icon.setOnClickListener(this::onCancelClick);
        binding.header.container.setOnClickListener(this::onDismissClick);
        binding.icon.setOnClickListener(this::onManageClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (SearchBarBinding) DataBindingUtil.inflate(inflater, R.layout.doctor_list_dialog_fragment, container, false);
        binding.setLifecycleOwner(this);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // requestFeature only works before the window's content is set, so it is done
                // while the view is created, before the dialog receives it.
                dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        return binding.getRoot();
    }

    /**
     * Callback that receives the doctor picked in the dialog or list.
     */
    public interface DoctorSelectionListener {
        void onDoctorSelected(DoctorRowRecord doctor);
    }
}
