/*
 * Lets the user pick one active bank account and returns it to the calling screen. Intent extras
 * choose the source: organization accounts (the default, IS_PRIMARY true), narrowed by an optional
 * distributor and product line, or distributor accounts, which need a distributor. A refresh
 * starts the matching Retrofit call. Its response, or a server error body parsed into the same
 * type, goes to a handler that checks it, stores the list in accounts and rebuilds the adapter.
 * Typing in the search box filters that adapter, and tapping a row finishes with RESULT_OK.
 */
package com.dalveno.generic.ui.bankAccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.beacon.ApiClientFactory;

import app.ui.ToolbarActivity;

import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DistributorBankAccountDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrganizationBankAccountDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorBankAccountListResponse;
import com.dalveno.generic.response.DistributorBankAccountListResponseData;
import com.dalveno.generic.response.OrganizationBankAccountListResponse;
import com.dalveno.generic.response.OrganizationBankAccountListResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.DistributorBankAccountApi;
import api.OrganizationBankAccountApi;

import app.bankaccount.BankAccountAdapter;

import app.base.TokenManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.exception.MissingDataException;

public class BankAccountListActivity extends ToolbarActivity {

  private BankAccountAdapter adapter;
  /**
   * Holds whichever account subtype was loaded last; it is null until a load succeeds.
   */
  private List<? extends  BankAccountDTO> accounts;
  private ListView listView;
  private EditText searchEditText;
  private DistributorDTO distributor;
  private ProductLineDTO productLine;
  /**
   * Defaults to organization accounts when the extra is absent.
   */
  private boolean isPrimary = true;

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_bank_account_list);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onRefreshData() {
    super.onRefreshData();
    loadAccounts();
  }

  /**
   * Null data or null content raises MissingDataException, which ends in the error dialog. An
   * empty list shows a notice but is still bound, so the list view is cleared rather than keeping
   * older rows.
   */
  private void onDistributorAccountsLoaded(final DistributorBankAccountListResponse response) {
    try {
      validateResponse(response);
      final DistributorBankAccountListResponseData data = response.getData();
      if (data == null) throw new MissingDataException("Data");
      final List<DistributorBankAccountDTO> items = data.getContent();
      if (items == null)
        throw new MissingDataException(getResources().getString(R.string.payment_no_bank_account));
      if (items.size() == 0) {
        showAlertDialog(R.string.dialog_title_success, R.string.payment_no_bank_account);
      }
      accounts = items;
      bindAdapter();
    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

  private void onAccountSelected(int position) {
    // Puts the chosen account in the result under BANK_ACCOUNT_DETAILS_KEY, sets RESULT_OK and
    // closes, so the caller reads it in its result handler.
    final BankAccountDTO item = adapter.getItem(position);
    final Intent intent = new Intent();
    intent.putExtra("BANK_ACCOUNT_DETAILS_KEY", item);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * Applies the same checks and empty-list handling as the distributor handler, for organization
   * accounts.
   */
  private void onOrganizationAccountsLoaded(
      final OrganizationBankAccountListResponse response) {
    try {
      validateResponse(response);
      final OrganizationBankAccountListResponseData data = response.getData();
      if (data == null) throw new MissingDataException("Data");
      final List<OrganizationBankAccountDTO> items = data.getContent();
      if (items == null)
        throw new MissingDataException(getResources().getString(R.string.payment_no_bank_account));
      if (items.size() == 0) {
        showAlertDialog(R.string.dialog_title_success, R.string.payment_no_bank_account);
      }
      accounts = items;
      bindAdapter();
    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

  /**
   * Creates a new adapter each time instead of updating the old one, so filtering starts over on
   * the new list. It needs listView, which onSetupComplete assigns.
   */
  private void bindAdapter() {
    adapter = new BankAccountAdapter(this, accounts);
    listView.setAdapter(adapter);
  }

  private void loadAccounts() {
    if (isPrimary) {
      fetchOrganizationAccounts();
    } else {
      fetchDistributorAccounts();
    }
  }

  private void fetchDistributorAccounts() {
    // Without a distributor there is nothing to query, so no request is sent and no progress is
    // shown.
    if (distributor == null) return;
    final Retrofit client = ApiClientFactory.getApiClient(this);
    final SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setDistributorId(distributor.getId());
    searchCriteria.setActive(true);
    Call<DistributorBankAccountListResponse> call =
        client.create(DistributorBankAccountApi.class).list(searchCriteria);
    showProgress();
    call.enqueue(
        new Callback<DistributorBankAccountListResponse>() {

          @Override
          public void onFailure(
              Call<DistributorBankAccountListResponse> call, Throwable t) {
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }

          @Override
          public void onResponse(
              Call<DistributorBankAccountListResponse> call,
              Response<DistributorBankAccountListResponse> response) {
            hideProgress();
            try {
              // A 401 refreshes the token and shows a notice; the request is not retried here.
              if (response.code() == 401) {
                TokenManager.refreshToken(context);
                showAlertDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } else if (response.isSuccessful() || response.body() != null) {
                onDistributorAccountsLoaded(response.body());
              } else {
                // An error status without a body is parsed from the error body with Jackson into
                // the same response type and passed to the handler. Parse failures are only
                // printed.
                final ObjectMapper mapper = new ObjectMapper();
                String responseBody = response.errorBody().string();
                DistributorBankAccountListResponse errResponse =
                        mapper.readValue(
                                responseBody, DistributorBankAccountListResponse.class);
                onDistributorAccountsLoaded(errResponse);
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        });
  }

  private void fetchOrganizationAccounts() {
    final Retrofit client = ApiClientFactory.getApiClient(this);
    final SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    // Distributor and product line narrow the search only when present; active=true is always set.
    if (distributor != null) {
      searchCriteria.setDistributorId(distributor.getId());
    }
    if (productLine != null) {
      searchCriteria.setProductLineId(productLine.getId());
    }
    searchCriteria.setActive(true);
    Call<OrganizationBankAccountListResponse> call =
        client.create(OrganizationBankAccountApi.class).list(searchCriteria);
    showProgress();
    call.enqueue(
        new Callback<OrganizationBankAccountListResponse>() {

          @Override
          public void onFailure(
              Call<OrganizationBankAccountListResponse> call, Throwable t) {
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }

          @Override
          public void onResponse(
              Call<OrganizationBankAccountListResponse> call,
              Response<OrganizationBankAccountListResponse> response) {
            hideProgress();
            try {
              // Status handling is the same as in the distributor request.
              if (response.code() == 401) {
                TokenManager.refreshToken(context);
                showAlertDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } else if (response.isSuccessful() || response.body() != null) {
                onOrganizationAccountsLoaded(response.body());
              } else {
                final ObjectMapper mapper = new ObjectMapper();
                String responseBody = response.errorBody().string();
                OrganizationBankAccountListResponse errResponse =
                    mapper.readValue(
                        responseBody, OrganizationBankAccountListResponse.class);
                onOrganizationAccountsLoaded(errResponse);
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        });
  }

  @Override
  protected void onInitListeners() {
    super.onInitListeners();
    listView.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {

          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onAccountSelected(position);
          }
        });
    searchEditText.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void afterTextChanged(Editable editable) {}

          @Override
          public void beforeTextChanged(
              CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skipped while no adapter exists yet.
            if (adapter != null) {
              adapter.getFilter().filter(s.toString());
            }
          }
        });
  }

  @Override
  protected void setupBase() {
    super.setupBase();
    final Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // productLine is read only for organization accounts; distributor is read for both sources.
      isPrimary = extras.getBoolean("IS_PRIMARY", true);
      distributor = (DistributorDTO) extras.getSerializable("DISTRIBUTOR_DETAILS_KEY");
      if (isPrimary) {
        productLine =
                (ProductLineDTO) extras.getSerializable("PRODUCT_LINE_KEY");
      }
    }
  }

  @Override
  protected void onSetupComplete() {
    super.onSetupComplete();
    // listView must be assigned here before bindAdapter runs.
    listView = (ListView) findViewById(R.id.list);
    searchEditText = (EditText) findViewById(R.id.et_search);
  }

  @Override
  protected void loadData() {
    super.loadData();
    // Binds whatever accounts holds at this point; the network load runs from onRefreshData.
    bindAdapter();
  }
}
