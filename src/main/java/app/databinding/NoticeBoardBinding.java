/*
 * Binds one notice board item from a NoticeBoardDTO. setNoticeBoard stores the object and sets bit
 * 1, and invalidateAll sets bit 2. On either bit, executeBindings copies the title and
 * announcement text, shows the announcement view only when the image string is not blank, and
 * toggles the seen indicator. No observable fields are registered, so the views change only when a
 * new object is set or the binding is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;
import app.util.CommonUtils;

import com.dalveno.generic.dto.NoticeBoardDTO;

/**
 * This class will hold binding code for notice board data objects {@link NoticeBoardDTO} which
 * are shown as a notice board item.
 */
public class NoticeBoardBinding extends NoticeBoardBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout mRootLayout;
  private final TextView mTextAnnouncement;
  private long mDirtyFlags;

  public NoticeBoardBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots, all located by layout tags, since there are no includes or id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private NoticeBoardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Zero observed local fields, which is why onFieldChange below always returns false.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
    );
    this.mDirtyFlags = -1L;

    this.mRootLayout = (LinearLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.mTextAnnouncement = (TextView) bindings[3];
    this.mTextAnnouncement.setTag(null);
    this.textBody.setTag(null);
    this.viewSeen.setTag(null);
    this.textTitle.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Set notice board data objects
   *
   * @param noticeBoard - notice board data object
   */
  @Override
  public void setNoticeBoard(@Nullable NoticeBoardDTO noticeBoard) {
    this.mNoticeBoard = noticeBoard;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    // Tells property listeners on this binding that a property changed, then schedules the rebind
    // that applies bit 1.
    this.notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // With a null noticeBoard every value below stays null, and isNotBlank is given null.
    boolean imageIsNotBlank = false;
    String announcement = null;
    String title = null;
    String image = null;
    Boolean noticeSeen = null;
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    NoticeBoardDTO noticeBoard = this.mNoticeBoard;
    // 3 covers bit 1 (new object) and bit 2 (invalidation).
    if ((dirtyFlags & 3L) != 0L) {
      if (noticeBoard != null) {
        announcement = noticeBoard.getAnnouncement();
        title = noticeBoard.getTitle();
        image = noticeBoard.getImage();
        noticeSeen = noticeBoard.getSeen();
      }
      // The announcement view's visibility depends on the image string, not on the announcement
      // text.
      imageIsNotBlank = CommonUtils.isNotBlank(image);
    }

    if ((dirtyFlags & 3L) != 0L) {
      BindingUtils.setVisibleIf(this.mTextAnnouncement, imageIsNotBlank);
      // The body view receives the announcement text; mTextAnnouncement only has its visibility
      // switched.
      BindingUtils.setPlainText(this.textBody, announcement);
      BindingUtils.setVisibleIf(this.viewSeen, noticeSeen);
      BindingUtils.setPlainText(this.textTitle, title);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // No child bindings exist, so only the local flags count.
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    this.requestRebind();
  }
}
