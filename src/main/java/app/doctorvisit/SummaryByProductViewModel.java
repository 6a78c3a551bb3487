package app.doctorvisit;

import androidx.lifecycle.ViewModel;

/** {@link SummaryByProductFragment}'s ViewModel */
public class SummaryByProductViewModel extends ViewModel {}
