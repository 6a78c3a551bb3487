/*
 * Keeps the current list of doctor orders and publishes it to observers through LiveData. Every
 * change, whether a replace, an append or a clear, goes through setDoctorOrders. That method
 * updates a plain mirror field and posts the new list.
 */
package app.ixtebex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.IxteBexDTO;

import java.util.List;

public class IxteBexListViewModel extends ViewModel {
  private final MutableLiveData<List<IxteBexDTO>> doctorOrders = new MutableLiveData<>();
  private List<IxteBexDTO> latestDoctorOrders;

  /**
   * Adds more doctor orders to the existing list
   *
   * @param moreDoctorOrders List of more doctor orders
   */
  public synchronized void appendDoctorOrders(List<IxteBexDTO> moreDoctorOrders) {
    // This reads the mirror field rather than the LiveData value, because a posted value is not
    // visible through getValue until the main thread delivers it. Reading getValue could make
    // back-to-back appends build on a stale list.
    List<IxteBexDTO> existingDoctorOrders = latestDoctorOrders;
    List<IxteBexDTO> resultDoctorOrders =
        CommonUtils.concatLists(existingDoctorOrders, moreDoctorOrders);
    setDoctorOrders(resultDoctorOrders);
  }

  public LiveData<List<IxteBexDTO>> getDoctorOrders() {
    return doctorOrders;
  }

  public void clearDoctorOrders() {
    // Posts null, so observers receive null rather than an empty list.
    setDoctorOrders(null);
  }

  public synchronized void setDoctorOrders(List<IxteBexDTO> doctorOrders) {
    // The field is assigned before the post, and both methods are synchronized, so each append's
    // read, concat and write happens as one step.
    latestDoctorOrders = doctorOrders;
    this.doctorOrders.postValue(doctorOrders);
  }
}
