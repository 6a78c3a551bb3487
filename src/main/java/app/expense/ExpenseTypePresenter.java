/*
 * Loads active expense types in a single request and hands them to the ResultCallback. loadData
 * builds a search for active types with a restricted field list, shows progress, records the
 * endpoint path for error messages, and enqueues the call; BaseCallback routes the outcome to
 * onError or onSuccess. On success, handleExpenseTypes checks the response, its data and its list,
 * then sends the list under requestId. Every failure sends an EmptyResult under the same id, so
 * the receiver tells the two cases apart by payload type.
 */
package app.expense;

import android.content.Context;

import api.ExpenseTypeApi;
import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.ExpenseTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ExpenseTypeListResponse;
import com.dalveno.generic.response.ExpenseTypeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpenseTypePresenter extends BaseListController {

    /**
     * String.hashCode is fixed by the language, so this id is the same on every run and receivers
     * can match on it.
     */
    public static Integer requestId = ExpenseTypePresenter.class.getName().hashCode();

    public ExpenseTypePresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        // Get an instance of the ExpenseType API end-point
        Retrofit client = ApiClientFactory.createApiClient(context);
        ExpenseTypeApi api = client.create(ExpenseTypeApi.class);

        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(Boolean.TRUE);
        searchCriteriaDTO.setResponseFields("Id,Name,FieldList(Id,FieldName,Required),ImageRequired");

        Call<ExpenseTypeListResponse> call = api.listExpenseTypes(searchCriteriaDTO);
        showProgress();
        // Runs before enqueue so errorMessage is set by the time the response is handled.
        extractError(call);

        call.enqueue(new BaseCallback<ExpenseTypeListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    // BaseCallback has already shown the error dialog, so this only hides progress
                    // and reports an empty result.
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<ExpenseTypeListResponse> response) {
                hideProgress();
                handleExpenseTypes(response.body());
            }
        });
    }

    private void handleExpenseTypes(ExpenseTypeListResponse response) {
        try {
            // A null body throws MissingDataException, which the catch below turns into an empty
            // result.
            checkResponse(response);
            ExpenseTypeListResponseData content = response.getData();
            if (content == null) {
                // errorMessage carries the endpoint path into the exception text.
                throw new MissingDataException(errorMessage, "Data");
            }

            List<ExpenseTypeDTO> list = content.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "List");
            }

            if (callback != null) {
                callback.onResult(new Result(list, requestId));
            }

        } catch (Exception ex) {
            // An empty list is not an error: only null response, data or list, or another
            // exception, reaches this dialog.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
