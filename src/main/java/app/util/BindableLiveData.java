package app.util;

import androidx.databinding.Observable;
import androidx.databinding.a_2;
import androidx.lifecycle.r_2;

// Re-publishes the held value whenever one of its properties changes
public class BindableLiveData<T extends a_2> extends r_2<T> {

    private Observable.OnPropertyChangedCallback observableCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Re-posting the current value notifies observers even though the reference did not
            // change.
            BindableLiveData.this.n(BindableLiveData.this.e());
        }
    };

    @Override
    public void n(T value) {
        super.n(value);

        if (value != null) {
            // The callback is added on each set, and the previous value's callback is never
            // removed.
            value.a(observableCallback);
        }
    }
}
