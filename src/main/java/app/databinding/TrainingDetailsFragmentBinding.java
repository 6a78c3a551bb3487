/*
 * Binds a training's detail screen to a view model that exposes the training and a comment as
 * LiveData. Two LiveData slots are observed, slot 0 for the training and slot 1 for the comment,
 * and a change in either sets its own dirty bit through onFieldChange. The comment runs both ways:
 * executeBindings pushes the view model's value into the edit text, and a text watcher attached on
 * full rebind writes typed text back into the MutableLiveData. Setting a new view model re-reads
 * both LiveData objects and moves the observers to them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.TrainingDTO;

import trainingui.TrainingViewModel;

/**
 * Binding for training_details_fragment: the training's title, the pending and completed choices,
 * its activities, the comment (two-way with the view model) and the submit button. Dirty bits: 0x1
 * training, 0x2 comment, 0x4 view model, 0x8 full rebind.
 */
public class TrainingDetailsFragmentBinding extends ButtonListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final EditText mboundView5;

  /**
   * Runs on each edit of the comment box and copies its text into the view model's comment. If
   * there is no view model or no comment LiveData, the edit stays only in the view.
   */
  private final InverseBindingListener commentTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      MutableLiveData<String> comment = viewModel == null ? null : viewModel.getComment();
      if (comment != null) {
        comment.setValue(TextViewBindingAdapter.getTextString(mboundView5));
      }
    }
  };

  public TrainingDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private TrainingDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed LiveData slots, indexed 0 and 1 in the
    // updateLiveDataRegistration calls below.
    super(bindingComponent, root, 2, (Button) bindings[6], (androidx.recyclerview.widget.RecyclerView) bindings[4],
        (TextView) bindings[2], (TextView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.firstText.setTag(null);
    this.secondText.setTag(null);
    this.recyclerView.setTag(null);
    this.mboundView5 = (EditText) bindings[5];
    this.mboundView5.setTag(null);
    this.button.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(TrainingViewModel value) {
    this.viewModel = value;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      // Only fieldId 0 counts as a value change. Slot 0 maps to the training bit 0x1, and any
      // other slot (here only slot 1) maps to the comment bit 0x2.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0xd is the training, view model and full-rebind bits. Registering slot 0 again each time
    // keeps the observer on the current view model's training, and with no view model the slot is
    // given null.
    if ((dirtyFlags & 0xdL) != 0) {
      LiveData<TrainingDTO> training = viewModel == null ? null : viewModel.getTraining();
      updateLiveDataRegistration(0, training);
      TrainingDTO value = training == null ? null : training.getValue();
      mboundView1.setText(value == null ? null : value.getTitle());
    }
    if ((dirtyFlags & 0xeL) != 0) {
      LiveData<String> comment = viewModel == null ? null : viewModel.getComment();
      updateLiveDataRegistration(1, comment);
      String text = comment == null ? null : comment.getValue();
      // The texts are compared before writing, so text the user just typed does not get set again
      // when it comes back through the LiveData. Writing it again would rerun the watcher and move
      // the cursor.
      if (!String.valueOf(text).equals(String.valueOf(TextViewBindingAdapter.getTextString(mboundView5)))) {
        TextViewBindingAdapter.setText(mboundView5, text);
      }
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Only a full rebind (0x8) attaches the watcher. It is therefore set once after construction
      // or invalidateAll, not on every change.
      TextViewBindingAdapter.setTextWatcher(mboundView5, null, null, null, commentTextAttrChanged);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
