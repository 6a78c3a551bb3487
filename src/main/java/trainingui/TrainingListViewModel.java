/*
 * Holds the trainings the list shows as LiveData. setTrainings uses setValue, so it must be called
 * on the main thread, and observers receive each list exactly as set, null included.
 */
package trainingui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.TrainingDTO;

import java.util.List;

/**
 * The trainings the training list shows.
 */
public class TrainingListViewModel extends ViewModel {
    private final MutableLiveData<List<TrainingDTO>> trainings = new MutableLiveData<>();

    public LiveData<List<TrainingDTO>> getTrainings() {
        return trainings;
    }

    public void setTrainings(List<TrainingDTO> list) {
        trainings.setValue(list);
    }
}
