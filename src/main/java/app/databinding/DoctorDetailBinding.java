/*
 * Abstract binding base for a doctor detail screen. The constructor stores the given views and two
 * nested binding objects, header and avatarItem, in public final fields so screens can reach them
 * directly. The DoctorViewModel is held in the bindable field mDoctor and supplied through
 * setDoctor, which a concrete subclass implements. Apart from that field, every member is final
 * and set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctor.DoctorViewModel;

public abstract class DoctorDetailBinding extends ViewDataBinding {
  /**
   * Nested binding object, exposed so callers can reach its own views.
   */
  @NonNull
  public final TwoButtonBinding header;

  @NonNull
  public final Button editButton;

  /**
   * A second nested binding object, separate from header.
   */
  @NonNull
  public final TitleListBinding avatarItem;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView codeText;

  @Bindable
  protected DoctorViewModel mDoctor;

  /**
   * Receives every view already located by a concrete subclass. _localFieldCount is passed
   * straight to ViewDataBinding, which uses it to size its observable slots.
   */
  protected DoctorDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TwoButtonBinding header, Button editButton, TitleListBinding avatarItem, ImageView photoImage,
      LinearLayout nameLayout, LinearLayout phoneLayout, LinearLayout emailLayout,
      LinearLayout addressLayout, LinearLayout notesLayout, FrameLayout cardView,
      NestedScrollView scrollView, LinearLayout actionsLayout, TextView nameText,
      TextView phoneText, TextView emailText, TextView addressText, TextView noteText,
      TextView statusText, TextView dateText, TextView codeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.editButton = editButton;
    this.avatarItem = avatarItem;
    this.photoImage = photoImage;
    this.nameLayout = nameLayout;
    this.phoneLayout = phoneLayout;
    this.emailLayout = emailLayout;
    this.addressLayout = addressLayout;
    this.notesLayout = notesLayout;
    this.scrollView = scrollView;
    this.actionsLayout = actionsLayout;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.addressText = addressText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.codeText = codeText;
  }

  /**
   * The annotation allows null, so implementations must accept a missing view model.
   */
  public abstract void setDoctor(@Nullable DoctorViewModel doctor);
}
