package app.stocklist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.StockDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock rows the stock list shows. Each page a fetch answers is added to the rows; reset
 * empties them before a new fetch.
 */
public class StockViewModel extends ViewModel {
    private final MutableLiveData<List<StockDTO>> stocks = new MutableLiveData<>(new ArrayList<>());

    public MutableLiveData<List<StockDTO>> getStocks() {
        return stocks;
    }

    public void setStocks(List<StockDTO> page) {
        // The rows are copied so that setValue receives a new list. The page is appended after the
        // rows already held, and it must not be null.
        List<StockDTO> all = new ArrayList<>(stocks.getValue());
        all.addAll(page);
        stocks.setValue(all);
    }

    public void reset() {
        stocks.setValue(new ArrayList<>());
    }
}
