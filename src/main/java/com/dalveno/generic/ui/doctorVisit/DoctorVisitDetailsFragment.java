/*
 * Shows one doctor visit for approval. The visit and a tab position come from the fragment
 * arguments and are handed to a fragment-scoped view model. Each time the view model's visit
 * LiveData changes, bindVisit rebuilds several lists of text views and writes the visit into the
 * activity-scoped visit list. The approve and reject buttons send the visit id through a task.
 * Task replies come back to onResult, routed by request code: an approval shows a dialog and
 * fetches the visit again, and a fetch stores the new visit in the view model.
 */
package com.dalveno.generic.ui.doctorVisit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.DoctorBrandDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitAccompanyWithDTO;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.DoctorVisitDetailDTO;
import com.dalveno.generic.dto.DoctorVisitPromisedBrandDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.domain.ItemPurpose;

import app.doctorvisit.DoctorVisitApprovalViewModel;
import app.doctorvisit.DoctorVisitViewModel;

import app.databinding.DoctorVisitDetailsListItemBindingBase;
import app.databinding.SummaryFormBinding;

import doctorvisit.DoctorVisitApproveByIdTask;
import doctorvisit.DoctorVisitDetailsTask;

public class DoctorVisitDetailsFragment extends Fragment implements ResultCallback {

    /**
     * Saved in onAttach and used for every TextView, inflater and task this fragment creates.
     */
    private Context context;
    /**
     * Set in onCreateView and read by every show method, so those methods must not run before the
     * view exists.
     */
    private SummaryFormBinding binding;
    /**
     * Scoped to this fragment through ViewModelProvider(this), unlike the activity-scoped
     * DoctorVisitViewModel reached in updateCachedVisit.
     */
    private DoctorVisitApprovalViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_visit_details_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments the view model receives a null visit and position -1, and
        // requestApprovalStatus then sends nothing.
        DoctorVisitDTO target = null;
        int position = -1;
        if (arguments != null) {
            position = arguments.getInt("POSITION_KEY", -1);
            target = (DoctorVisitDTO) arguments.getSerializable("DOCTOR_VISIT");
        }
        // Created here rather than in onAttach because binding.setViewModel needs the binding
        // inflated in onCreateView.
        viewModel = new ViewModelProvider(this).get(DoctorVisitApprovalViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.setDoctorVisit(target);
        viewModel.onTabSelected(position);
        binding.approveButton.setOnClickListener(this::onApproveClick);
        binding.rejectButton.setOnClickListener(this::onRejectClick);
        // The observer is registered before the details request, so the reply that onResult stores
        // in the view model is rendered by bindVisit.
        observeVisit();
        updateViewData();
    }

    private void onRejectClick(View view) {
        reject();
    }

    private void onApproveClick(View view) {
        approve();
    }

    private void updateViewData() {
        requestApprovalStatus();
    }

    private void observeVisit() {
        LiveData<DoctorVisitDTO> liveData = viewModel.getDoctorVisit();
        observeVisitData(liveData);
    }

    private void observeVisitData(LiveData<DoctorVisitDTO> liveData) {
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and never
        // writes into a binding from an old view.
        liveData.observe(getViewLifecycleOwner(), this::bindVisit);
    }

    /**
     * Runs on every emission of the visit LiveData, including a null value; the show methods each
     * handle a null visit themselves.
     */
    private void bindVisit(DoctorVisitDTO visit) {
        updateCachedVisit(visit);
        viewModel.checkApprovalPermission(visit);
        showDoctorBrands(visit);
        showDetailBrands(visit);
        showPromisedBrands(visit);
        showDetailList(visit);
        showAccompanyWithList(visit);
    }

