/*
 * Holds search screen state in one view model: search text as observable LiveData, plus
 * coordinates and a chosen site as plain fields. Text updates are posted asynchronously; the other
 * fields notify nobody and must be read after they are set.
 */
package app.sitelist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model2.SiteRecord;

public class SiteSearchViewModel extends ViewModel {
    private MutableLiveData<String> text = new MutableLiveData<>();
    private Double latitude;
    private Double longitude;
    private SiteRecord site;

    public LiveData<String> getText() {
        return text;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public SiteRecord getSite() {
        return site;
    }

    public void setText(String text) {
        // postValue delivers on the main thread later, so getText().getValue() can lag behind this
        // call.
        this.text.postValue(text);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setSite(SiteRecord site) {
        this.site = site;
    }
}
