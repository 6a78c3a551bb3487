/*
 * Binds the exam details screen to an ExamAnswerViewModel. The survey LiveData fills the name text
 * and the description, the saved and busy LiveData choose the button's text and visibility, and
 * two included title lists receive fixed titles. The three LiveData sit in observed slots 0 to 2;
 * their change notices set the matching bit, and executeBindings redoes only the blocks whose
 * masks include it before running both included bindings. A new view model or a full invalidation
 * sets a bit found in every mask, so all observers are swapped and all views redrawn.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.seliconPlus.beacon2.R;

import zaldatro.ExamAnswerViewModel;

/**
 * Binding for exam_details_fragment: the exam's name and description, the start (or view answers)
 * button and two title lists for approvals and comments. Dirty bits: 0x1 survey LiveData, 0x2
 * saved LiveData, 0x4 busy LiveData, 0x8 viewModel, 0x10 invalidate all.
 */
public class ExamDetailsFragmentBinding extends ButtonRowBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds = null;
  static {
    // Seven slots: 0 is the scroll root, 1 the inner layout whose two title lists take slots 5 and
    // 6, 2 the name text, 3 the description and 4 the button.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1,
        new String[] {"title_list_layout", "title_list_layout"},
        new int[] {5, 6},
        new int[] {R.layout.title_list_layout, R.layout.title_list_layout});
  }

  // views
  private final NestedScrollView mboundView0;
  private final LinearLayout mboundView1;
  private final TextView nameText;
  private final WebView descriptionView;

  public ExamDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ExamDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields match the three LiveData slots; the super call receives first, the button
    // and second, in that order.
    super(bindingComponent, root, 3, (TitleListBinding) bindings[5], (Button) bindings[4], (TitleListBinding) bindings[6]);
    setContainedBinding(this.first);
    setContainedBinding(this.second);
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.nameText = (TextView) bindings[2];
    this.nameText.setTag(null);
    this.descriptionView = (WebView) bindings[3];
    this.descriptionView.setTag(null);
    this.button.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(ExamAnswerViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    first.setLifecycleOwner(lifecycleOwner);
    second.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    first.invalidateAll();
    second.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return first.hasPendingBindings() || second.hasPendingBindings();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only field id 0 marks a slot dirty; other notices report false and cause no rebind.
    if (fieldId != 0) return false;
    synchronized(this) {
      // slot 0 survey, 1 saved, 2 busy
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ExamAnswerViewModel viewModel = this.viewModel;
    if ((dirtyFlags & 0x19L) != 0) {
      LiveData<SurveyDTO> surveyLive = viewModel != null ? viewModel.getSurvey() : null;
      updateLiveDataRegistration(0, surveyLive);
      SurveyDTO survey = surveyLive != null ? surveyLive.getValue() : null;
      BindingUtils.setPlainText(this.nameText, survey != null ? survey.getName() : null);
      BindingUtils.loadHtmlContent(this.descriptionView, survey != null ? survey.getDescription() : null);
    }
    if ((dirtyFlags & 0x1eL) != 0) {
      LiveData<Boolean> savedLive = viewModel != null ? viewModel.getSaved() : null;
      LiveData<Boolean> busyLive = viewModel != null ? viewModel.getBusy() : null;
      updateLiveDataRegistration(1, savedLive);
      updateLiveDataRegistration(2, busyLive);
      // safeUnbox turns a null value into false, so an empty LiveData counts as not saved and not
      // busy.
      boolean saved = savedLive != null && ViewDataBinding.safeUnbox(savedLive.getValue());
      boolean busy = busyLive != null && ViewDataBinding.safeUnbox(busyLive.getValue());
      // canCreate is a plain read, not an observed LiveData, so it is re-read only when saved,
      // busy, the model or a full invalidation marks this block.
      boolean canCreate = viewModel != null && viewModel.getCanCreate();
      // an answered exam shows its answers; a new one starts while the user has none yet
      BindingUtils.setButtonText(this.button, this.button.getResources().getString(saved ? R.string.exam_view_answers : R.string.exam_start));
      // Example: with saved false, canCreate true and busy true, the button is hidden. When busy
      // turns false, bit 0x4 is set, this block reruns, and the button shows with the start text.
      // A saved exam shows the button regardless of busy.
      BindingUtils.setVisibleIf(this.button, saved || (canCreate && !busy));
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // The titles are constant strings, so they are set only on full invalidation.
      this.first.setTitle(getRoot().getResources().getString(R.string.approval_list));
      this.second.setTitle(getRoot().getResources().getString(R.string.comment_list));
    }
    executeBindingsOn(this.first);
    executeBindingsOn(this.second);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
