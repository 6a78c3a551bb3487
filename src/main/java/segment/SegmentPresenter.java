/*
 * Fetches active segments from the server and hands the result to a ResultCallback, tagged with
 * this presenter's request code. loadData builds the query, shows progress and enqueues the
 * Retrofit call; both outcomes hide progress, and a successful response goes through
 * handleResponse, which validates it and reports either the segment list or an EmptyResult.
 * Validation errors also show an error dialog, while onError reports EmptyResult directly.
 */
package segment;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SegmentDTO;
import com.dalveno.generic.response.SegmentListResponse;
import com.dalveno.generic.response.SegmentListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.SegmentApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SegmentPresenter extends BaseListController {

    /**
     * Identifies this presenter's results in onResult; derived from the class name so it stays
     * the same across runs, though hash values are not guaranteed unique.
     */
    public static Integer requestCode = SegmentPresenter.class.getName().hashCode();

    public SegmentPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(SegmentListResponse response) {
        // checkResponse, null data and null content all throw, so the callback gets a list only
        // when every level is present; an empty list still counts as success.
        try {
            checkResponse(response);
            SegmentListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<SegmentDTO> list = data.getContent();
            if (list == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(list, requestCode));
        } catch (Exception ex) {
            // The exception's message is shown to the user before the empty result is sent.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Asks the server for only these fields of each segment.
        searchCriteria.setResponseFields("Id,Name,ForDoctor,ForChemist,ForProduct");
        Call<SegmentListResponse> call = apiClient.create(SegmentApi.class).listSegments(searchCriteria);
        // Shown before enqueue; both callback paths hide it before reporting.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<SegmentListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                // With no callback, a failure only hides progress.
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(final Response<SegmentListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

}
