/*
 * Drives the payment form, creating a payment when "TYPE" is 0 or 1 and editing one when it is 2.
 * readArguments stores the type as the view model's tab index, and either a chemist id or the
 * existing payment. The fragment then observes the view model: a chemist id loads the chemist and
 * its markets, and the market and payment-method lists fill two spinners whose choices are written
 * back. Payment methods and bank accounts arrive through onResult from their list tasks and are
 * stored in the view model. Bank accounts are looked up only when the single-choice dialog returns
 * a pick. Submitting validates the form, builds a PaymentDTO carrying this instance's guid, and
 * sends it to the create or save task. A successful save also raises the shared refresh flag so
 * the list reloads.
 */
package com.dalveno.generic.ui.payment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.PaymentManageFragmentBindingBase;
import app.mapper.ChemistMapper;
import app.model.KeyedRecord;
import app.model2.GroupRecord;
import app.payment.PaymentFormViewModel;
import payment.PaymentSharedViewModel;
import app.payment2.PaymentCreateTask;
import app.payment2.PaymentSaveTask;
import app.paymentmethod.PaymentMethodListTask;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import bank.accounts.BankAccountListTask;

import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.PaymentMethodDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import multiselect.MultiSelectDialogFragment;

/**
 * A fragment for managing payments
 */
public class PaymentManageFragment extends Fragment implements ResultCallback {

    // data binding
    private PaymentManageFragmentBindingBase binding;
    // context
    private Context context;
    // view model
    private PaymentFormViewModel viewModel;
    // shared view model
    private PaymentSharedViewModel sharedViewModel;
    // unique id
    private String guid;

    public PaymentManageFragment() {
    }

    private void onClearBankClicked(View view) {
        clearBankAccount();
    }

    private void onDateClicked(View view) {
        openDatePicker();
    }

    private void onSubmitClicked(View view) {
        submitPayment();
    }

    /**
     * Intentionally empty. The bank options are read directly from the view model when the bank
     * dialog opens.
     */
    private static void onBankOptionsLoaded(List<KeyedRecord> options) {
        // do nothing
    }

    /**
     * Intentionally empty. onBankAccountSelected reads the accounts from the view model when the
     * user picks one.
     */
    private static void onBankAccountsLoaded(List<BankAccountDTO> accounts) {
        // do nothing
    }

    /**
     * Each new chemist id reloads both the chemist details that isFormValid checks and the market
     * list that populateMarkets shows.
     */
    private void onChemistLoaded(Long chemistId) {
        viewModel.loadChemist(chemistId);
        viewModel.loadMarkets(chemistId);
    }

    /**
     * Intentionally empty. The spinner and the form read the selected method from the view model
     * directly.
     */
    private static void onDefaultPaymentMethod(PaymentMethodDTO method) {
        // do nothing
    }

