/*
 * Fetches one user's visit, prescription and order totals for a single day and hands them to the
 * result callback. setUserId and setDate fill the fields that loadData reads to build the search
 * criteria. The request runs asynchronously through Retrofit, and handleResponse checks the reply.
 * Callers receive either the summary DTO or an EmptyResult, both tagged with requestKey.
 */
package visit.summary;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.DateUtils;
import app.util.UiHelper;

import api.VisitPrescriptionSummaryApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.VisitPrescriptionAndOrderCountDTO;
import com.dalveno.generic.response.VisitPrescriptionAndOrderCountOfUserSummaryResponse;
import com.dalveno.generic.response.VisitPrescriptionAndOrderCountOfUserSummaryResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import java.util.Calendar;

public class VisitSummaryLoader extends BaseListController {

    /**
     * Taken from the hash of the class name and attached to every Result this loader sends, so a
     * shared callback can tell these results apart.
     */
    public static Integer requestKey = VisitSummaryLoader.class.getName().hashCode();

    /**
     * Both fields are read in loadData, so setUserId and setDate come before it.
     */
    private Long userId;
    private Calendar date;

    /**
     * Constructor
     *
     * @param context  Activity Context
     * @param callback result callback
     */
    public VisitSummaryLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setUserId(this.userId);
        // The from and to dates are the same formatted day, so the query covers just that day.
        searchCriteria.setFromDate(DateUtils.formatIsoDate(date));
        searchCriteria.setToDate(DateUtils.formatIsoDate(date));
        searchCriteria.setResponseFields("Id,DoctorVisitCount,PrescriptionCount,OrderCount,OrderAmount");
        Call<VisitPrescriptionAndOrderCountOfUserSummaryResponse> apiCall = apiClient
                .create(VisitPrescriptionSummaryApi.class)
                .list(searchCriteria);
        // Progress is shown before enqueuing, and both callback paths hide it again.
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<VisitPrescriptionAndOrderCountOfUserSummaryResponse>(context) {

            @Override
            public void onSuccess(
                    Response<VisitPrescriptionAndOrderCountOfUserSummaryResponse> response) {
                hideProgress();
                VisitPrescriptionAndOrderCountOfUserSummaryResponse body = response.body();
                handleResponse(body);
            }

            @Override
            public void onError(Throwable t) {
                // A failed call reports an EmptyResult without an error dialog; only
                // handleResponse shows one.
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestKey));
                }
            }
        });
    }

    private void handleResponse(VisitPrescriptionAndOrderCountOfUserSummaryResponse response) {
        try {
            // Any exception from checkResponse or from the two missing-part checks below is
            // caught, shown in an error dialog and answered with an EmptyResult.
            checkResponse(response);
            VisitPrescriptionAndOrderCountOfUserSummaryResponseData data = response.getData();
            if (data == null) {
                // errorMessage is the inherited message; the second argument names the part that
                // was missing.
                throw new MissingDataException(errorMessage, "Data");
            }
            VisitPrescriptionAndOrderCountDTO dto = data.getSummary();
            if (dto == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            // callback
            if (callback != null) {
                callback.onResult(new Result(dto, requestKey));
            }
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            // callback
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestKey));
            }
        }
    }
}
