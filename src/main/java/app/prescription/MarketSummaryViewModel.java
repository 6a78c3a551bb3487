/*
 * Exposes the local repository's meeting records as LiveData for a screen to observe. The
 * constructor seeds a MediatorLiveData with null and adds the repository stream as its source.
 * Each record list the repository emits is then passed unchanged to observers of getSummaries.
 */
package app.prescription;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.model2.MeetingRecord;
import app.repository.LocalRecordRepository;

import com.dalveno.generic.DalveNoApplication;

import java.util.List;

public class MarketSummaryViewModel extends AndroidViewModel {
  private MediatorLiveData<List<MeetingRecord>> summaries;

  public MarketSummaryViewModel(Application application) {
    super(application);
    summaries = new MediatorLiveData<>();
    summaries.setValue(null);
    LiveData<List<MeetingRecord>> recordSummaries
      = LocalRecordRepository.getInstance(((DalveNoApplication) application).getDatabase()).getRecords();
    summaries.addSource(recordSummaries, summaries::setValue);
  }

  public LiveData<List<MeetingRecord>> getSummaries() {
    return summaries;
  }
}