    private void populateMarkets(List<GroupRecord> markets) {
        if (markets == null) {
            markets = new ArrayList<>();
        }
        // A null placeholder is put at index 0 so that spinner positions match list positions. For
        // example, [A, B] becomes [null, A, B], with options "please select", A's code and B's
        // code. The list is changed in place, and the get(0) check stops a second placeholder when
        // the same list is delivered again.
        if (markets.isEmpty() || markets.get(0) != null) {
            markets.add(0, null);
        }
        List<String> options = new ArrayList<>();
        for (GroupRecord m : markets) {
            if (m == null) {
                options.add(getResources().getString(R.string.common_please_select));
                continue;
            }
            options.add(UiHelper.nonEmptyOrDummy(context, m.getCode()));
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, options);
        binding.firstLayout.spinner.setAdapter(arrayAdapter);
        int position = 0;
        if (viewModel.getMarket().getValue() != null) {
            GroupRecord selected = viewModel.getMarket().getValue();
            // Restores an earlier choice by matching its code against the option strings.
            position = UiHelper.indexOfString(options, selected.getCode());
        }
        // A size of 2 means one real market plus the placeholder. That market is preselected,
        // overriding any earlier choice.
        if (markets.size() == 2) {
            position = 1;
        }
        binding.firstLayout.spinner.setSelection(position);
        final List<GroupRecord> items = markets;
        binding.firstLayout.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 stores the null placeholder, which isFormValid then rejects as "no
                // market selected".
                viewModel.setMarket(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void populatePaymentMethods(List<PaymentMethodDTO> paymentMethods) {
        if (paymentMethods == null) {
            paymentMethods = new ArrayList<>();
        }
        // Uses the same placeholder scheme as populateMarkets, so position 0 means "no method" and
        // later positions match list entries.
        if (paymentMethods.isEmpty() || paymentMethods.get(0) != null) {
            paymentMethods.add(0, null);
        }
        List<String> options = new ArrayList<>();
        for (PaymentMethodDTO method : paymentMethods) {
            if (method == null) {
                options.add(getResources().getString(R.string.common_please_select));
                continue;
            }
            options.add(UiHelper.nonEmptyOrDummy(context, method.getName()));
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, options);
        binding.secondLayout.spinner.setAdapter(arrayAdapter);
        int position = 0;
        if (viewModel.getPaymentMethod().getValue() != null) {
            PaymentMethodDTO selected = viewModel.getPaymentMethod().getValue();
            // An earlier choice is matched by method name, so two methods with the same name
            // resolve to the first one.
            position = UiHelper.indexOfString(options, selected.getName());
        }
        // A single real method is selected automatically, overriding any earlier selection.
        if (paymentMethods.size() == 2) {
            position = 1;
        }
        binding.secondLayout.spinner.setSelection(position);
        final List<PaymentMethodDTO> items = paymentMethods;
        binding.secondLayout.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writes the chosen method, or null for the placeholder. isFormValid and
                // buildPayment both read this value.
                viewModel.setPaymentMethod(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void updateTitle() {
        // Tab 0 matches neither branch, so the current title is kept.
        if (viewModel.getTabIndex() == 1) {
            ((HomeActivity) requireActivity()).setTitleResource(R.string.navigation_payment_add);
        } else if (viewModel.getTabIndex() == 2) {
            ((HomeActivity) requireActivity()).setTitleResource(R.string.navigation_payment_edit);
        }
    }

    private void refreshTitle() {
        updateTitle();
    }

    private void fetchBankOptions() {
        // The result comes back in onResult under BankAccountListTask.taskId.
        new BankAccountListTask(context, this).execute();
    }

    private void createPayment() {
        // Create and update build the same DTO. Only the task differs, and with it the request
        // code that onResult matches.
        PaymentDTO payment = buildPayment();
        PaymentCreateTask task = new PaymentCreateTask(context, this);
        task.create(payment);
    }

    private void updatePayment() {
        PaymentDTO payment = buildPayment();
        PaymentSaveTask task = new PaymentSaveTask(context, this);
        task.save(payment);
    }

    private void fetchPaymentMethods() {
        // The result comes back in onResult under PaymentMethodListTask.requestTag.
        new PaymentMethodListTask(context, this).execute();
    }

    // pickers

    // date picker dialog
    private void showDatePickerDialog(final int viewId, Calendar cal) {
        // date set listener
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // constructing calendar obj with updated date
                Calendar updatedCal = Calendar.getInstance();
                updatedCal.set(Calendar.YEAR, year);
                updatedCal.set(Calendar.MONTH, month);
                updatedCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // viewId tells applyDate which field the picked date belongs to.
                applyDate(viewId, updatedCal);
            }
        };
        // calendar obj
        if (cal == null) {
            // With no collection time set yet, the picker opens on today.
            cal = Calendar.getInstance();
        }
        // getting initial date
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Create a new instance of DatePickerDialog and show it
        DatePickerDialog dialog = new DatePickerDialog(
                context,
                dateSetListener,
                year, month, day);
        dialog.show();
    }

    // observers

    private void observeData() {
        // The chemist-id observer fires at once with the id that readArguments stored, which
        // starts loading the chemist and markets.
        observeChemistId(viewModel.getChemistId());
        observeMarkets(viewModel.getMarkets());
        observePaymentMethods(viewModel.getPaymentMethods());
        observeDefaultPaymentMethod(viewModel.getPaymentMethod());
        observeBankAccounts(viewModel.getBankAccounts());
        observeBankOptions(viewModel.getBankAccountItems());
    }

    private void observeBankOptions(LiveData<List<KeyedRecord>> data) {
        data.observe(getViewLifecycleOwner(),
                PaymentManageFragment::onBankOptionsLoaded);
    }

    private void observeBankAccounts(LiveData<List<BankAccountDTO>> data) {
        data.observe(getViewLifecycleOwner(),
                PaymentManageFragment::onBankAccountsLoaded);
    }

    private void observeChemistId(LiveData<Long> data) {
        data.observe(getViewLifecycleOwner(),
                this::onChemistLoaded);
    }

    private void observeMarkets(LiveData<List<GroupRecord>> data) {
        data.observe(getViewLifecycleOwner(),
                this::populateMarkets);
    }

    private void observePaymentMethods(LiveData<List<PaymentMethodDTO>> data) {
        data.observe(getViewLifecycleOwner(),
                this::populatePaymentMethods);
    }

    private void observeDefaultPaymentMethod(LiveData<PaymentMethodDTO> data) {
        data.observe(getViewLifecycleOwner(),
                PaymentManageFragment::onDefaultPaymentMethod);
    }

    // validation and mapping DTO

    private boolean isFormValid() {
        // Checks run in order, and only the first failure shows a toast. The chemist must have
        // loaded and have a parent key.
        if (viewModel.getChemistDetail().getValue() == null
                || viewModel.getChemistDetail().getValue().getParentKey() == null) {
            UiHelper.showToastRes(context, R.string.validation_chemist);
            return false;
        }
        if (viewModel.getMarket().getValue() == null) {
            UiHelper.showToastRes(context, R.string.market_select_warning);
            return false;
        }
        if (viewModel.getPaymentMethod().getValue() == null) {
            UiHelper.showToastRes(context, R.string.validation_payment_method);
            return false;
        }
        // A bank account is required only when the chosen method says so.
        if (CommonUtils.isTrue(viewModel.getPaymentMethod().getValue().getBankAccountRequired())
                && viewModel.getBankAccount().getValue() == null) {
            UiHelper.showToastRes(context, R.string.validation_bank_account);
            return false;
        }
        // Only emptiness is checked here. buildPayment turns the text into a number with
        // parseDoubleSafe.
        if (CommonUtils.isNullOrEmpty(viewModel.getAmount().get())) {
            UiHelper.showToastRes(context, R.string.validation_amount);
            return false;
        }
        return true;
    }

    private PaymentDTO buildPayment() {
        PaymentDTO data = new PaymentDTO();
        // The payment id comes from the view model, which holds an existing payment's id when
        // editing.
        data.setId(viewModel.getPaymentId());
        data.setGuid(guid);
        data.setChemist(ChemistMapper.toDto(viewModel.getChemistDetail().getValue()));
        if (viewModel.getMarket().getValue() != null) {
            MarketDTO market = new MarketDTO();
            // Only the selected record's row key is sent as the market id.
            market.setId(viewModel.getMarket().getValue().getRowKey());
            data.setMarket(market);
        }
        data.setPaymentMethod(viewModel.getPaymentMethod().getValue());
        // A bank account is attached only when the method requires one, so a leftover selection is
        // dropped for other methods.
        if (viewModel.getPaymentMethod().getValue() != null
                && CommonUtils.isTrue(viewModel.getPaymentMethod().getValue().getBankAccountRequired())) {
            data.setBankAccount(viewModel.getBankAccount().getValue());
        }
        data.setCollectionTime(DateUtils.formatDateTime(viewModel.getCollectionTime().getValue()));
        data.setAmount(CommonUtils.parseDoubleSafe(viewModel.getAmount().get()));
        data.setNote(viewModel.getNote().get());
        return data;
    }

    // handlers and listeners
    private void showBankAccountDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Single-choice dialog over the bank options currently in the view model. The picked
        // record is mapped back to a BankAccountDTO by id.
        final MultiSelectDialogFragment dialog = MultiSelectDialogFragment.newInstanceWithSingleChoice(
                viewModel.getBankAccountItems().getValue(), null, true);
        dialog.show(transaction, "bank_account");
        dialog.setListener((selectedItems, which) -> onBankAccountSelected(selectedItems, which));
    }

    private void clearBankAccount() {
        viewModel.setBankAccount(null);
    }

    private void openDatePicker() {
        showDatePickerDialog(binding.picker.layout.getId(),
                viewModel.getCollectionTime().getValue());
    }

    private void applyDate(int viewId, Calendar updatedCal) {
        // Only the collection-date picker is routed here. Other view ids are ignored.
        if (viewId == binding.picker.layout.getId()) {
            viewModel.setCollectionTime(DateUtils.startOfDay(updatedCal));
        }
    }

    private void submitPayment() {
        // Tabs 0 and 1 create a payment, tab 2 saves an edit, and any other index does nothing.
        // Each path runs only if validation passes.
        switch (viewModel.getTabIndex()) {
            case 0:
            case 1: {
                if (isFormValid()) {
                    createPayment();
                }
                break;
            }
            case 2: {
                if (isFormValid()) {
                    updatePayment();
                }
                break;
            }
            default:
                break;
        }
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            int type = args.getInt("TYPE", 0);
            // The type doubles as the tab index that drives the title and the choice between
            // create and save.
            viewModel.setTabIndex(type);
            switch (type) {
                case 0:
                case 1: {
                    // The chemist id is null when the argument is absent. That null is stored and
                    // reaches onChemistLoaded.
                    Long chemistId = args.containsKey("CHEMIST_ID")
                            ? args.getLong("CHEMIST_ID") : null;
                    viewModel.setChemist(chemistId);
                    break;
                }
                case 2: {
                    // When editing, the passed payment is bound to the form fields through the
                    // view model.
                    PaymentDTO payment = (PaymentDTO) args.getSerializable("PAYMENT_DETAILS_KEY");
                    viewModel.bind(payment);
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void setupListeners() {
        binding.firstIcon.setOnClickListener(this::onBankAccountClicked);
        binding.secondIcon.setOnClickListener(this::onClearBankClicked);
        binding.picker.layout.setOnClickListener(this::onDateClicked);
        binding.button.setOnClickListener(this::onSubmitClicked);
    }

    private void fetchReferenceData() {
        fetchPaymentMethods();
        fetchBankOptions();
    }

    // result handling

    private void onBankAccountSelected(List<KeyedRecord> keyedRecords, int which) {
        // Only the first selected record is used. An empty or null selection leaves the current
        // account unchanged.
        if (!CommonUtils.isNotEmpty(keyedRecords)) {
            return;
        }
        KeyedRecord accountKey = keyedRecords.get(0);
        if (accountKey == null) {
            return;
        }
        List<BankAccountDTO> accounts = viewModel.getBankAccounts().getValue();
        if (!CommonUtils.isNotEmpty(accounts)) {
            return;
        }
        for (BankAccountDTO account : accounts) {
            if (account == null) {
                continue;
            }
            // Matched by id. If no loaded account matches, the current account stays as it was.
            if (CommonUtils.equalsLong(accountKey.getKey(), account.getId())) {
                viewModel.setBankAccount(account);
                return;
            }
        }
    }

    private void onBankAccountClicked(View view) {
        showBankAccountDialog();
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        try {
            if (CommonUtils.equalsInteger(result.getRequestCode(), PaymentMethodListTask.requestTag)) {
                // EmptyResult is thrown and the catch below only prints it, so a failed load
                // leaves the view model unchanged.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                @SuppressWarnings("unchecked")
                List<PaymentMethodDTO> paymentMethods = (List<PaymentMethodDTO>) result.getData();
                viewModel.setPaymentMethods(paymentMethods);
                return;
            }
            if (CommonUtils.equalsInteger(result.getRequestCode(), BankAccountListTask.taskId)) {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                @SuppressWarnings("unchecked")
                List<BankAccountDTO> bankAccounts = (List<BankAccountDTO>) result.getData();
                viewModel.setBankAccounts(bankAccounts);
                return;
            }
            if (CommonUtils.equalsInteger(result.getRequestCode(), PaymentCreateTask.tag)) {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // A successful create shows the dialog but does not raise the refresh flag, unlike
                // a successful save below.
                UiHelper.showDialogHideView(context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        R.string.submit_successful);
                return;
            }
            if (CommonUtils.equalsInteger(result.getRequestCode(), PaymentSaveTask.tag)) {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Tells PaymentListFragment to reload, and PaymentDetailsFragment to do the same
                // after approving or rejecting.
                sharedViewModel.setRefresh(true);
                UiHelper.showDialogHideView(context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        R.string.edit_successful);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(PaymentFormViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(PaymentSharedViewModel.class);
        // begin
        readArguments();
        setupListeners();
        refreshTitle();
        observeData();
        // Started last, so the observers for the lists these tasks fill are already registered.
        fetchReferenceData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context was set in onAttach, which runs before onCreate.
        this.guid = CommonUtils.generateUniqueId(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(
                inflater, R.layout.payment_manage_fragment, container, false);
        // setting life cycle owner
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }
}
