package app.visit2;

import android.content.Context;

import api.VisitApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback2;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.response.VisitDetailsResponse;
import com.dalveno.generic.response.VisitDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import exception.MissingDataException;

import pa.b_2;
import pa.t_2;
import pa.u_2;

import app.util.UiHelper;

/**
 * Loads one visit by id and passes its VisitDTO to the callback, or an EmptyResult when the
 * response or its visit is missing.
 */
public class VisitDetailsPresenter extends BaseListController {
    public static Integer tag = VisitDetailsPresenter.class.getName().hashCode();

    public VisitDetailsPresenter(Context context, ResultCallback2 callback) {
        super(context, callback);
    }

    /**
     * Null data and null visit both raise MissingDataException with different labels, so the
     * dialog shows which part was absent.
     */
    private void handleDetailsResponse(VisitDetailsResponse visitDetailsResponse) {
        try {
            checkResponse(visitDetailsResponse);
            VisitDetailsResponseData data = visitDetailsResponse.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            VisitDTO visitDTO = data.getVisit();
            if (visitDTO == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            // On success only the visit itself is passed on; the wrapper data is dropped.
            if (callback != null) callback.onResult2(new Result(visitDTO, tag));
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }

    public void loadDetails(Long id){
        u_2 apiClient = ApiClientFactory.createApiClient(context);
        VisitApi visitApi = apiClient.b(VisitApi.class);
        b_2<VisitDetailsResponse> call = visitApi.getVisit(id);
        // Progress is shown before the call is queued and hidden in both callback paths, so it
        // never stays up after a reply.
        showProgress();
        extractError(call);
        call.M(new BaseCallback<VisitDetailsResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult2(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(t_2<VisitDetailsResponse> apiResponse) {
                hideProgress();
                VisitDetailsResponse response = apiResponse.a();
                handleDetailsResponse(response);
            }
        });
    }
}
