/*
 * Supplies the filter sheet with its working filter state, a fixed list of approval statuses and
 * the territory list from the database. The constructor fills the status lists first and then
 * takes the repository's LiveData. statusNames and statusDisplayNames are both derived from
 * statuses, so all three lists share one order and one index.
 */
package app.prescription;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.domain.ApprovalStatus;
import app.filter.VisitFilterState;
import app.model2.TagRecord;
import repository.PrescriptionTypeRepository;
import app.util.BindableLiveData;

import com.dalveno.generic.DalveNoApplication;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionFilterViewModel extends AndroidViewModel {
  /**
   * Holds no value until the dialog sets the working filter right after creating this model.
   */
  private BindableLiveData<VisitFilterState> selected = new BindableLiveData<>();
  private List<ApprovalStatus> statuses = new ArrayList<>();
  private LiveData<List<TagRecord>> territories;
  private List<String> statusDisplayNames;
  private List<String> statusNames;

  public PrescriptionFilterViewModel(Application application) {
    super(application);
    setupStatus();
    setupDb(application);
  }

  public List<String> getStatusDisplayNames() {
    return statusDisplayNames;
  }

  public List<ApprovalStatus> getStatuses() {
    return statuses;
  }

  public List<String> getStatusNames() {
    return statusNames;
  }

  public LiveData<VisitFilterState> getSelected() {
    return selected;
  }

  public LiveData<List<TagRecord>> getTerritories() {
    return territories;
  }

  public void setSelected(VisitFilterState selected) {
    this.selected.setValue(selected);
  }

  private void setupDb(Application application) {
    territories = PrescriptionTypeRepository.getInstance(((DalveNoApplication) application).getDatabase()).getAll();
  }

  private void setupStatus() {
    // The order here fixes the spinner positions: ALL at 0, then PENDING, APPROVED and REJECTED.
    statuses.add(ApprovalStatus.ALL);
    statuses.add(ApprovalStatus.PENDING);
    statuses.add(ApprovalStatus.APPROVED);
    statuses.add(ApprovalStatus.REJECTED);
    statusNames = ApprovalStatus.getNameList(statuses);
    statusDisplayNames = ApprovalStatus.getDisplayList(statuses);
  }
}
