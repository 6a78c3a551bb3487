/*
 * Passes MarketSelection events between observers: postEvent stores each one in a
 * BindableLiveData, and getEvents exposes it as read-only LiveData that holds only the latest
 * event.
 */
package app.market2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.filter.MarketSelection;

import app.util.BindableLiveData;

public class EventViewModel extends AndroidViewModel {
    private BindableLiveData<MarketSelection> events;

    public EventViewModel(Application application) {
        super(application);
        events = new BindableLiveData<>();
    }

    public LiveData<MarketSelection> getEvents() {
        return events;
    }

    public void postEvent(MarketSelection event) {
        events.setValue(event);
    }
}
