package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.UserSession;

import com.dalveno.generic.dto.UserDTO;

/**
 * The signed-in user as stored in the session, and the link of the user's profile image.
 */
public class ProfileViewModel extends AndroidViewModel {
    private final MutableLiveData<UserDTO> user = new MutableLiveData<>();

    public ProfileViewModel(@NonNull Application application) {
        super(application);
        // Read once, when the view model is created; later changes to the session user do not
        // reach it.
        user.setValue(UserSession.getUser(application));
    }

    public LiveData<UserDTO> getUser() {
        return user;
    }

    public String getImage() {
        // Read from the session on every call, not cached.
        return UserSession.getUserImageUrl(getApplication());
    }
}
