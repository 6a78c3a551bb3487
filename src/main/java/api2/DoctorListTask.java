/*
 * Loads one page of active doctors from the server and reports the page data to the
 * ResultCallback, tagged with requestId. The results can be narrowed by an approval status and a
 * market. setFilter stores the narrowing, and loadData builds the search criteria from it and from
 * the inherited page and pageSize, then enqueues the call with progress shown. handleListResponse
 * validates the response, updates the inherited counts from it and passes the whole data object
 * on; any failure yields an error dialog and an EmptyResult.
 */
package api2;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.filter.SelectableItem;
import app.util.UiHelper;

import api.DoctorApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorListResponse;
import com.dalveno.generic.response.DoctorListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorListTask extends BaseListController {
    public static Integer requestId = DoctorListTask.class.getName().hashCode();
    /**
     * Read only when loadData builds a request, so a change made with setFilter applies from the
     * next load, not to a call already in flight. Null means no approval or market narrowing.
     */
    private SelectableItem filter;

    public DoctorListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleListResponse(DoctorListResponse response) {
        try {
            this.checkResponse(response);
            DoctorListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            // Only a null content list is rejected; an empty page passes and is reported like any
            // other.
            if (data.getContent() == null) throw new MissingDataException(errorMessage, "List");
            // Runs before the callback, so whatever state updateCounts changes is already current
            // when the listener receives the data.
            this.updateCounts(data);
            if(this.callback != null) {
                callback.onResult(new Result<>(data, requestId));
            }
        } catch(Exception e) {
            UiHelper.showDialogWithMessage(this.context, R.string.dialog_title_error, e.getMessage());
            if(this.callback != null) {
                callback.onResult(new Result<>(new EmptyResult(), requestId));
            }
        }
    }

    public void setFilter(SelectableItem filter) {
        this.filter = filter;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);

        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setPageNumber(page);
        criteria.setRecordsPerPage(pageSize);
        if(this.filter != null) {
            criteria.setApproveFilter(filter.getStatus());
            if(this.filter.getMarket() != null) {
                // The market narrowing sends a one-element id list; a filter with market id 7
                // sends [7].
                criteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }
        // Names the fields the server should return for each doctor, with nested fields in
        // parentheses after the related object's name.
        String responseFields = "Id,Code,Name,Image,Remarks,Hobby,YearlyBusinessCapacity,AdditionalFields," +
                "DoctorSubSegmentList(Id,SubSegment(Id,Name,Segment(Id,Name))),DoctorDegreeList(Id," +
                "Degree(Id,Name)),JalleZa(Id,Name),DoctorSpecialityList(Id,Speciality(Id," +
                "Name)),DoctorSubSpecialityList(Id,SubSpeciality(Id,Name)),DoctorMarketList(Id,Market(" +
                "Id,Name,ParentList(Id)),Category(Id,Name),TopDoctor,AveragePrescriptionCount)," +
                "DoctorContactList(Id,ContactType(Id,Name),Contact),DoctorBrandList(Id,ProductBrand(" +
                "Id,Name),Priority),ChamberList(Id,ChamberType(Id,Name),Name,Address,Phone," +
                "PracticeDayCount,Remarks,Latitude,Longitude,Image),DoctorInstituteList(Id,Institute(" +
                "Id,Name)),IsApproved,CanEdit,CanApprove";
        criteria.setResponseFields(responseFields);
        Call<DoctorListResponse> apiCall = apiClient.create(DoctorApi.class).getDoctorList(criteria);
        this.showProgress();
        this.extractError(apiCall);
        apiCall.enqueue(new BaseCallback<DoctorListResponse>(this.context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if(callback != null) {
                    callback.onResult(new Result<>(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<DoctorListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }
        });
    }
}
