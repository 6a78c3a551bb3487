/*
 * Holds the campaign list as observable data; setCampaigns uses postValue, so it can be called
 * from any thread and observers get the list later on the main thread.
 */
package app.campaign;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.CampaignDTO;

import java.util.List;

public class CampaignViewModel extends ViewModel {
    private MutableLiveData<List<CampaignDTO>> campaigns = new MutableLiveData<>();

    public LiveData<List<CampaignDTO>> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(List<CampaignDTO> list) {
        campaigns.postValue(list);
    }
}
