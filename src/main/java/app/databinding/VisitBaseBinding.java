/*
 * Abstract binding base for a visit screen. It exposes two nested binding objects, an action
 * button, an image and a container as public final fields, and keeps the bound VisitViewModel in
 * mVisit, supplied through setVisit.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.visit3.VisitViewModel;

public abstract class VisitBaseBinding extends ViewDataBinding {
  @NonNull
  public final TitleListBinding titleList;

  @NonNull
  public final TwoButtonBinding buttons;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout container;

  @Bindable
  protected VisitViewModel mVisit;

  protected VisitBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleListBinding titleList, TwoButtonBinding buttons, Button actionButton,
      ImageView imageView, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleList = titleList;
    this.buttons = buttons;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.container = container;
  }

  /**
   * Accepts null, as the annotation allows.
   */
  public abstract void setVisit(@Nullable VisitViewModel visit);
}
