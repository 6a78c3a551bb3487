/*
 * Keeps a list of attendance records in LiveData for a list screen, tagged with an int list type
 * passed in through Factory. appendItems extends the current value, while setItems and clearItems
 * replace it, so observers receive a new value on each change.
 */
package com.dalveno.generic.ui.attendance;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.util.CommonUtils;

import com.dalveno.generic.dto.UserAttendanceDTO;

import java.util.List;

public class AttendanceListViewModel extends ViewModel {

  private final MutableLiveData<List<UserAttendanceDTO>> attendanceList;
  private int listType;


  public AttendanceListViewModel(int listType) {
    attendanceList = new MutableLiveData<>();
    this.listType = listType;
  }

  /**
   * Joins the list currently held with the new items through CommonUtils.concatLists and publishes
   * the result. Because setItems uses setValue, callers must be on the main thread.
   */
  public void appendItems(List<UserAttendanceDTO> items) {
    final List<UserAttendanceDTO> current = attendanceList.getValue();
    final List<UserAttendanceDTO> combined = CommonUtils.concatLists(current, items);
    setItems(combined);
  }

  public LiveData<List<UserAttendanceDTO>> getAttendanceList() {
    return attendanceList;
  }

  public int getListType() {
    return listType;
  }

  /**
   * Publishes null rather than an empty list, so observers must handle a null value.
   */
  public void clearItems() {
    setItems(null);
  }

  public void setItems(List<UserAttendanceDTO> items) {
    attendanceList.setValue(items);
  }

  public static class Factory extends ViewModelProvider.NewInstanceFactory {

    private int listType;

    public Factory(int listType) {
      super();
      this.listType = listType;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      // noinspection unchecked
      return (T) new AttendanceListViewModel(listType);
    }
  }
}
