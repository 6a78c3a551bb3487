/*
 * Binds a form screen to a ChamberViewModel: four text inputs show and edit four string fields of
 * the model, a button shows a submit or done label, and two included layouts get a title, a label,
 * visibility and active state. Changes reach executeBindings through one dirty-flag word.
 * Observable-field listeners, setModel and invalidateAll each OR in a bit and request a rebind.
 * executeBindings then copies and clears the word, recomputes only the values whose masks match,
 * and runs the included bindings last. Text typed into the inputs flows the other way through text
 * watchers that write into the model's fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.chamber.ChamberViewModel;
import app.ui.BindingUtils;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.textfield.TextInputEditText;

public class ImageAddFormBinding extends ButtonSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Tells mapBindings that the container at index 1 holds two included layouts,
        // spinner_layout and image_add_layout, whose bindings land at indexes 7 and 8 of the
        // nine-slot bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1,
                new String[]{"spinner_layout", "image_add_layout"},
                new int[]{7, 8},
                new int[]{R.layout.spinner_layout, R.layout.image_add_layout});
        // Null means no view is mapped by plain id; views reach this class only through the tagged
        // slots of the bindings array.
        sViewsWithIds = null;
    }

    // writes text edited in the inputs back into the model
    private InverseBindingListener mNameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mNameInput writes to the model's code field, not its name field; executeBindings
            // fills mNameInput from that same code field, so both directions use one pairing.
            String text = TextViewBindingAdapter.getTextString(mNameInput);
            ChamberViewModel model = ImageAddFormBinding.this.model;
            // With a null model or a null field the edit is dropped and nothing is stored until
            // setModel supplies a model.
            if (model != null) {
                ObservableField<String> code = model.getCode();
                if (code != null) {
                    code.set(text);
                }
            }
        }
    };
    private InverseBindingListener mCodeInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mCodeInput pairs with the model's name field, matching how executeBindings fills it
            // from nameText.
            String text = TextViewBindingAdapter.getTextString(mCodeInput);
            ChamberViewModel model = ImageAddFormBinding.this.model;
            if (model != null) {
                ObservableField<String> name = model.getName();
                if (name != null) {
                    name.set(text);
                }
            }
        }
    };
    private InverseBindingListener mNoteInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(mNoteInput);
            ChamberViewModel model = ImageAddFormBinding.this.model;
            if (model != null) {
                // mNoteInput pairs with the email field, the same field executeBindings reads into
                // emailText for it.
                ObservableField<String> email = model.getEmail();
                if (email != null) {
                    email.set(text);
                }
            }
        }
    };
    private InverseBindingListener mRemarkInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(mRemarkInput);
            ChamberViewModel model = ImageAddFormBinding.this.model;
            if (model != null) {
                // mRemarkInput pairs with the phone field, mirroring its fill from phoneText.
                ObservableField<String> phone = model.getPhone();
                if (phone != null) {
                    phone.set(text);
                }
            }
        }
    };
    // variables
    private long mDirtyFlags = -1L;

    @NonNull
    private final ScrollView mScrollView;
    @NonNull
    private final LinearLayout mContainer;
    @NonNull
    private final TextInputEditText mNameInput;
    @NonNull
    private final TextInputEditText mCodeInput;
    @NonNull
    private final TextInputEditText mNoteInput;
    @NonNull
    private final TextInputEditText mRemarkInput;

    /**
     * mapBindings walks the inflated view tree and fills a nine-slot array: 0 the root ScrollView,
     * 1 the container, 2 to 5 the four inputs, 6 the button, and 7 and 8 the included bindings.
     */
    public ImageAddFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ImageAddFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local registration slots that onFieldChange dispatches, numbered
        // 0 to 5.
        super(bindingComponent, root, 6, (Button) bindings[6], (ImageAddLayoutBinding) bindings[8], (LabelBinding) bindings[7]);
        // Clearing the tags removes the binding markers the layout left on the views.
        this.button.setTag(null);
        // Links the included binding to this one so its rebinds run as part of this binding.
        setContainedBinding(this.section);
        this.mScrollView = (ScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mContainer = (LinearLayout) bindings[1];
        this.mContainer.setTag(null);
        this.mNameInput = (TextInputEditText) bindings[2];
        this.mNameInput.setTag(null);
        this.mCodeInput = (TextInputEditText) bindings[3];
        this.mCodeInput.setTag(null);
        this.mNoteInput = (TextInputEditText) bindings[4];
        this.mNoteInput.setTag(null);
        this.mRemarkInput = (TextInputEditText) bindings[5];
        this.mRemarkInput.setTag(null);
        setContainedBinding(this.titleSection);
        setRootTag(root);
        // invalidateAll runs last, after every field is assigned, because it reaches into both
        // included bindings and requests the first full rebind.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to both included bindings so they observe with the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.titleSection.setLifecycleOwner(lifecycleOwner);
        this.section.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Slots 0, 2, 4 and 5 are the model's email, phone, name and code fields registered in
     * executeBindings; slots 1 and 3 are the included bindings. An unknown slot returns false,
     * which means no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEmail((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSpinnerState((LabelBinding) object, fieldId);
            case 2:
                return onChangePhone((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeImageState((ImageAddLayoutBinding) object, fieldId);
            case 4:
                return onChangeName((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeCode((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * The parameter receives onFieldChange's fieldId. Only 0, the whole-object notification an
     * ObservableField sends on set, marks bit 0x1; any other id returns false. The other handlers
     * follow the same pattern with their own bits.
     */
    private boolean onChangeEmail(ObservableField<String> email, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x2 here and 0x8 in onChangeImageState appear in none of the masks in executeBindings,
     * so they only keep hasPendingBindings true until the next pass clears the word.
     */
    private boolean onChangeSpinnerState(LabelBinding labelBinding, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhone(ObservableField<String> phone, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageState(ImageAddLayoutBinding imageAddLayoutBinding, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(ObservableField<String> name, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCode(ObservableField<String> code, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable ChamberViewModel model) {
        this.model = model;
        // Bit 0x40 is in every mask that reads the model, so the next pass re-reads all four
        // fields, the selected tab and the active and upload flags.
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies property listeners before requestRebind schedules executeBindings.
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change arriving while this pass runs sets a
        // fresh bit and is handled by the next pass rather than lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // field
        ChamberViewModel model = this.model;
        // binding
        int selectedTab = 0;
        String emailText = null;
        String buttonLabel = null;
        String phoneText = null;
        String codeText = null;
        String nameText = null;
        boolean notSelected2 = false;
        boolean uploadEnabled = false;
        // 0xf5 is the union of the per-value masks below. Each mask combines 0x80 from
        // invalidateAll, 0x40 from setModel and its own field bit. Example: an email change sets
        // only 0x1, and 0x1 & 0xc1 is nonzero, so the email is re-read and mNoteInput updated. 0x1
        // & 0xc0 is zero, so the button and section are left alone.
        if ((dirtyFlags & 0xf5L) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<String> email = null;
                if (model != null) {
                    email = model.getEmail();
                }
                // Moves slot 0's listener to whichever field the current model returns, so a field
                // from a replaced model stops triggering onChangeEmail.
                updateRegistration(0, email);
                if (email != null) {
                    emailText = email.get();
                }
            }
            if ((dirtyFlags & 0xc0L) != 0) {
                boolean active = false;
                // With a null model the defaults hold: tab 0 makes notSelected2 true,
                // uploadEnabled stays false, and active false selects the done label.
                if (model != null) {
                    uploadEnabled = model.canUploadImage();
                    active = model.isActive();
                    selectedTab = model.getSelectedTab();
                }

                // The section is shown only when the selected tab is not 1.
                notSelected2 = (selectedTab != 1);
                dirtyFlags |= active ? 0x200L : 0x100L;
                if (active) {
                    buttonLabel = button.getResources().getString(R.string.common_submit);
                } else {
                    buttonLabel = button.getResources().getString(R.string.common_done);
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> phone = null;
                if (model != null) {
                    phone = model.getPhone();
                }
                updateRegistration(2, phone);
                if (phone != null) {
                    phoneText = phone.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<String> name = null;
                if (model != null) {
                    name = model.getName();
                }
                updateRegistration(4, name);
                if (name != null) {
                    nameText = name.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<String> code = null;
                if (model != null) {
                    code = model.getCode();
                }
                updateRegistration(5, code);
                if (code != null) {
                    codeText = code.get();
                }
            }
        }
        // Button label, section visibility and the section's second active state depend only on
        // the model, so they refresh only on 0x40 or 0x80.
        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.button, buttonLabel);

            BindingUtils.setVisibleIf(this.section.getRoot(), notSelected2);

            this.section.setSecondActive(uploadEnabled);
        }
        // Runs only after invalidateAll, which the constructor calls, so the fixed title, label
        // and four text watchers are installed then and not on every model change.
        if ((dirtyFlags & 0x80L) != 0) {
            this.section.setTitle(getRoot().getResources().getString(R.string.image));
            this.section.setActive(true);
            TextViewBindingAdapter.setTextWatcher(this.mNameInput, null, null, null, mNameInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mCodeInput, null, null, null, mCodeInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mNoteInput, null, null, null, mNoteInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mRemarkInput, null, null, null, mRemarkInputandroidTextAttrChanged);
            this.titleSection.setLabel(getRoot().getResources().getString(R.string.chamber_type));
        }
        // mNameInput shows the code field and mCodeInput the name field, the same pairing their
        // inverse listeners write back to.
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.mNameInput, codeText);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.mCodeInput, nameText);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.mNoteInput, emailText);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.mRemarkInput, phoneText);
        }

        // Included bindings execute after this binding has pushed setTitle, setActive and
        // setLabel, so those values appear in the same pass.
        executeBindingsOn(this.titleSection);
        executeBindingsOn(this.section);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit, or if either included binding has pending
        // work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleSection.hasPendingBindings()) {
            return true;
        }
        if (this.section.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, drops earlier bits; 0x80 is part of every mask, so a full
            // recompute follows anyway.
            mDirtyFlags = 0x80L;
        }
        // Included bindings are invalidated too, so the whole screen is redrawn in the next pass.
        this.titleSection.invalidateAll();
        this.section.invalidateAll();
        requestRebind();
    }

}
