/*
 * Holds a chamber's location: the id, latitude and longitude as plain fields and the address as
 * LiveData. Only address changes notify observers, and postAddress may be called from a background
 * thread because it uses postValue.
 */
package app.chamber;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LocationViewModel extends ViewModel {
    private Long chamberId;
    private MutableLiveData<String> address = new MutableLiveData<>();
    private Double latitude;
    private Double longitude;

    public Long getChamberId() {
        return this.chamberId;
    }

    public LiveData<String> getAddress() {
        return this.address;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setChamberId(Long chamberId) {
        this.chamberId = chamberId;
    }

    public void postAddress(String address) {
        this.address.postValue(address);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
