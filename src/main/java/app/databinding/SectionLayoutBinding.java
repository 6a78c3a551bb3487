/*
 * Declares the chemist detail variable for a chemist summary section. A subclass implements the
 * setter and binds the record's fields into its own views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model2.CatalogRecord;

/**
 * Base binding for a section showing one chemist's summary (name, code, address).
 */
public abstract class SectionLayoutBinding extends ViewDataBinding {
  @Bindable
  protected CatalogRecord mChemistDetail;

  protected SectionLayoutBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setChemistDetail(@Nullable CatalogRecord chemistDetail);
}
