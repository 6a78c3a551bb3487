/*
 * Loads the active IxvoTix records from the server and hands them to the caller's ResultCallback.
 * loadData builds a SearchCriteriaDTO limited to active records with a fixed response-field list,
 * shows progress, enqueues the Retrofit call and passes a successful body to handleResponse. Every
 * outcome reaches the callback as a Result tagged with requestTag, and failures carry an
 * EmptyResult instead of the list.
 */
package ixvotix;

import app.exception.MissingDataException;

import android.content.Context;

import api.IxvoTixApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import com.dalveno.generic.dto.IxvoTixDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.IxvoTixListResponse;
import com.dalveno.generic.response.IxvoTixListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class IxvoTixLoader extends BaseListController {

  /**
   * Computed from the fully qualified class name, so it is the same for every instance; each
   * Result this loader sends carries it, on success and on failure alike.
   */
  public static Integer requestTag = IxvoTixLoader.class.getName().hashCode();

  public IxvoTixLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void handleResponse(IxvoTixListResponse response) {
    try {
      checkResponse(response);
      IxvoTixListResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      List<IxvoTixDTO> list = data.getContent();
      if (list == null) {
        throw new MissingDataException(errorMessage, "List");
      }
      if (callback != null) {
        Result r = new Result(list, requestTag);
        callback.onResult(r);
      }
    } catch (Exception ex) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
      if (callback != null) {
        Result r = new Result(new EmptyResult(), requestTag);
        callback.onResult(r);
      }
    }
  }

  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    IxvoTixApi service = apiClient.create(IxvoTixApi.class);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(true);
    // This comma-separated list is passed as the response fields of the search.
    String responseField = "Id,Name,StartTime,EndTime";
    searchCriteria.setResponseFields(responseField);
    Call<IxvoTixListResponse> call = service.list(searchCriteria);
    showProgress();
    extractError(call);
    call.enqueue(
        new BaseCallback<IxvoTixListResponse>(context) {

          @Override
          public void onError(Throwable t) {
            // Progress is hidden before the callback runs, on both the error and the success path.
            hideProgress();
            if (callback != null) {
              Result r = new Result(new EmptyResult(), requestTag);
              callback.onResult(r);
            }
          }

          @Override
          public void onSuccess(Response<IxvoTixListResponse> response) {
            hideProgress();
            IxvoTixListResponse data = response.body();
            handleResponse(data);
          }
        });
  }
}
