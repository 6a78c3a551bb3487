/*
 * Holds the single notice shown on the details screen as LiveData. setNotice uses setValue, so it
 * must be called on the main thread.
 */
package notice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.NoticeBoardDTO;

/**
 * The notice shown on the details screen.
 */
public class NoticeDetailsViewModel extends ViewModel {
    private final MutableLiveData<NoticeBoardDTO> notice = new MutableLiveData<>();

    public LiveData<NoticeBoardDTO> getNotice() {
        return notice;
    }

    public void setNotice(NoticeBoardDTO notice) {
        this.notice.setValue(notice);
    }
}
