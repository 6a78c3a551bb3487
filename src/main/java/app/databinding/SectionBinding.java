/*
 * Declares the abstract binding that holds one SiteRecord for a site summary section; subclasses
 * implement the setter and read the field when they bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model2.SiteRecord;

/**
 * Base binding for a section showing one site's summary (name, code, address).
 */
public abstract class SectionBinding extends ViewDataBinding {
  @Bindable
  protected SiteRecord mSiteDetail;

  protected SectionBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  /**
   * Accepts null; the subclass shown then passes null values to its views.
   */
  public abstract void setSiteDetail(@Nullable SiteRecord siteDetail);
}
