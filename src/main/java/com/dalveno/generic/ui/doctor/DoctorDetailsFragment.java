/*
 * Shows one doctor's details and lets the user approve or reject that doctor. DoctorViewModel
 * supplies a doctor record, brand, period and product lists as LiveData, and each emission clears
 * and refills its own layout. Three fields of the doctor record are JSON text: the subtitle is
 * parsed as sub-segments, the summary as contacts and the heading as a string map. The fragment is
 * the ResultCallback for both DoctorDetailsTask and DoctorApproveTask, so onResult stores fetched
 * doctors or reports an approval outcome. The outcome is shared through activity-scoped view
 * models. The binding comes from onCreateView and is used by onActivityCreated, so that order must
 * hold.
 */
package com.dalveno.generic.ui.doctor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.util.CommonUtils;
import app.util.UiHelper;

import app.repository.DoctorListRepository;

import app.beacon.MenuHelper;

import app.model2.DoctorRowRecord;
import app.model2.CountedRecord;
import app.model2.PeriodRecord;
import app.model2.ProductRecord;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.doctor.ApprovalViewModel;

import app.chamber.FlagViewModel;

import app.databinding.DoctorDetailBinding;
import app.databinding.ImagePairBinding;
import app.databinding.ChamberWithAddressListItemBindingBase;
import app.databinding.TitleListBinding;

import api2.DoctorApproveTask;
import api2.DoctorDetailsTask;

import app.menu.MenuFragment;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ContactTypeDTO;
import com.dalveno.generic.dto.DoctorContactDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorSubSegmentDTO;
import com.dalveno.generic.dto.SegmentDTO;
import com.dalveno.generic.dto.SubSegmentDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Both network tasks report back to this fragment through onResult, which tells the replies apart
 * by request code.
 */
public class DoctorDetailsFragment extends Fragment implements ResultCallback {
    /**
     * Activity-scoped ApprovalViewModel whose success flag is set after an approve or reject;
     * DoctorListFragment observes the same flag to reapply its filter.
     */
    private ApprovalViewModel sharedViewModel;
    private DoctorDetailBinding binding;
    private FirebaseAnalytics analytics;
    /**
     * Activity-scoped FlagViewModel; a true flag makes this screen fetch the doctor again.
     */
    private FlagViewModel approvalViewModel;
    /**
     * Scoped to this fragment and built through a factory that carries the doctor id from the
     * arguments.
     */
    private DoctorViewModel viewModel;

    /**
     * Saved in onAttach and used by tasks, inflaters and programmatic views throughout.
     */
    private Context context;

    public DoctorDetailsFragment() {}

    /**
     * Runs from onActivityCreated, after onCreateView has set the binding; the phone and name
     * views both lead to the chamber list.
     */
    private void bindClickListeners() {
        binding.phoneText.setOnClickListener(
                v -> onChamberHeaderClick(v));

        binding.nameText.setOnClickListener(
                v -> onChamberListButtonClick(v));

        binding.editButton.setOnClickListener(
                v -> onEditClick(v));

        binding.header.okButton.setOnClickListener(
                v -> onApproveClick(v));

        binding.header.cancelButton.setOnClickListener(
                v -> onRejectClick(v));
    }

    private void onChamberHeaderClick(View v) {
        openChamberList();
    }

    private void onChamberListButtonClick(View v) {
        openChamberList();
    }

    private void onEditClick(View v) {
        openEditDoctor();
    }

    private void onApproveClick(View v) {
        approveDoctor();
    }

    private void onRejectClick(View v) {
        rejectDoctor();
    }

    /**
     * Resetting to false after the refetch means a later delivery of the stored value, for example
     * to a new view observer, does not trigger another fetch.
     */
    private void onApprovalChanged(Boolean flag) {
        if(flag) {
            fetchDoctor();
            approvalViewModel.setFlag(false);
        }
    }

