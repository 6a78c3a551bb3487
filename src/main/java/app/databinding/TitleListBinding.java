package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a titled list: a title with an add button, above a container of rows. The
 * button shows only while checked.
 */
public abstract class TitleListBinding extends ViewDataBinding {
  public final Button button;
  public final LinearLayout container;

  /**
   * Written by the subclass setters, which also set the matching dirty bit and request a rebind.
   */
  protected String mTitle;
  protected boolean mChecked;

  protected TitleListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button button
      , LinearLayout container
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
  }

  public abstract void setTitle(String title);

  /**
   * Affects only the add button's visibility, not the rows in container.
   */
  public abstract void setChecked(boolean checked);
}
