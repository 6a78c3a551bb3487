/*
 * Keeps an editable list of ReportRecord markets in one MutableLiveData; toggleMarket and
 * removeMarket read the current value, change that same list in place and post it back. Records
 * are matched by parent key, and records that carry a sequence are kept and flagged rather than
 * removed.
 */
package app.market2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.model2.ReportRecord;

import app.util.CommonUtils;

/**
 * View model for markets
 */
public class MarketListViewModel extends ViewModel {
    private final MutableLiveData<List<ReportRecord>> markets = new MutableLiveData<>();

    public MarketListViewModel() {
    }

    public void toggleMarket(ReportRecord data) {
        List<ReportRecord> list = getMarkets().getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        int index = indexOfMarket(list, data);
        if (index == -1) {
            list.add(data);
        } else {
            // A record already in the list is not added again; its active flag is set to null
            // instead.
            list.get(index).setActive(null);
        }
        postMarkets(list);
    }

    /**
     * Returns the position of the first non-null record whose parent key CommonUtils.equalsLong
     * finds equal to data's, or -1 for a null list, null data or no match.
     */
    private int indexOfMarket(List<ReportRecord> list, ReportRecord data) {
        if (list == null || data == null) return -1;
        ReportRecord item;
        for (int i = 0; i < list.size(); i++) {
            item = list.get(i);
            if (item != null && CommonUtils.equalsLong(data.getParentKey(), item.getParentKey())) return i;
        }
        return -1;
    }

    public LiveData<List<ReportRecord>> getMarkets() {
        return markets;
    }

    public void removeMarket(int index) {
        List<ReportRecord> list = getMarkets().getValue();
        if (list != null) {
            ReportRecord data = list.get(index);
            // A null record or one with no sequence is dropped from the list; any other stays with
            // active set to true. A null list is posted back as null.
            if (data==null || data.getSequence() == null) {
                list.remove(index);
            } else {
                data.setActive(true);
            }
        }
        postMarkets(list);
    }

    public void postMarkets(List<ReportRecord> list) {
        markets.postValue(list);
    }
}
