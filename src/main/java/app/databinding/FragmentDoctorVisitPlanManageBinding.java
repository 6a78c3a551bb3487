/*
 * Declares the doctor-visit-plan editor's views (four included TitleListBinding sections and a
 * save button) together with three variables a subclass sets through the abstract setters: a view
 * model, an editable flag and a settings view model. The two view model types share a simple name
 * but come from different packages, so the second is written fully qualified.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanViewModel;

/**
 * Base binding for doctor_visit_plan_manage_fragment: one plan entry's brand, gift, sample and PPM
 * sections (title-list includes with an add button above their rows) and the save button.
 */
public abstract class FragmentDoctorVisitPlanManageBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TitleListBinding brandSection;
    @NonNull
    public final TitleListBinding giftSection;
    @NonNull
    public final TitleListBinding sampleSection;
    @NonNull
    public final TitleListBinding ppmSection;
    @NonNull
    public final Button saveButton;
    // variables
    @Nullable
    protected DoctorVisitPlanViewModel mViewModel;
    protected boolean mEditable;
    @Nullable
    protected app.visitplan2.DoctorVisitPlanViewModel mSettingsViewModel;

    /**
     * Sections must be passed in brand, gift, sample, ppm order, matching the field each one is
     * assigned to.
     */
    protected FragmentDoctorVisitPlanManageBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , TitleListBinding brandSection
        , TitleListBinding giftSection
        , TitleListBinding sampleSection
        , TitleListBinding ppmSection
        , Button saveButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.brandSection = brandSection;
        this.giftSection = giftSection;
        this.sampleSection = sampleSection;
        this.ppmSection = ppmSection;
        this.saveButton = saveButton;
    }

    public abstract void setViewModel(@Nullable DoctorVisitPlanViewModel viewModel);

    public abstract void setEditable(boolean editable);

    /**
     * Takes the app.visitplan2 type, not the imported com.dalveno.generic one used by
     * setViewModel.
     */
    public abstract void setSettingsViewModel(@Nullable app.visitplan2.DoctorVisitPlanViewModel settingsViewModel);
}
