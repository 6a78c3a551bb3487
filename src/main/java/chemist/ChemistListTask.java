/*
 * Requests one page of active chemists from ChemistApi.listChemists, using the page and pageSize
 * from BaseListController, with a wide response projection. Unlike the other list tasks, a good
 * response is reported as the whole ChemistListResponseData rather than just its content list, and
 * only after updateCounts has been called with it. A failed call reports an EmptyResult. A
 * response that fails the checks shows an error dialog and then reports an EmptyResult.
 */
package chemist;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import api.ChemistApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ChemistListResponse;
import com.dalveno.generic.response.ChemistListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads one page of active chemists, with the markets, product lines and sub-segments the chemist
 * caches store, and reports the whole page, or an EmptyResult, under requestCode.
 */
public class ChemistListTask extends BaseListController {

    /**
     * Class-name hash that tags this task's results.
     */
    public static Integer requestCode = ChemistListTask.class.getName().hashCode();

    public ChemistListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleListResponse(ChemistListResponse response) {
        try {
            this.checkResponse(response);
            ChemistListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            // The content is checked for null but not unpacked here; the receiver reads it from
            // data.
            if (data.getContent() == null) throw new MissingDataException(errorMessage, "List");
            // Runs before the callback, so whatever it records from data is in place when the
            // result is handled. It is skipped when any check above throws.
            this.updateCounts(data);
            if (this.callback != null) {
                callback.onResult(new Result<>(data, requestCode));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(this.context, R.string.dialog_title_error, e.getMessage());
            if (this.callback != null) {
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // page and pageSize are read from the base class at call time, so they must be set before
        // loadData.
        criteria.setPageNumber(page);
        criteria.setRecordsPerPage(pageSize);
        // Nested parentheses pick the sub-fields of each related object; for every market, for
        // example, they pick Id, Code, Name, ParentList(Id) and EffectiveTorbeVia(Id).
        criteria.setResponseFields("Id,Name,Code,SecondaryCode,Address,Mobile,Phone,Email,OwnerName," +
                "ChemistType(Id,Name,PriceList(Id)),Latitude,Longitude,Image,Division,District,Thana,Union," +
                "ChemistMarketList(Id,Market(Id,Code,Name,ParentList(Id),EffectiveTorbeVia(Id)))," +
                "ChemistProductLineList(Id,ProductLine(Id,Name))," +
                "ChemistSubSegmentList(Id,SubSegment(Id,Name,Segment(Id,Name))),TorbeVia(Id)," +
                "LantaTor(Id,Name),Balance,CreditLimit,ProductPriceList(Id),ApprovalList,IsApproved," +
                "CanEdit,CanApprove");
        Call<ChemistListResponse> apiCall = apiClient.create(ChemistApi.class).listChemists(criteria);
        this.showProgress();
        this.extractError(apiCall);
        apiCall.enqueue(new BaseCallback<ChemistListResponse>(this.context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result<>(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<ChemistListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }
        });
    }
}
