/*
 * Abstract binding for a detail screen showing two images, three text views and a RecyclerView,
 * with a DoctorVisitPlanViewModel as its bindable variable. The constructor forwards the framework
 * arguments to ViewDataBinding and keeps public references to the views a caller needs; the
 * concrete subclass implements setViewModel and decides how the model reaches those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.visit.DoctorVisitPlanViewModel;

public abstract class DetailListBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView1;
  @NonNull
  public final ImageView imageView2;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView textView1;
  @NonNull
  public final TextView textView2;
  @NonNull
  public final TextView textView3;
  @Bindable
  protected DoctorVisitPlanViewModel mViewModel;

  protected DetailListBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      ImageView imageView1, ImageView imageView2, LinearLayout layout,
      RecyclerView recyclerView, TextView textView1, TextView textView2, TextView textView3,
      TextView textView4) {
    // The base constructor records the root and prepares localFieldCount observer slots before any
    // view reference is stored.
    super(bindingComponent, root, localFieldCount);
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.recyclerView = recyclerView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  public abstract void setViewModel(@Nullable DoctorVisitPlanViewModel viewModel);
}
