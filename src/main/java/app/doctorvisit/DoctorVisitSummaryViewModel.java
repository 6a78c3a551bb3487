/*
 * An empty ViewModel that adds no fields, state or behaviour to its base class.
 */
package app.doctorvisit;

import androidx.lifecycle.ViewModel;

public class DoctorVisitSummaryViewModel extends ViewModel {}
