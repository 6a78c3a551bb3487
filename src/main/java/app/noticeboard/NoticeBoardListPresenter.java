/*
 * Loads the active notice board items for the current date and reports them to a ResultCallback.
 * loadData builds the search criteria, queues the call and hands the body to handleListResponse,
 * which checks the data block and its content list before sending the list tagged with callbackId.
 * Check failures show an error dialog and, like network errors, answer the callback, when set,
 * with an EmptyResult.
 */
package app.noticeboard;

import app.exception.MissingDataException;

import android.content.Context;

import api.NoticeBoardApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.NoticeBoardDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.NoticeBoardListResponse;
import com.dalveno.generic.response.NoticeBoardListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NoticeBoardListPresenter extends BaseListController {
    // callback Id
    public static Integer callbackId = NoticeBoardListPresenter.class.getName().hashCode();

    public NoticeBoardListPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleListResponse(NoticeBoardListResponse response) {
        try {
            checkResponse(response);
            NoticeBoardListResponseData data = response.getData();
            if (data == null)
                throw new MissingDataException(errorMessage, "Data");
            List<NoticeBoardDTO> items = data.getContent();

            // Only a null list is an error; an empty list passes through as a normal result.
            if (items == null)
                throw new MissingDataException(errorMessage, "Details");
            if (callback != null)
                callback.onResult(new Result(items, callbackId));
        } catch (Exception ex) {
            // The exception message is shown before the EmptyResult so the user sees why nothing
            // loaded.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null)
                callback.onResult(new Result(new EmptyResult(), callbackId));
        }
    }

    /**
     * Fetches data from API
     * 1. API is called
     * 2. Response is received and parsed
     * 3. Response is verified to have list of notice board items
     */
    @Override
    public void loadData() {
        Retrofit client = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setActive(true);
        // One Calendar feeds both bounds, so from and to are the same current date in ISO form.
        Calendar c = Calendar.getInstance();
        dto.setFromDate(DateUtils.formatIsoDate(c));
        dto.setToDate(DateUtils.formatIsoDate(c));
        // Fields
        dto.setResponseFields("Id,Title,Announcement,Image,Seen");
        Call<NoticeBoardListResponse> apiResponse = client.create(NoticeBoardApi.class).list(dto);
        showProgress();
        extractError(apiResponse);
        apiResponse.enqueue(new BaseCallback<NoticeBoardListResponse>(context) {
            @Override
            public void onSuccess(Response<NoticeBoardListResponse> apiResponse) {
                hideProgress();
                handleListResponse(apiResponse.body());
            }

            @Override
            public void onError(Throwable t) {
                // Network errors show no dialog from this class, only the EmptyResult.
                hideProgress();
                if (callback != null)
                    callback.onResult(new Result(new EmptyResult(), callbackId));
            }
        });
    }
}
