/*
 * Fetches the active bank accounts from the server and hands them to a ResultCallback. loadData
 * builds the search criteria, shows progress and enqueues the request. The BaseCallback hides
 * progress on either outcome and, on success, passes the body to handleResponse. handleResponse
 * checks the envelope, then the data object, then the content list, and sends the list tagged with
 * taskId. Every failure path sends an EmptyResult under the same taskId instead.
 */
package bank.accounts;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import app.util.UiHelper;

import api.BankAccountApi;

import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BankAccountListResponse;
import com.dalveno.generic.response.BankAccountListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BankAccountListTask extends BaseListController {

    /**
     * Tag attached to every Result this task emits, taken from the hash of the class name, so a
     * callback shared by several tasks can tell which one answered.
     */
    public static Integer taskId = BankAccountListTask.class.getName().hashCode();

    public BankAccountListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(BankAccountListResponse response) {
        // Any exception in this block, including the MissingDataException thrown for a null data
        // object or list, is shown in an error dialog with its message and then reported as an
        // EmptyResult.
        try {
            checkResponse(response);
            BankAccountListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<BankAccountDTO> list = data.getContent();
            if (list == null) throw new MissingDataException(errorMessage, "Details");
            // An empty list still counts as success and is delivered as is; only null is treated
            // as missing.
            if (callback != null) callback.onResult(new Result(list, taskId));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), taskId));
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Only these four fields are requested for each account, so other BankAccountDTO fields
        // are not asked for.
        searchCriteria.setResponseFields("Id,BankName,Branch,AccountNumber");
        Call<BankAccountListResponse> call =
                apiClient
                        .create(BankAccountApi.class)
                        .listBankAccounts(searchCriteria);
        showProgress();
        // The call is handed to extractError before it is enqueued.
        extractError(call);
        call.enqueue(
                new BaseCallback<BankAccountListResponse>(context) {
                    @Override
                    public void onError(Throwable t) {
                        // A transport failure hides progress and reports an EmptyResult; this
                        // method raises no dialog of its own.
                        hideProgress();
                        if (callback != null)
                            callback.onResult(new Result(new EmptyResult(), taskId));
                    }

                    @Override
                    public void onSuccess(Response<BankAccountListResponse> response) {
                        hideProgress();
                        handleResponse(response.body());
                    }
                });
    }
}
