package app.ixtebex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.IxteBexDTO;

import java.util.List;

public class IxteBexListViewModel extends ViewModel {
  private final MutableLiveData<List<IxteBexDTO>> doctorOrders = new MutableLiveData<>();

  /**
   * Adds more doctor orders to the existing list
   *
   * @param moreDoctorOrders List of more doctor orders
   */
  public void appendDoctorOrders(List<IxteBexDTO> moreDoctorOrders) {
    List<IxteBexDTO> existingDoctorOrders = doctorOrders.getValue();
    List<IxteBexDTO> resultDoctorOrders =
        CommonUtils.concatLists(existingDoctorOrders, moreDoctorOrders);
    setDoctorOrders(resultDoctorOrders);
  }

  public LiveData<List<IxteBexDTO>> getDoctorOrders() {
    return doctorOrders;
  }

  /**
   * Null, not an empty list, marks the list as cleared.
   */
  public void clearDoctorOrders() {
    setDoctorOrders(null);
  }

  public void setDoctorOrders(List<IxteBexDTO> doctorOrders) {
    this.doctorOrders.postValue(doctorOrders);
  }
}
