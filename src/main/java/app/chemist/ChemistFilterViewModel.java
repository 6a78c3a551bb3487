/*
 * Holds the filter dialog's working ChemistSelection and the options the dialog offers: a fixed
 * set of three approval statuses and the site list read from ChemistTypeRepository. The
 * constructor builds the status, name and display-name lists from the same ordered list, so one
 * index means the same status in all three.
 */
package app.chemist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.domain.ApprovalStatus;
import app.filter.ChemistSelection;
import app.model2.ClientRecord;
import app.repository.ChemistTypeRepository;
import app.util.BindableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class ChemistFilterViewModel extends AndroidViewModel {
    /**
     * Exposed as plain LiveData; writes come through setSelection or by mutating the held object,
     * and the latter does not notify observers.
     */
    private BindableLiveData<ChemistSelection> selectionLive = new BindableLiveData<>();
    private LiveData<List<ClientRecord>> sites;

    /**
     * The order here is the spinner order: APPROVED, PENDING, WAITING_FOR_APPROVAL.
     */
    private List<ApprovalStatus> approvalStatuses = new ArrayList<>();
    private List<String> approvalStatusNames;
    private List<String> approvalStatusDisplayNames;


    public ChemistFilterViewModel(@NonNull Application application) {
        super(application);

        approvalStatuses.add(ApprovalStatus.APPROVED);
        approvalStatuses.add(ApprovalStatus.PENDING);
        approvalStatuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);

        approvalStatusNames = ApprovalStatus.getNameList(approvalStatuses);
        approvalStatusDisplayNames = ApprovalStatus.getDisplayList(approvalStatuses);

        AppDatabase database = ((DalveNoApplication) application).getDatabase();
        ChemistTypeRepository repository = ChemistTypeRepository.getInstance(database);
        sites = repository.getChemistTypes();
    }

    public List<String> getApprovalStatusDisplayNames() {
        return approvalStatusDisplayNames;
    }

    public List<ApprovalStatus> getApprovalStatuses() {
        return approvalStatuses;
    }

    public List<String> getApprovalStatusNames() {
        return approvalStatusNames;
    }

    public LiveData<List<ClientRecord>> getSites() {
        return sites;
    }

    public LiveData<ChemistSelection> getSelectionLive() {
        return selectionLive;
    }

    /**
     * Uses setValue, so it must run on the main thread and notifies observers at once.
     */
    public void setSelection(ChemistSelection selection) {
        this.selectionLive.setValue(selection);
    }


}
