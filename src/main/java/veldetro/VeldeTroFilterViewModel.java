/*
 * Supplies the category choices for the sample stock list filter and holds the one the user is
 * editing in the dialog. getFilterOptions builds a fresh mutable list of three localized resource
 * strings, always in the same order, and selectedFilter carries the dialog's current pick until
 * the dialog copies it elsewhere on apply.
 */
package veldetro;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.filter.TextModel;
import app.util.BindableLiveData;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class VeldeTroFilterViewModel extends AndroidViewModel {

    private BindableLiveData<TextModel> selectedFilter = new BindableLiveData<>();

    public VeldeTroFilterViewModel(@NonNull Application application) {
        super(application);

    }

    public LiveData<TextModel> getSelectedFilter() {
        return selectedFilter;
    }

    /**
     * Retrieves the sample stock filter options
     *
     * @return sample stock categories
     */
    public List<String> getFilterOptions() {
        // A new ArrayList on each call, so callers may insert into it without affecting later
        // calls.
        List<String> options = new ArrayList<>();
        options.add(getApplication().getApplicationContext().getResources().getString(R.string.sample));
        options.add(getApplication().getApplicationContext().getResources().getString(R.string.gift));
        options.add(getApplication().getApplicationContext().getResources().getString(R.string.ppm));
        return options;
    }


    public void setSelectedFilter(TextModel selectedFilter) {
        // Replaces the held model; the filter dialog's spinner listener also edits the held
        // model's text in place.
        this.selectedFilter.setValue(selectedFilter);
    }
}
