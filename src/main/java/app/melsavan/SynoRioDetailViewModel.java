/*
 * Holds one SynoRioDTO for a detail screen, plus a permission flag read once at construction.
 * postSynoRio uses setValue despite its name, so it must be called on the main thread and notifies
 * observers immediately.
 */
package app.melsavan;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;
import app.domain.Permission;

import com.dalveno.generic.dto.SynoRioDTO;

/**
 *
 *
 * <h1>SynoRioDetailViewModel</h1>
 *
 * View model holding a single Seen Rx
 *
 */
public class SynoRioDetailViewModel extends AndroidViewModel {
  private final MutableLiveData<SynoRioDTO> synoRioLive = new MutableLiveData<>();

  private boolean permitted;

  public SynoRioDetailViewModel(@NonNull Application application) {
    super(application);
    loadPermissions(application.getApplicationContext());
  }

  private void loadPermissions(Context context) {
    this.permitted = PermissionChecks.hasPermission(context, Permission.VIEW_INSTITUTE_DEPARTMENT);
  }

  public LiveData<SynoRioDTO> getSynoRio() {
    return this.synoRioLive;
  }

  public boolean isPermitted() {
    return permitted;
  }

  public void postSynoRio(SynoRioDTO dto) {
    this.synoRioLive.setValue(dto);
  }
}
