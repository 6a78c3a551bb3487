/*
 * Keeps the visit passed in at construction so the map fragment can read it back. The nested
 * factory exists because the default creation path cannot pass constructor arguments.
 */
package com.dalveno.generic.ui.visit;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.dto.VisitDTO;

public class VisitMapViewModel extends ViewModel {

    private VisitDTO visitDto;

    public VisitMapViewModel(Application application, VisitDTO visitDto) {
        this.visitDto = visitDto;
    }

    public VisitDTO getVisit() {
        return visitDto;
    }


    public static class VisitMapViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private VisitDTO visit;

        public VisitMapViewModelFactory(Application application, VisitDTO visit) {
            this.application = application;
            this.visit = visit;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The cast is unchecked: a VisitMapViewModel is returned whatever modelClass is asked
            // for, so this factory must only be used to get VisitMapViewModel.
            return (T) new VisitMapViewModel(application, visit);
        }
    }
}
