/*
 * Holds the list screen's notices as LiveData. setNotices uses setValue, so it must be called on
 * the main thread, and observers receive each new list.
 */
package notice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.NoticeBoardDTO;

import java.util.List;

/**
 * Notices shown on the notice board list.
 */
public class ListEntry extends ViewModel {
    private final MutableLiveData<List<NoticeBoardDTO>> notices = new MutableLiveData<>();

    public LiveData<List<NoticeBoardDTO>> getNotices() {
        return notices;
    }

    public void setNotices(List<NoticeBoardDTO> notices) {
        this.notices.setValue(notices);
    }
}