    /**
     * The market list feeds the brand rows and the category list feeds the period-based sections.
     */
    private void observeData() {
        observeDoctor(viewModel.getDoctor());
        observeBrands(viewModel.getMarkets());
        observeMarketData(viewModel.getCategories());
        observeChambers(viewModel.getChambers());
        observeApprovalFlag(approvalViewModel.getFlag());
    }

    /**
     * This fragment is the callback, so the reply arrives in onResult.
     */
    private void fetchDoctor() {
        // The id comes from the view model, which holds 0 when no DOCTOR_ID argument was given.
        new DoctorDetailsTask(context, this).loadDoctor(viewModel.getDoctorId());
    }

    @Override
    public void onResult(Result result) {
        // A null result is ignored; an EmptyResult is turned into an exception so the catch block
        // ends handling with only a stack trace and no UI change.
        if(result == null) {
            return;
        }
        try {
            if(CommonUtils.equalsInteger(result.getRequestCode(), DoctorDetailsTask.requestId)) {
                if(result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                DoctorDTO doctorDTO = (DoctorDTO) result.getData();
                // The application is cast to DalveNoApplication to reach its database for the
                // repository.
                DoctorListRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase()).saveDoctor(doctorDTO);
            } else if(CommonUtils.equalsInteger(result.getRequestCode(), DoctorApproveTask.requestId)) {
                if(result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The doctor is fetched again first so the stored record reflects the new approval
                // state.
                fetchDoctor();
                // The reply's Boolean picks the message: true shows approve_successful, false
                // shows reject_successful, anything else shows the generic operation_successful.
                Boolean response = (Boolean) result.getData();
                int messageCode;
                if(CommonUtils.isTrue(response)) {
                    messageCode = R.string.approve_successful;
                } else if(CommonUtils.isFalse(response)) {
                    messageCode = R.string.reject_successful;
                } else {
                    messageCode = R.string.operation_successful;
                }
                UiHelper.showDialogHideView(
                        context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        messageCode);
                // Other screens that observe the shared success flag, such as the doctor list,
                // refresh on this signal.
                sharedViewModel.setSuccess(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent while the doctor LiveData has no value yet; otherwise the record's owner id
     * is sent with the approve or reject choice.
     */
    private void submitApproval(Boolean approved) {
        DoctorApproveTask task = new DoctorApproveTask(context, this);
        if(viewModel.getDoctor().getValue() != null) {
            task.approveDoctor((viewModel.getDoctor().getValue()).getOwnerId(), approved);
        }
    }

    private void approveDoctor() {
        submitApproval(true);
    }

    private void rejectDoctor() {
        submitApproval(false);
    }

    /**
     * TYPE 1 and the doctor id go to the manage destination, whereas the list screen's add action
     * opens the same destination without arguments.
     */
    private void openEditDoctor() {
        Bundle args = new Bundle();
        args.putInt("TYPE", 1);
        args.putLong("DOCTOR_ID", viewModel.getDoctorId());
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_doctor_manage, args);
    }

    private void openChamberList() {
        Bundle args = new Bundle();
        args.putLong("DOCTOR_ID", viewModel.getDoctorId());
        // Navigation goes through the activity's nav host view rather than this fragment's root.
        Navigation.findNavController(requireActivity().findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_chamber_list, args);
    }

    private void observeDoctor(LiveData<DoctorRowRecord> doctor) {
        doctor.observe(getViewLifecycleOwner(), doctorRecord -> renderDoctorDetails(doctorRecord));
    }

    private void observeMarketData(LiveData<List<PeriodRecord>> data) {
        data.observe(getViewLifecycleOwner(), list -> renderMarketData(list));
    }

    /**
     * One period list drives three sections: the photo, the category rows (records with a start
     * id) and the average-count rows (records with a non-zero end id).
     */
    private void renderMarketData(List<PeriodRecord> records) {
        loadDoctorImage(records);
        renderCategories(records);
        renderAverageCounts(records);
    }

    private void observeBrands(LiveData<List<CountedRecord>> data) {
        data.observe(getViewLifecycleOwner(), list -> renderBrands(list));
    }

    private void observeChambers(LiveData<List<ProductRecord>> data) {
        data.observe(getViewLifecycleOwner(), chambers -> renderChambers(chambers));
    }

    private void observeApprovalFlag(LiveData<Boolean> flag) {
        flag.observe(getViewLifecycleOwner(), value -> onApprovalChanged(value));
    }

    /**
     * Each missing part is replaced by UiHelper.nonEmptyOrDummy; for example type "Phone" with a
     * null contact yields "Phone: " followed by the dummy text.
     */
    private String formatContact(String contactType, String contact) {
        return String.format(
                "%s: %s",
                UiHelper.nonEmptyOrDummy(context, contactType),
                UiHelper.nonEmptyOrDummy(context, contact)
        );
    }

    /**
     * Null contacts are skipped; a missing contact type leaves the name null so formatContact
     * substitutes the dummy text.
     */
    private void addContactView(DoctorContactDTO contact) {
        if (contact == null) {
            return;
        }
        ContactTypeDTO type = contact.getContactType();
        String contactType = null;
        if (type != null) {
            contactType = type.getName();
        }
        String contactName = contact.getContact();
        TextView tv = new TextView(context);
        tv.setText(formatContact(contactType, contactName));
        binding.avatarItem.container.addView(tv);
    }

    /**
     * The record's summary is parsed as a JSON array of contacts; the container is cleared first
     * so repeated emissions do not stack rows, and an empty or null list shows a single dummy
     * view.
     */
    private void renderContacts(DoctorRowRecord record) {
        Gson gson = new Gson();
        Type contactListType = new TypeToken<ArrayList<DoctorContactDTO>>() {}.getType();
        List<DoctorContactDTO> contacts =
                gson.fromJson(record.getSummary(), contactListType);
        binding.avatarItem.container.removeAllViews();
        if (CommonUtils.isNotEmpty(contacts)) {
            for (DoctorContactDTO contact : contacts) {
                addContactView(contact);
            }
        } else {
            binding.avatarItem.container.addView(UiHelper.createDummyTextView(context));
        }
    }

    /**
     * The ic_doctor_new drawable is set as the Picasso placeholder, so the photo view shows it
     * until the load completes.
     */
    private void loadDoctorImage(List<PeriodRecord> actions) {
        MenuHelper.containsEnabledItem(actions);
        Picasso.get()
                .load(String.valueOf(getResources()
                        .getDrawable(R.drawable.ic_doctor_new)))
                .placeholder(R.drawable.ic_doctor_new)
                .into(binding.photoImage);
    }

    /**
     * Each renderer clears its own layout before adding rows, so a new record emission replaces
     * rather than appends.
     */
    private void renderDoctorDetails(DoctorRowRecord record) {
        renderSubSegments(record);
        renderContacts(record);
        renderAdditionalFields(record);
    }

    /**
     * Priority is zero-based and shown plus one, so the first brand reads as priority 1.
     */
    private View createBrandView(CountedRecord brand, int priority) {
        if (brand == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        ImagePairBinding b = DataBindingUtil
                .inflate(
                        inflater,
                        R.layout.product_brand_list_item,
                        null,
                        false);
        b.setFirstText(brand.getLabel());
        b.setShowIcon(false);
        b.setSecondText(
                UiHelper.formatResource(context, R.string.product_brand_priority_value_tv, priority + 1)
        );
        return b.getRoot();
    }

    /**
     * The counter advances only for non-null entries, so [A, null, B] is numbered 1 and 2 with no
     * gap; an empty or null list shows dummy text instead.
     */
    private void renderBrands(List<CountedRecord> brands) {
        binding.notesLayout.removeAllViews();
        if (CommonUtils.isNotEmpty(brands)) {
            int i = 0;
            for (CountedRecord item : brands) {
                if (item == null) {
                    continue;
                }
                View view = createBrandView(item, i++);
                if (view != null) {
                    binding.notesLayout.addView(view);
                }
            }
        } else {
            TextView tv = new TextView(context);
            tv.setText(R.string.dummy_string);
            binding.notesLayout.addView(tv);
        }
    }

    /**
     * The subtitle is parsed as a JSON array of doctor sub-segments; entries that are null or lack
     * a sub-segment are skipped, and unlike contacts an empty list leaves the section blank.
     */
    private void renderSubSegments(DoctorRowRecord record) {
        binding.actionsLayout.removeAllViews();
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<DoctorSubSegmentDTO>>() {
        }.getType();
        List<DoctorSubSegmentDTO> subSegments =
                gson.fromJson(record.getSubtitle(), listType);
        if (CommonUtils.isNotEmpty(subSegments)) {
            for (DoctorSubSegmentDTO subSegment : subSegments) {
                if (subSegment == null) {
                    continue;
                }
                SubSegmentDTO subSegmentDTO = subSegment.getSubSegment();
                if (subSegmentDTO == null) {
                    continue;
                }
                SegmentDTO segmentDTO = subSegmentDTO.getSegment();
                String segment = null;
                if (segmentDTO != null) {
                    segment = segmentDTO.getName();
                }
                // Inflating against actionsLayout with attachToRoot false gives the card that
                // parent's layout params; it is then added explicitly below.
                TitleListBinding b = DataBindingUtil
                        .inflate(LayoutInflater.from(context),
                                R.layout.title_list_layout,
                                binding.actionsLayout,
                                false
                        );
                b.setTitle(segment);
                b.setChecked(false);
                b.container.removeAllViews();
                TextView tv = new TextView(context);
                tv.setText(subSegmentDTO.getName());
                b.container.addView(tv);
                binding.actionsLayout.addView(b.getRoot());
            }
        }
    }

    /**
     * The heading is parsed as a JSON object of strings; null keys and blank values are skipped,
     * and each remaining pair fills the additional_fields format string.
     */
    private void renderAdditionalFields(DoctorRowRecord record) {
        Gson gson = new Gson();
        Type listType = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> fields =
                gson.fromJson(record.getHeading(), listType);
        binding.nameLayout.removeAllViews();
        if (CommonUtils.isNotEmptyMap(fields)) {
            Set<String> keys = fields.keySet();
            for (String key : keys) {
                if (key == null) {
                    continue;
                }
                String value = fields.get(key);
                if (CommonUtils.isBlank(value)) {
                    continue;
                }
                TextView tv = new TextView(context);
                tv.setText(
                        UiHelper.formatResourceWithStrings(
                                context,
                                R.string.additional_fields,
                                key,
                                value
                        )
                );
                binding.nameLayout.addView(tv);
            }
        }
    }

    /**
     * Each non-null product record becomes a clickable row; an empty list leaves the section
     * blank.
     */
    private void renderChambers(List<ProductRecord> chambers) {
        binding.addressLayout.removeAllViews();
        if (CommonUtils.isNotEmpty(chambers)) {
            for (ProductRecord item : chambers) {
                if (item == null) {
                    continue;
                }
                final ChamberWithAddressListItemBindingBase chamberBinding = DataBindingUtil
                        .inflate(
                                LayoutInflater.from(context),
                                R.layout.chamber_with_address_list_item,
                                null,
                                false
                        );
                chamberBinding.setItem(item);
                chamberBinding.setSelected(false);
                // The lambda captures this iteration's item, so each row opens its own record.
                chamberBinding.container.setOnClickListener(v -> onChamberItemClick(item, v));
                binding.addressLayout.addView(chamberBinding.getRoot());
            }
        }
    }

    private void onChamberItemClick(ProductRecord chamber, View v) {
        openChamberDetails(chamber);
    }

    private void openChamberDetails(ProductRecord chamber) {
        // Records without a batch key are ignored; the record travels as a Serializable argument.
        if (chamber == null || chamber.getBatchKey() == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("CHAMBER", chamber);
        Navigation.findNavController(requireActivity().findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_chamber_details, args);
    }

    /**
     * The note fills the category text and the label fills the market text, each falling back to
     * the dummy text when empty.
     */
    private View createCategoryView(PeriodRecord category) {
        if (category == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.doctor_category_list_item, null);
        TextView tvCategory = view.findViewById(R.id.tv_category);
        TextView tvMarket = view.findViewById(R.id.tv_market);
        tvCategory.setText(UiHelper.nonEmptyOrDummy(context, category.getNote()));
        tvMarket.setText(UiHelper.nonEmptyOrDummy(context, category.getLabel()));
        return view;
    }

    /**
     * The flag records whether any record with a start id was shown; for example two records that
     * both have a null start id leave only the dummy text.
     */
    private void renderCategories(List<PeriodRecord> data) {
        binding.emailLayout.removeAllViews();
        boolean flag = false;
        if (CommonUtils.isNotEmpty(data)) {
            for (PeriodRecord item : data) {
                if (item == null || item.getStartId() == null) {
                    continue;
                }
                flag = true;
                View view = createCategoryView(item);
                if (view != null) {
                    binding.emailLayout.addView(view);
                }
            }
        }
        if (!flag) {
            TextView tv = new TextView(context);
            tv.setText(R.string.dummy_string);
            binding.emailLayout.addView(tv);
        }
    }

    /**
     * The label goes into the month view (tv_market) and the end id is shown as the count, with
     * the dummy text when it is missing.
     */
    private View createAverageCountView(PeriodRecord averageCount) {
        if (averageCount == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.doctor_average_count_list_item, null);
        TextView tvMonth = view.findViewById(R.id.tv_market);
        TextView tvAverageRxCount = view.findViewById(R.id.tv_average_rx_count);
        tvMonth.setText(UiHelper.nonEmptyOrDummy(context, averageCount.getLabel()));
        tvAverageRxCount.setText(UiHelper.toStringOrDummy(context, averageCount.getEndId()));
        return view;
    }

    /**
     * Records whose end id is null or 0 are skipped, so end ids [0, 12] produce one row showing
     * 12; if nothing qualifies a dummy row is added.
     */
    private void renderAverageCounts(List<PeriodRecord> data) {
        binding.phoneLayout.removeAllViews();
        boolean flag = false;
        if (CommonUtils.isNotEmpty(data)) {
            for (PeriodRecord item : data) {
                if (item == null || item.getEndId() == null || item.getEndId() == 0) {
                    continue;
                }
                flag = true;
                View view = createAverageCountView(item);
                if (view != null) {
                    binding.phoneLayout.addView(view);
                }
            }
        }
        if (!flag) {
            TextView tv = new TextView(context);
            tv.setText(R.string.dummy_string);
            binding.phoneLayout.addView(tv);
        }
    }

    /**
     * A missing DOCTOR_ID argument falls back to 0. The view models must exist before the binding
     * gets one and before observers attach. The menu fragment built for this doctor id then
     * replaces the child container.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        long doctorId = 0;
        Bundle args = getArguments();
        if(args != null) {
            doctorId = args.getLong("DOCTOR_ID", 0);
        }
        DoctorViewModel.DoctorViewModelFactory factory =
                new DoctorViewModel.DoctorViewModelFactory(requireActivity().getApplication(), doctorId);
        viewModel = new ViewModelProvider(this, factory).get(DoctorViewModel.class);
        binding.setDoctor(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(ApprovalViewModel.class);
        approvalViewModel = new ViewModelProvider(requireActivity()).get(FlagViewModel.class);
        bindClickListeners();
        observeData();
        List menus = MenuHelper.buildDoctorMenu(getContext(), doctorId);
        MenuFragment menuFragment = MenuFragment.newInstance((ArrayList) menus);
        FragmentTransaction ft =
                getChildFragmentManager().beginTransaction();
        ft.replace(R.id.menu_fragment_container, menuFragment);
        ft.commit();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for use by later callbacks; onAttach runs before onCreateView, so analytics can
        // use it there.
        this.context = context;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_details_fragment, container, false);
        analytics = FirebaseAnalytics.getInstance(context);
        // Setting the lifecycle owner lets LiveData expressions in the layout update the views.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "DoctorDetailsFragment");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

}
