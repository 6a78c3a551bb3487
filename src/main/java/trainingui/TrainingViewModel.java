package trainingui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.generic.dto.TrainingDTO;

import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;

/**
 * One training with its activities, the comment being written and which activities are shown.
 * The activities of a training the user has seen are its completed ones; those of a training not
 * yet seen are pending. The pending ones are shown first.
 */
public class TrainingViewModel extends ViewModel {
    private final MutableLiveData<TrainingDTO> training = new MutableLiveData<>();
    private final MutableLiveData<List<TrainingActivityDTO>> pendingActivities = new MutableLiveData<>();
    private final MutableLiveData<List<TrainingActivityDTO>> completedActivities = new MutableLiveData<>();
    /**
     * Starts true, so the pending activities are shown first.
     */
    private final MutableLiveData<Boolean> showPending = new MutableLiveData<>(true);
    private final MutableLiveData<String> comment = new MutableLiveData<>();

    /** Splits the training's activities into the pending and completed lists, then reapplies the choice. */
    public void onTrainingChanged(TrainingDTO value) {
        // A null training or null activity list yields empty lists, never null.
        List<TrainingActivityDTO> activities = value == null || value.getActivities() == null
                ? new ArrayList<>() : value.getActivities();
        boolean seen = value != null && CommonUtils.isTrue(value.getSeen());
        // All activities go to one list, decided by seen alone; the other gets an empty list.
        pendingActivities.setValue(seen ? new ArrayList<>() : activities);
        completedActivities.setValue(seen ? activities : new ArrayList<>());
        // Re-sets the same value only to notify observers again, so they pick the list again after
        // the split; it must follow the two setValue calls above.
        showPending.setValue(showPending.getValue());
    }

    public LiveData<TrainingDTO> getTraining() {
        return training;
    }

    public void setTraining(TrainingDTO value) {
        training.setValue(value);
    }

    public LiveData<List<TrainingActivityDTO>> getPendingActivities() {
        return pendingActivities;
    }

    public LiveData<List<TrainingActivityDTO>> getCompletedActivities() {
        return completedActivities;
    }

    public LiveData<Boolean> getShowPending() {
        return showPending;
    }

    public void setShowPending(Boolean value) {
        showPending.setValue(value);
    }

    /**
     * Returned mutable so two-way data binding can write into it.
     */
    public MutableLiveData<String> getComment() {
        return comment;
    }

    public void setComment(String value) {
        comment.setValue(value);
    }
}
