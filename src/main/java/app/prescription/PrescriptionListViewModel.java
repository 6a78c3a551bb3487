/*
 * Holds a prescription list and a count for a screen. appendPrescriptions joins a new batch onto
 * the list already held.
 */
package app.prescription;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.PrescriptionDTO;

import java.util.List;

public class PrescriptionListViewModel extends ViewModel {
  private final MutableLiveData<List<PrescriptionDTO>> prescriptions = new MutableLiveData<>();
  private final MutableLiveData<Integer> count = new MutableLiveData<>();
  /**
   * Mirrors the last list passed to setPrescriptions. postValue applies later on the main thread,
   * so the LiveData value can lag behind; appending reads this field instead.
   */
  private List<PrescriptionDTO> latestPrescriptions;

  public void appendPrescriptions(List<PrescriptionDTO> prescriptions) {
    // The lock covers both the read and the write, so two appends cannot both start from the same
    // old list.
    synchronized (this) {
      List<PrescriptionDTO> visits = latestPrescriptions;
      setPrescriptions(CommonUtils.concatLists(visits, prescriptions));
    }
  }

  public LiveData<List<PrescriptionDTO>> getPrescriptions() {
    return prescriptions;
  }

  public MutableLiveData<Integer> getCount() {
    return count;
  }

  public void clear() {
    setPrescriptions(null);
    setCount(null);
  }

  public void setPrescriptions(List<PrescriptionDTO> prescriptions) {
    synchronized (this) {
      latestPrescriptions = prescriptions;
      this.prescriptions.postValue(prescriptions);
    }
  }

  public void setCount(Integer count) {
    this.count.setValue(count);
  }
}
