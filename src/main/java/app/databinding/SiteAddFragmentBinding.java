/*
 * Binds the add-site form: a ScrollView holding a LinearLayout that contains eleven included
 * layouts, plus a market container and a submit button found by id. A full invalidation sets each
 * input's label and installs a text watcher that writes typed text into the matching
 * SiteEditViewModel ObservableField. Both a full invalidation and setViewModel copy the field
 * values into the inputs and hide the code input when the code is generated automatically.
 * Lifecycle owner, invalidation and pending checks are passed on to every included binding, and
 * their binding pass runs at the end of this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

import app.sitelist.SiteEditViewModel;

/**
 * Binding for site_add_fragment: name, code, address and mobile inputs, owner type and site type
 * spinners, owner name, mobile and email inputs, the market picker container, the product line
 * list, the photo card and the submit button. The text inputs write typed text back into the
 * view model's fields. Dirty bits: 0x1 viewModel, 0x2 invalidate all.
 */
public class SiteAddFragmentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Fifteen slots; the includes go inside slot 1, the LinearLayout, and take slots 2 to 10, 12
    // and 13 in the order of the layout names.
    sIncludes = new ViewDataBinding.IncludedLayouts(15);
    sIncludes.setIncludes(1,
        new String[]{"text_input_layout", "text_input_layout", "text_input_layout", "text_input_layout",
            "spinner_layout", "spinner_layout", "text_input_layout", "text_input_layout", "text_input_layout",
            "title_list_layout", "image_add_layout"},
        new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13},
        new int[]{R.layout.text_input_layout, R.layout.text_input_layout, R.layout.text_input_layout,
            R.layout.text_input_layout, R.layout.spinner_layout, R.layout.spinner_layout,
            R.layout.text_input_layout, R.layout.text_input_layout, R.layout.text_input_layout,
            R.layout.title_list_layout, R.layout.image_add_layout});
    sViewsWithIds = new SparseIntArray();
    // Slots 11 and 14 are plain views found by id rather than by tag.
    sViewsWithIds.put(R.id.market_fragment_container, 11);
    sViewsWithIds.put(R.id.site_submit_button, 14);
  }

  public final TextInputLayoutBindingBase first;
  public final TextInputLayoutBindingBase second;
  /**
   * The field names do not follow slot order: slot 4 is fifth, slot 5 is fourth, slot 8 is eighth
   * and slot 10 is sixth.
   */
  public final TextInputLayoutBindingBase fifth;
  public final TextInputLayoutBindingBase fourth;
  public final LabelBinding firstLabel;
  public final LabelBinding secondLabel;
  public final TextInputLayoutBindingBase eighth;
  public final TextInputLayoutBindingBase seventh;
  public final TextInputLayoutBindingBase sixth;
  public final FrameLayout marketFragmentContainer;
  public final TitleListBinding ninth;
  public final ImageAddLayoutBinding third;
  public final Button button;

  private final ScrollView mboundView0;
  private final LinearLayout mboundView1;
  private SiteEditViewModel mViewModel;

  public SiteAddFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private SiteAddFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.first = (TextInputLayoutBindingBase) bindings[2];
    this.second = (TextInputLayoutBindingBase) bindings[3];
    this.fifth = (TextInputLayoutBindingBase) bindings[4];
    this.fourth = (TextInputLayoutBindingBase) bindings[5];
    this.firstLabel = (LabelBinding) bindings[6];
    this.secondLabel = (LabelBinding) bindings[7];
    this.eighth = (TextInputLayoutBindingBase) bindings[8];
    this.seventh = (TextInputLayoutBindingBase) bindings[9];
    this.sixth = (TextInputLayoutBindingBase) bindings[10];
    this.marketFragmentContainer = (FrameLayout) bindings[11];
    this.ninth = (TitleListBinding) bindings[12];
    this.third = (ImageAddLayoutBinding) bindings[13];
    this.button = (Button) bindings[14];
    // Ties each included binding to this one, so its rebind requests are handled through this
    // binding.
    for (ViewDataBinding included : included()) setContainedBinding(included);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Builds a new array on every call. Its order is the one used for containment, lifecycle,
   * invalidation and pending checks, and it leaves out the two plain views.
   */
  private ViewDataBinding[] included() {
    return new ViewDataBinding[]{first, second, fifth, fourth, firstLabel, secondLabel, eighth, seventh,
        sixth, ninth, third};
  }

  public SiteEditViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Only marks bit 0x1; the view model's field values reach the inputs on the next binding pass.
   */
  public void setViewModel(SiteEditViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    for (ViewDataBinding included : included()) included.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the bits with 0x2, the only bit that installs labels and watchers.
      mDirtyFlags = 0x2L;
    }
    for (ViewDataBinding included : included()) included.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    for (ViewDataBinding included : included()) {
      if (included.hasPendingBindings()) return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered here, so changes made directly to the view model's fields do
    // not refresh the inputs; only setViewModel or invalidateAll do that.
    return false;
  }

  /** Two-way text: the typed text goes into the view model field the input shows. */
  private InverseBindingListener textWriter(final TextView input, final int field) {
    return new InverseBindingListener() {
      @Override
      public void onChange() {
        // The field is looked up when the text changes, so the watcher follows whichever view
        // model is set at that moment; with none set, the typed text is dropped.
        ObservableField<String> target = field(field);
        if (target != null) target.set(TextViewBindingAdapter.getTextString(input));
      }
    };
  }

  private ObservableField<String> field(int index) {
    SiteEditViewModel viewModel = mViewModel;
    if (viewModel == null) return null;
    // Index i matches inputs[i] in executeBindings: 0 puts the name into first, 2 the address into
    // fifth, and 6 the owner email into sixth. Any index above 5 falls to the default.
    switch (index) {
      case 0: return viewModel.getName();
      case 1: return viewModel.getCode();
      case 2: return viewModel.getAddress();
      case 3: return viewModel.getPhone();
      case 4: return viewModel.getOwnerName();
      case 5: return viewModel.getOwnerMobile();
      default: return viewModel.getOwnerEmail();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Same order as field(): first, second, fifth, fourth, eighth, seventh and sixth hold the
    // name, code, address, phone, owner name, owner mobile and owner email.
    TextInputLayoutBindingBase[] inputs = {first, second, fifth, fourth, eighth, seventh, sixth};
    // Labels, watchers, titles and the fixed flags on the included layouts are set only on a full
    // invalidation, not when the view model changes.
    if ((dirtyFlags & 0x2L) != 0) {
      int[] labels = {R.string.site_name, R.string.site_code, R.string.site_address, R.string.site_mobile,
          R.string.site_owner_name, R.string.site_owner_mobile, R.string.site_owner_email};
      for (int i = 0; i < inputs.length; i++) {
        inputs[i].setLabel(getRoot().getResources().getString(labels[i]));
        TextViewBindingAdapter.setTextWatcher(inputs[i].inputField, null, null, null, textWriter(inputs[i].inputField, i));
      }
      firstLabel.setLabel(getRoot().getResources().getString(R.string.site_owner_type));
      secondLabel.setLabel(getRoot().getResources().getString(R.string.site_type));
      ninth.setTitle(getRoot().getResources().getString(R.string.site_product_lines));
      ninth.setChecked(true);
      third.setTitle(getRoot().getResources().getString(R.string.site_photo));
      third.setActive(true);
      third.setSecondActive(true);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      SiteEditViewModel viewModel = mViewModel;
      // The code is entered only when the organisation does not generate it.
      boolean autoCode = viewModel != null && viewModel.isAutoGenerateCode();
      // With no view model, autoCode is false, so the code input is shown.
      second.getRoot().setVisibility(autoCode ? View.GONE : View.VISIBLE);
      for (int i = 0; i < inputs.length; i++) {
        ObservableField<String> value = field(i);
        // A missing view model or field gives the input a null value.
        inputs[i].setValue(value == null ? null : value.get());
      }
    }
    // The included bindings run after their labels and values are set, so those changes reach
    // their views in this same pass.
    for (ViewDataBinding included : included()) executeBindingsOn(included);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
