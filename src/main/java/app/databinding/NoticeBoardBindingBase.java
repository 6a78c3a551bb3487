/*
 * Abstract base holding the three text views of a notice row and the bindable notice DTO. A
 * concrete subclass stores the DTO through setNoticeBoard and writes it to the views when it
 * binds. getNoticeBoard reads back the same field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.NoticeBoardDTO;

/**
 * Views of notice_list_item: title, body and the seen mark of one {@link NoticeBoardDTO}.
 */
public abstract class NoticeBoardBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView textBody;
  @NonNull
  public final TextView viewSeen;
  @NonNull
  public final TextView textTitle;
  /**
   * Written only through the subclass setter. Stays null until set, and can also be set to null.
   */
  @Bindable
  protected NoticeBoardDTO mNoticeBoard;

  protected NoticeBoardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textBody, TextView viewSeen, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textBody = textBody;
    this.viewSeen = viewSeen;
    this.textTitle = textTitle;
  }

  public abstract void setNoticeBoard(@Nullable NoticeBoardDTO noticeBoard);

  /**
   * Returns the stored field as is, so it is null before the first setNoticeBoard call or after a
   * null one.
   */
  @Nullable
  public NoticeBoardDTO getNoticeBoard() {
    return mNoticeBoard;
  }
}
