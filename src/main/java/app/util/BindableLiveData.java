/*
 * Lets LiveData observers see changes made inside a BaseObservable value, not just replacements of
 * it: setValue registers observableCallback on each non-null value it stores, and the callback
 * pushes the current value back through setValue.
 */
package app.util;

import androidx.databinding.Observable;
import androidx.databinding.BaseObservable;
import androidx.lifecycle.MutableLiveData;

// Re-publishes the held value whenever one of its properties changes
public class BindableLiveData<T extends BaseObservable> extends MutableLiveData<T> {

    private Observable.OnPropertyChangedCallback observableCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // LiveData.setValue must run on the main thread, so bound properties must be changed
            // there.
            BindableLiveData.this.setValue(BindableLiveData.this.getValue());
        }
    };

    @Override
    public void setValue(T value) {
        super.setValue(value);

        if (value != null) {
            value.addOnPropertyChangedCallback(observableCallback);
        }
    }
}
