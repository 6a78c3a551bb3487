/*
 * Shared between the filter dialog and its host activity: the selection is a plain field read and
 * written directly, while reset and apply requests travel as LiveData values.
 */
package app.chemist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.ChemistSelection;

public class ChemistSelectionViewModel extends ViewModel {
    private MutableLiveData<Boolean> resetRequested = new MutableLiveData<>();
    private MutableLiveData<Boolean> applyRequested = new MutableLiveData<>();
    /**
     * Not observable; changes are only seen by code that reads it again.
     */
    private ChemistSelection selection;

    public LiveData<Boolean> getResetRequested() {
        return resetRequested;
    }

    public LiveData<Boolean> getApplyRequested() {
        return applyRequested;
    }

    public ChemistSelection getSelection() {
        return selection;
    }

    /**
     * postValue can be called from any thread; if it is called twice before delivery, only the
     * last value reaches observers.
     */
    public void setResetRequested(Boolean value) {
        this.resetRequested.postValue(value);
    }

    public void setApplyRequested(Boolean value) {
        this.applyRequested.postValue(value);
    }

    public void setSelection(ChemistSelection selection) {
        this.selection = selection;
    }
}
