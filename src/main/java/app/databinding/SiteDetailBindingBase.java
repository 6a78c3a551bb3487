/*
 * Declares the abstract binding for a site detail screen. It keeps the photo, the scroll view and
 * five text views in public final fields, and a SiteViewModel in a protected field for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.site.SiteViewModel;

/**
 * Binding for a site detail screen with a photo and scrolling text fields for name, address, code,
 * phone and email.
 */
public abstract class SiteDetailBindingBase extends ViewDataBinding {
  /**
   * Every view field is set once in the constructor from the arguments the subclass passes.
   */
  public final ImageView photo;

  public final NestedScrollView scrollView;

  public final TextView nameView;

  public final TextView addressView;

  public final TextView codeView;

  public final TextView phoneView;

  public final TextView emailView;

  /**
   * This class has no getter for it; subclasses read it directly when they bind.
   */
  protected SiteViewModel dto;

  /**
   * The frameLayout argument is accepted but not kept, so only the photo, scroll view and text
   * views can be reached from this binding.
   */
  protected SiteDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photo, FrameLayout frameLayout, NestedScrollView scrollView, TextView nameView,
      TextView addressView, TextView codeView, TextView phoneView, TextView emailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photo = photo;
    this.scrollView = scrollView;
    this.nameView = nameView;
    this.addressView = addressView;
    this.codeView = codeView;
    this.phoneView = phoneView;
    this.emailView = emailView;
  }

  /**
   * Replaces the bound SiteViewModel and refreshes every detail field from it.
   */
  public abstract void setDto(SiteViewModel dto);
}
