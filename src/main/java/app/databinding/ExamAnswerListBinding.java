package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base for the exam answer list: the list of the user's exam answers.
 */
public abstract class ExamAnswerListBinding extends ViewDataBinding {
  /**
   * Public so the owner can reach the RecyclerView directly. No data is bound to it here.
   */
  public final RecyclerView list;

  protected ExamAnswerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }
}
