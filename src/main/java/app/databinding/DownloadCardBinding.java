/*
 * Declares the download card's button and the three texts a concrete binding writes into the card.
 * The abstract setters pair with the protected fields of the same name, and each accepts null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for file_display_layout: a card with a title, a subtitle, a detail line and a
 * download button.
 */
public abstract class DownloadCardBinding extends ViewDataBinding {
  @NonNull
  public final Button downloadButton;
  /**
   * The three text fields stay null until their setters run.
   */
  @Bindable
  protected String mTitle;
  @Bindable
  protected String mSubtitle;
  @Bindable
  protected String mDetail;

  protected DownloadCardBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, Button downloadButton) {
    super(bindingComponent, root, localFieldCount);
    this.downloadButton = downloadButton;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setDetail(@Nullable String detail);
}
