/*
 * Holds the views of a doctor detail form: three buttons, several layouts, an image, a text view,
 * two included label bindings and six included title-list bindings. A subclass implements the two
 * setters for the chamber and doctor view models, and the doctor model has a protected field named
 * summary.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.doctor.ChamberViewModel;
import app.doctor.DoctorViewModel;

public abstract class DetailFormBinding extends ViewDataBinding {

  protected DoctorViewModel summary;
  // views
  public final Button firstButton;
  public final Button secondButton;
  public final Button thirdButton;
  public final LinearLayout contentLayout;
  public final TitleListBinding firstTitleList;
  public final TitleListBinding secondTitleList;
  public final TitleListBinding thirdTitleList;
  public final ImageView image;
  public final LinearLayout secondLayout;
  public final LinearLayout thirdLayout;
  public final LabelBinding firstLabel;
  public final TitleListBinding fourthTitleList;
  public final LabelBinding secondLabel;
  public final TitleListBinding fifthTitleList;
  public final TitleListBinding sixthTitleList;
  public final TextView text;

  /**
   * The constructor's parameter order does not match the field order. secondTitleList_2 is the
   * argument that fills thirdTitleList, so a call must pass the title lists in the order shown
   * here.
   */
  protected DetailFormBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final Button firstButton, final Button secondButton,
      final Button thirdButton, final LinearLayout contentLayout,
      final TitleListBinding firstTitleList, final TitleListBinding secondTitleList,
      final TitleListBinding secondTitleList_2, final ImageView image,
      final LinearLayout secondLayout, final LinearLayout thirdLayout,
      final LabelBinding firstLabel, final FragmentContainerView details,
      final TitleListBinding fourthTitleList, final LabelBinding secondLabel,
      final FragmentContainerView list, final TitleListBinding fifthTitleList,
      final TitleListBinding sixthTitleList, final TextView text) {
    super(bindingComponent, root, localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.contentLayout = contentLayout;
    this.firstTitleList = firstTitleList;
    this.secondTitleList = secondTitleList;
    this.thirdTitleList = secondTitleList_2;
    this.image = image;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.firstLabel = firstLabel;
    this.fourthTitleList = fourthTitleList;
    this.secondLabel = secondLabel;
    this.fifthTitleList = fifthTitleList;
    this.sixthTitleList = sixthTitleList;
    this.text = text;
  }

  /**
   * setChamber takes a ChamberViewModel and setSummary takes a DoctorViewModel; only the doctor
   * model has a field in this class.
   */
  public abstract void setChamber(final ChamberViewModel value);

  public abstract void setSummary(final DoctorViewModel value);
}
