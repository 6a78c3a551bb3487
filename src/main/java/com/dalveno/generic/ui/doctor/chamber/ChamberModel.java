/*
 * Holds one ProductRecord chamber for a screen and decides once, at construction, whether the user
 * may edit it. The chamber is editable when the user holds either UPDATE_DOCTOR_CHAMBER or
 * EDIT_DOCTOR, checked through PermissionChecks against the application context. The nested
 * factory passes the chamber in and substitutes an empty ProductRecord for null, so getChamber
 * never returns null when the model is built through it.
 */
package com.dalveno.generic.ui.doctor.chamber;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.domain.Permission;
import app.beacon.PermissionChecks;
import app.model2.ProductRecord;

public class ChamberModel extends AndroidViewModel {

    private boolean canUpdateChamber;
    private boolean canEditDoctor;
    private boolean editable;
    private ProductRecord chamber;

    public ChamberModel(@NonNull Application application, ProductRecord chamber) {
        super(application);
        this.chamber = chamber;
        loadPermissions(application.getApplicationContext());
        // Must follow loadPermissions, which sets both flags; the result is a snapshot and is not
        // recomputed if permissions change while the model lives.
        this.editable = (this.canUpdateChamber || this.canEditDoctor);
    }

    /**
     * Loads the permissions that decide whether the chamber is editable.
     */
    private void loadPermissions(Context context) {
        canUpdateChamber = PermissionChecks.hasPermission(context, Permission.UPDATE_DOCTOR_CHAMBER);
        canEditDoctor = PermissionChecks.hasPermission(context, Permission.EDIT_DOCTOR);
    }

    public ProductRecord getChamber() {
        return this.chamber;
    }

    public boolean isEditable() {
        return this.editable;
    }


    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private ProductRecord chamber;

        public ViewModelFactory(
                @NonNull Application application,
                ProductRecord chamber
        ) {
            this.application = application;
            this.chamber = chamber;
            if (this.chamber == null) {
                this.chamber = new ProductRecord();
            }
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(
                @NonNull Class<T> modelClass) {
            // modelClass is not consulted: every call returns a new ChamberModel sharing this
            // factory's chamber instance.
            return (T) new ChamberModel(application, chamber);
        }
    }
}