    private void showAccompanyWithList(DoctorVisitDTO visit) {
        // The container is cleared first because bindVisit runs on every change; without this,
        // names from earlier emissions would pile up.
        binding.titleLayout.container.removeAllViews();
        boolean containsData = false;
        if (visit != null) {
            List<DoctorVisitAccompanyWithDTO> accompanyWithList = visit.getAccompanyWithList();
            if (CommonUtils.isNotEmpty(accompanyWithList)) {
                for (DoctorVisitAccompanyWithDTO accompany : accompanyWithList) {
                    if (accompany != null) {
                        UserDTO user = accompany.getUser();
                        if (user != null) {
                            containsData = true;
                            TextView textView = new TextView(context);
                            textView.setText(UiHelper.nonEmptyOrDummy(context, user.getName()));
                            binding.titleLayout.container.addView(textView);
                        }
                    }
                }
            }
        }
        // The placeholder is added when no non-null user was found. For example, a list holding
        // [null, entry with a null user] shows only the placeholder.
        if (!containsData) {
            TextView textView = new TextView(context);
            textView.setText(R.string.dummy_string);
            binding.titleLayout.container.addView(textView);
        }
    }

    /**
     * Unlike the other lists, this one adds no placeholder, so an empty or all-PROMO detail list
     * leaves the container blank.
     */
    private void showDetailList(DoctorVisitDTO visit) {
        binding.detailList.removeAllViews();

        if (visit != null) {
            List<DoctorVisitDetailDTO> detailList = visit.getDetailList();
            if (CommonUtils.isNotEmpty(detailList)) {
                for (DoctorVisitDetailDTO detail : detailList) {
                    if (detail != null) {
                        // Details whose promotion type matches the PROMO purpose name, ignoring
                        // case, are left out of this list.
                        if(CommonUtils.equalsStringIgnoreCase(detail.getPromotionType(), ItemPurpose.PROMO.getName())) {
                            continue;
                        }
                        // Inflated with no parent and attachToRoot false; the row gets its layout
                        // params only when addView places it in the detail list.
                        DoctorVisitDetailsListItemBindingBase detailBinding = DataBindingUtil.inflate(
                                LayoutInflater.from(context),
                                R.layout.doctor_visit_details_list_item,
                                null,
                                false
                        );
                        detailBinding.setVisitDetail(detail);
                        binding.detailList.addView(detailBinding.getRoot());
                    }
                }
            }
        }

    }

    private void showDoctorBrands(DoctorVisitDTO visit) {
        binding.doctorBrandList.removeAllViews();
        boolean containsItem = false;
        if (visit != null) {
            DoctorDTO doctor = visit.getDoctor();
            if (doctor != null) {
                List<DoctorBrandDTO> brandList = doctor.getDoctorBrandList();
                if (CommonUtils.isNotEmpty(brandList)) {
                    for (DoctorBrandDTO brand : brandList) {
                        if (brand != null) {
                            ProductBrandDTO productBrand = brand.getProductBrand();
                            if (productBrand != null) {
                                containsItem = true;
                                TextView textView = new TextView(context);
                                textView.setText(UiHelper.nonEmptyOrDummy(context, productBrand.getName()));
                                binding.doctorBrandList.addView(textView);
                            }
                        }
                    }
                }
            }
        }
        if (!containsItem) {
            TextView textView = new TextView(context);
            textView.setText(R.string.dummy_string);
            binding.doctorBrandList.addView(textView);
        }
    }

    /**
     * No placeholder is added here, so a visit without promised brands shows an empty container.
     */
    private void showPromisedBrands(DoctorVisitDTO visit) {
        binding.promisedBrandList.removeAllViews();
        if (visit != null) {
            List<DoctorVisitPromisedBrandDTO> promisedBrandList = visit.getPromisedBrandList();
            if (CommonUtils.isNotEmpty(promisedBrandList)) {
                for (DoctorVisitPromisedBrandDTO brand : promisedBrandList) {
                    if (brand != null) {
                        ProductBrandDTO productBrand = brand.getBrand();
                        if (productBrand != null) {
                            TextView textView = new TextView(context);
                            textView.setText(UiHelper.nonEmptyOrDummy(context, productBrand.getName()));
                            binding.promisedBrandList.addView(textView);
                        }
                    }
                }
            }
        }
    }

