/*
 * Fetches a list of ModularSettingsDTO settings from the server, stores them through
 * SettingsReader and reports them to the caller's ResultCallback. loadData sends an empty
 * SearchCriteriaDTO, with no active filter and no response-field list, then shows progress and
 * enqueues the call. The success path hands the body to handleResponse, which validates it before
 * saving. A response rejected by checkResponse or missing its data or list is not stored and
 * yields an EmptyResult tagged with requestTag.
 */
package ralbenor;

import app.exception.MissingDataException;

import android.content.Context;

import api.RalbeNorApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.beacon.SettingsReader;
import app.util.UiHelper;

import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RalbeNorListResponse;
import com.dalveno.generic.response.RalbeNorListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class RalbeNorLoader extends BaseListController {

  /**
   * Computed from this class's name; every Result this loader sends carries it, whether it holds
   * the settings list or an EmptyResult.
   */
  public static Integer requestTag = RalbeNorLoader.class.getName().hashCode();

  public RalbeNorLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  /**
   * The received settings are stored through SettingsReader before the callback fires, so a
   * receiver reading settings in onResult sees the new values.
   */
  private void handleResponse(RalbeNorListResponse response) {
    try {
      checkResponse(response);
      RalbeNorListResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      List<ModularSettingsDTO> details = data.getContent();
      if (details == null) {
        // A response that has a data block but no content list takes the same error path as
        // missing data. Because the throw comes before setSettings, the stored settings stay
        // unchanged.
        throw new MissingDataException(errorMessage, "Details");
      }
      SettingsReader.setSettings(context, details);
      if (callback != null) {
        Result r = new Result(details, requestTag);
        callback.onResult(r);
      }
    } catch (Exception ex) {
      // Shows the exception's message under the error title, then sends an EmptyResult with the
      // same tag the success path uses.
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
      if (callback != null) {
        Result r = new Result(new EmptyResult(), requestTag);
        callback.onResult(r);
      }
    }
  }

  @Override
  public void loadData() {
    // create api client
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    // create API service instance
    RalbeNorApi apiService = apiClient.create(RalbeNorApi.class);
    // create search criteria
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    // call api for request
    Call<RalbeNorListResponse> call = apiService.list(searchCriteria);
    // showProgress runs before extractError and the enqueue; each of the two callback paths calls
    // hideProgress first.
    showProgress();
    extractError(call);
    // make asynchronous call
    call.enqueue(
        new BaseCallback<RalbeNorListResponse>(context) {

          @Override
          public void onError(Throwable t) {
            // A failed network call never reaches handleResponse, so no settings are stored and
            // only an EmptyResult is reported.
            hideProgress();
            if (callback != null) {
              Result r = new Result(new EmptyResult(), requestTag);
              callback.onResult(r);
            }
          }

          @Override
          public void onSuccess(Response<RalbeNorListResponse> response) {
            hideProgress();
            RalbeNorListResponse data = response.body();
            // handle response
            handleResponse(data);
          }
        });
  }
}
