/*
 * Declares the views and bindable values of one file-answer row. A layout-specific subclass
 * supplies the view references through the constructor and implements the six abstract setters;
 * this class has no logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base for one file answer row: the chosen file, its caption, and the pick, open and move
 * buttons.
 */
public abstract class FileAnswerBinding extends ViewDataBinding {
  public final TextView fileText;
  public final EditText input;
  public final Button pickButton;
  public final Button openButton;
  public final Button moveUpButton;
  public final Button moveDownButton;

  @Bindable
  protected String mHint;
  @Bindable
  protected String mFilePath;
  @Bindable
  protected String mCaption;
  @Bindable
  protected boolean mEditable;
  @Bindable
  protected boolean mMultiple;
  @Bindable
  protected boolean mOpenable;

  /**
   * The six view arguments are assigned by position, so a subclass passing them in another order
   * would put views into the wrong fields.
   */
  protected FileAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fileText, EditText input, Button pickButton, Button openButton,
      Button moveUpButton, Button moveDownButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileText = fileText;
    this.input = input;
    this.pickButton = pickButton;
    this.openButton = openButton;
    this.moveUpButton = moveUpButton;
    this.moveDownButton = moveDownButton;
  }

  public abstract void setHint(String hint);

  public abstract void setFilePath(String filePath);

  public abstract void setCaption(String caption);

  public abstract void setEditable(boolean editable);

  public abstract void setMultiple(boolean multiple);

  public abstract void setOpenable(boolean openable);
}