    private void showDetailBrands(DoctorVisitDTO visit) {
        binding.detailBrandList.removeAllViews();
        // Brand ids already shown; details that share a brand add only one row. For example,
        // details with brand ids 3, 3 and 7 give two rows. HashSet accepts one null, so brands
        // with a null id collapse into the first of them.
        Set<Long> brandIds = new HashSet<>();
        if (visit != null) {
            List<DoctorVisitDetailDTO> detailList = visit.getDetailList();
            if (CommonUtils.isNotEmpty(detailList)) {
                for (DoctorVisitDetailDTO detail : detailList) {
                    if (detail != null) {
                        ProductBrandDTO brand = detail.getBrand();
                        if (brand != null) {
                            if (!brandIds.contains(brand.getId())) {
                                TextView textView = new TextView(context);
                                textView.setText(UiHelper.nonEmptyOrDummy(context, brand.getName()));
                                binding.detailBrandList.addView(textView);
                                brandIds.add(brand.getId());
                            }
                        }
                    }
                }
            }
        }
        // The id set is empty exactly when no brand row was added, so it doubles as the "nothing
        // shown" test for the placeholder.
        if (CommonUtils.isEmpty(brandIds)) {
            TextView textView = new TextView(context);
            textView.setText(R.string.dummy_string);
            binding.detailBrandList.addView(textView);
        }
    }

    private void approve() {
        setApprovalStatus(true);
    }

    private void reject() {
        setApprovalStatus(false);
    }

    /**
     * Only sends a request when a visit is loaded; the reply arrives in onResult and updates the
     * view model.
     */
    private void requestApprovalStatus() {
        DoctorVisitDetailsTask task = new DoctorVisitDetailsTask(context, this);
        // The task is always constructed, but a request is sent only when the view model holds a
        // visit; its id is passed even if it is null.
        if (viewModel.getDoctorVisit().getValue() != null) {
            Long visitId = viewModel.getDoctorVisit().getValue().getId();
            task.fetchDetails(visitId);
        }
    }

    /**
     * A status of true approves and false rejects; the reply is handled in onResult under the
     * approve-by-id request code.
     */
    private void setApprovalStatus(Boolean status) {
        DoctorVisitApproveByIdTask task = new DoctorVisitApproveByIdTask(context, this);
        if (viewModel.getDoctorVisit().getValue() != null) {
            Long visitId = viewModel.getDoctorVisit().getValue().getId();
            task.approve(visitId, status);
        }
    }

    @Override
    public void onResult(Result result) {
        // check if result is null
        if (result == null) {
            return;
        }
        // check request code
        if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorVisitApproveByIdTask.requestCode)) {
            try {
                // An EmptyResult is treated as failure by jumping to the catch, which only prints
                // the stack trace; the user sees no message.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                Boolean isApproved = (Boolean) result.getData();
                // The reply Boolean picks the message: true gives the approval text, false the
                // rejection text, and any other value, such as null, the generic success text.
                UiHelper.showDialogHideView(
                        context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        CommonUtils.isTrue(isApproved) ? R.string.doctor_visit_approve_successful :
                                CommonUtils.isFalse(isApproved) ? R.string.doctor_visit_rejected_successful : R.string.operation_successful
                );
                // The visit is fetched again so that the screen shows its status after the change.
                requestApprovalStatus();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorVisitDetailsTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                DoctorVisitDTO visit = (DoctorVisitDTO) result.getData();
                // Stored in the view model, whose visit LiveData is the one observed in
                // observeVisitData, so this leads to bindVisit.
                viewModel.setDoctorVisit(visit);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Replaces, in place, each entry in the activity-scoped visit list that has the same id as
     * this visit. The list returned by getValue is mutated directly and no new value is set, so
     * this call does not itself notify observers of that LiveData.
     */
    private void updateCachedVisit(DoctorVisitDTO visit) {
        try {
            DoctorVisitViewModel doctorVisitViewModel = new ViewModelProvider(requireActivity()).get(DoctorVisitViewModel.class);
            List<DoctorVisitDTO> visits = doctorVisitViewModel.getVisits().getValue();
            if (visits != null) {
                int index = 0;
                for (DoctorVisitDTO dto : visits) {
                    // Entries are compared only when both ids are non-null, and every matching
                    // index is replaced, not only the first.
                    if (dto.getId() != null && visit.getId() != null) {
                        if (dto.getId().equals(visit.getId())) {
                            visits.set(index, visit);
                        }
                    }
                    index++;
                }
            }
        } catch (Exception ex) {
            // Any exception, for example from requireActivity when no activity is attached, is
            // printed and ignored.
            ex.printStackTrace();
        }
    }

}
