/*
 * Prepares the choices for an approval filter screen: a fixed list of approval statuses with their
 * names and display labels, the market levels open to the signed-in user, and a LiveData of tag
 * records from the prescription type repository. The constructor builds every list once, and the
 * getters hand back those same instances. The chosen filter travels separately, through the
 * selection LiveData.
 */
package app.prescription;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.beacon.UserSession;

import app.util.BindableLiveData;

import repository.PrescriptionTypeRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;

import java.util.ArrayList;
import java.util.List;

import app.domain.ApprovalStatus;

import app.filter.MarketFilterState;

import app.model2.TagRecord;

public class ApprovalFilterViewModel extends AndroidViewModel {
    private BindableLiveData<MarketFilterState> selection;
    private List<ApprovalStatus> statuses;
    private List<String> statusDisplayNames;
    private List<String> statusNames;
    private List<MarketLevelDTO> marketLevels;
    private LiveData<List<TagRecord>> competitors;

    public ApprovalFilterViewModel(Application application) {
        super(application);
        selection = new BindableLiveData<>();
        statuses = new ArrayList<>();
        // The order of insertion fixes the order of statusNames and statusDisplayNames, so index i
        // in either list matches statuses.get(i), with ALL first.
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
        statusNames = ApprovalStatus.getNameList(statuses);
        statusDisplayNames = ApprovalStatus.getDisplayList(statuses);

        Context context = application.getApplicationContext();
        // Stays -1 whenever any link of the user, role, market level and rank chain is null.
        int userLevel = -1;
        UserDTO user = UserSession.getUser(context);
        if (user != null && user.getUserRole() != null &&
                user.getUserRole().getMarketLevel() != null &&
                user.getUserRole().getMarketLevel().getRank() != null) {
            userLevel = user.getUserRole().getMarketLevel().getRank();
        }
        // Levels start at index rank-1, so rank 2 keeps the hierarchy from index 1 onward and
        // drops the levels above the user. With no user, marketLevels stays null; with an
        // unknown rank, it stays empty.
        if (user != null) {
            List<MarketLevelDTO> allMarketLevels = user.getMarketLevelHierarchy();
            marketLevels = new ArrayList<>();
            for (int i = userLevel < 0 ? allMarketLevels.size() : userLevel - 1; i < allMarketLevels.size(); i++) {
                marketLevels.add(allMarketLevels.get(i));
            }
        }

        // Construction requires the Application to be a DalveNoApplication; any other class makes
        // this cast throw ClassCastException.
        DalveNoApplication bmApp = (DalveNoApplication) application;
        AppDatabase database = bmApp.getDatabase();
        PrescriptionTypeRepository tagRepository = PrescriptionTypeRepository.getInstance(database);
        // Stored as returned, so observers of getCompetitors receive whatever this LiveData emits.
        competitors = tagRepository.getAll();
    }

    public LiveData<MarketFilterState> getSelectionData() {
        return selection;
    }

    /**
     * Observers of getSelectionData receive the new filter through this LiveData.
     */
    public void setSelection(MarketFilterState selection) {
        this.selection.setValue(selection);
    }

    public List<ApprovalStatus> getStatuses() {
        return statuses;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public List<String> getStatusDisplayNames() {
        return statusDisplayNames;
    }

    /**
     * Null when no user was in session at construction, so callers must check before iterating.
     */
    public List<MarketLevelDTO> getMarketLevels() {
        return marketLevels;
    }

    public LiveData<List<TagRecord>> getCompetitors() {
        return competitors;
    }
}
