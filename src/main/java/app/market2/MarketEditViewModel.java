/*
 * Backs a market edit form: two ObservableFields hold the name and code text for data binding, a
 * MutableLiveData carries the market being edited, and one setting says whether the code is
 * generated automatically.
 */
package app.market2;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.SettingsReader;

import app.domain.SettingKey;

import app.model2.ReportRecord;

public class MarketEditViewModel extends AndroidViewModel {
    private final MutableLiveData<ReportRecord> selectedLive;
    private boolean autoGenerateCode;
    private final ObservableField<String> nameText;
    private final ObservableField<String> codeText;

    public MarketEditViewModel(Application application) {
        super(application);
        new MutableLiveData<>();
        selectedLive = new MutableLiveData<>();
        new MediatorLiveData<>();
        nameText = new ObservableField<>();
        codeText = new ObservableField<>();
        // The auto-generate flag is read only here, so a changed setting shows up only in a newly
        // created model.
        loadAutoGenerate(application.getApplicationContext());
    }

    private void loadAutoGenerate(Context context) {
        autoGenerateCode = SettingsReader.getBooleanSetting(context, SettingKey.AUTO_GENERATE_MARKET_CODE);
    }

    public ObservableField<String> getCodeText() {
        return codeText;
    }

    public ObservableField<String> getNameText() {
        return nameText;
    }

    public LiveData<ReportRecord> getSelectedMarket() {
        return selectedLive;
    }

    public boolean isAutoGenerateCode() {
        return autoGenerateCode;
    }

    public void setSelectedMarket(ReportRecord selectedMarket) {
        // postValue may run off the main thread; observers receive the market later on the main
        // thread, and only the last of several quick posts is delivered.
        this.selectedLive.postValue(selectedMarket);
    }
}
