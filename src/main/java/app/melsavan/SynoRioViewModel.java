/*
 * Holds a list of SynoRioDTO built up page by page, together with the current page index and a
 * selected id. filterList joins the current list value with a new list through concatLists and
 * posts the result. clearList posts null, and every update goes through postValue, so observers
 * receive it on a later main-thread pass.
 */
package app.melsavan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.SynoRioDTO;

import java.util.List;

public class SynoRioViewModel extends ViewModel {
  private int pageIndex = 0;
  private final MutableLiveData<List<SynoRioDTO>> synoRioLive = new MutableLiveData<>();
  private Long selectedId;

  public void filterList(List<SynoRioDTO> list) {
    postList(CommonUtils.concatLists(getSynoRioLive().getValue(), list));
  }

  public Long getSelectedId() {
    return selectedId;
  }

  public LiveData<List<SynoRioDTO>> getSynoRioLive() {
    return this.synoRioLive;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public void clearList() {
    postList(null);
  }

  public void setSelectedId(Long selectedId) {
    this.selectedId = selectedId;
  }

  public void postList(List<SynoRioDTO> list) {
    this.synoRioLive.postValue(list);
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }
}
