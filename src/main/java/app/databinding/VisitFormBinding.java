/*
 * Binds a DoctorVisitPlanViewModel to a scrolling visit form. It fills the selected doctor's name,
 * code and degree labels, a remarks field with two-way text and a date label, and passes flags to
 * BindingUtils.setVisibleIf for the discard and reset controls and for the gift, sample, PPM,
 * journal, accompany and two promised cards. Observed slots hold LiveData or an ObservableField
 * taken from the view model and report changes through onFieldChange into bits of mDirtyFlags,
 * while setViewModel and invalidateAll set the bits that cover every view. executeBindings reads
 * the bits once, fetches and re-registers only the sources whose masks match, and applies the
 * derived values before running the included accompanyWith binding. Text typed into remarks flows
 * back into the view model through inputCallback.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

import app.doctorvisit.DoctorVisitPlanViewModel;
import app.ui.BindingUtils;
import app.util.DateUtils;
import app.util.UiHelper;
import app.model2.DoctorRowRecord;

public class VisitFormBinding extends SyvaNorFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirty-seven binding slots: the title_list_layout include sits at index 17 inside the
        // container at index 1, and the views in the id map below take indexes 18 to 36.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        sIncludes.setIncludes(1, new String[]{"title_list_layout"}, new int[]{17}, new int[]{R.layout.title_list_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinner_chamber, 18);
        sViewsWithIds.put(R.id.spinner_institute, 19);
        sViewsWithIds.put(R.id.spinner_visit_type, 20);
        sViewsWithIds.put(R.id.spinner_shift, 21);
        sViewsWithIds.put(R.id.spinner_market, 22);
        sViewsWithIds.put(R.id.iv_add_item, 23);
        sViewsWithIds.put(R.id.ll_product_brand, 24);
        sViewsWithIds.put(R.id.iv_add_gift, 25);
        sViewsWithIds.put(R.id.ll_gift, 26);
        sViewsWithIds.put(R.id.iv_add_sample, 27);
        sViewsWithIds.put(R.id.ll_sample, 28);
        sViewsWithIds.put(R.id.iv_add_ppm, 29);
        sViewsWithIds.put(R.id.ll_PPM, 30);
        sViewsWithIds.put(R.id.iv_add_journal, 31);
        sViewsWithIds.put(R.id.ll_Journal, 32);
        sViewsWithIds.put(R.id.iv_add_promised_item, 33);
        sViewsWithIds.put(R.id.ll_product_promised_brand, 34);
        sViewsWithIds.put(R.id.btn_save, 35);
        sViewsWithIds.put(R.id.btn_submit, 36);
    }

    private final ScrollView scrollView;
    private final LinearLayout containerLayout;
    private final CardView cardGift;
    private final CardView cardJournal;
    private final CardView cardAccompany;
    private final TextView accompanyLabel;
    private final CardView cardPromisedItem;
    private final CardView cardPromisedBrand;
    private final CardView cardSample;
    private final CardView cardPpm;
    // Writes the edited remarks text back into the view model
    private InverseBindingListener inputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String input = TextViewBindingAdapter.getTextString(remarks);
            // form is read at the moment of each edit, so the callback follows whichever view
            // model is current.
            DoctorVisitPlanViewModel data = form;

            if (data != null) {
                ObservableField<String> remarksDirectAccess = data.getRemarks();

                if (remarksDirectAccess != null) {
                    remarksDirectAccess.set(input);
                }
            }
        }
    };
    /**
     * Bits by source: 0x1 slot 0 (getDoctorSelected), 0x2 slot 1 (getRemarks), 0x4 slot 2
     * (getBrandPromoted), 0x8 slot 3 (getPromoType), 0x10 slot 4, 0x20 slot 5 (getHasChamber),
     * 0x40 slot 6 (getSampleType), 0x80 slot 7 (getJournalType), 0x100 slot 8
     * (getDoctorSelection), 0x200 slot 9 (getPpmType), 0x400 setViewModel, 0x800 invalidateAll;
     * 0x1000 and 0x2000 are set only inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public VisitFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private VisitFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten observed slots, matching the cases in onFieldChange; the base class keeps these
        // views as the fields used below, such as remarks, ivDoctor, btnReset and label1.
        super(bindingComponent, root, 10
                , (TitleListBinding) bindings[17]
                , (Button) bindings[16]
                , (Button) bindings[35]
                , (Button) bindings[36]
                , (TextInputEditText) bindings[15]
                , (ImageView) bindings[3]
                , (ImageView) bindings[25]
                , (ImageView) bindings[23]
                , (ImageView) bindings[31]
                , (ImageView) bindings[29]
                , (ImageView) bindings[33]
                , (ImageView) bindings[27]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[32]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[34]
                , (LinearLayout) bindings[28]
                , (Spinner) bindings[18]
                , (Spinner) bindings[19]
                , (Spinner) bindings[22]
                , (Spinner) bindings[21]
                , (Spinner) bindings[20]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
        );
        // The included binding is linked as a child, and its bindings run from the end of
        // executeBindings.
        setContainedBinding(this.accompanyWith);
        this.btnDiscard.setTag(null);
        this.remarks.setTag(null);
        this.ivDoctor.setTag(null);
        this.btnReset.setTag(null);
        // Views held only by this class are cast from the same array, and their tags are cleared
        // once mapped.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.containerLayout = (LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.cardGift = (CardView) bindings[10];
        this.cardGift.setTag(null);
        this.cardSample = (CardView) bindings[11];
        this.cardSample.setTag(null);
        this.cardPpm = (CardView) bindings[12];
        this.cardPpm.setTag(null);
        this.cardJournal = (CardView) bindings[13];
        this.cardJournal.setTag(null);
        this.cardAccompany = (CardView) bindings[14];
        this.cardAccompany.setTag(null);
        this.accompanyLabel = (TextView) bindings[2];
        this.accompanyLabel.setTag(null);
        this.cardPromisedItem = (CardView) bindings[8];
        this.cardPromisedItem.setTag(null);
        this.cardPromisedBrand = (CardView) bindings[9];
        this.cardPromisedBrand.setTag(null);
        label1.setTag(null);
        label2.setTag(null);
        label3.setTag(null);
        setRootTag(root);
        // Sets 0x800, so the first pass binds every view and installs the remarks watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x800 lies in every source mask tested below (0xc01, 0xc05,
            // 0xd00, 0xe00 and the rest), so it alone triggers a full pass.
            mDirtyFlags = 0x800L;
        }
        accompanyWith.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child binding also counts as pending for this one.
        if (accompanyWith.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the base class schedule a rebind; each slot index is the one its
        // source was registered under in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeInputText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeIsEditable((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeIsSubmitted((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeTitleLayout((TitleListBinding) object, fieldId);
            case 5 :
                return onChangeSaveEnabled((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeIsGiftVisible((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeIsAccompanyVisible((LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeSelectedData((LiveData<DoctorRowRecord>) object, fieldId);
            case 9 :
                return onChangeIsPromisedVisible((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleLayout(TitleListBinding TitleLayout, int fieldId) {
        // Every handler below has the same shape: fieldId 0 marks its own bit and returns true,
        // and any other id returns false without scheduling work.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInputText(ObservableField<String> inputText, int fieldId) {
        // 0x2 is tested only through the 0xc02 mask, so a remarks change reads the text again and
        // touches nothing else.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectedData(LiveData<DoctorRowRecord> selectedData, int fieldId) {
        // 0x100 reaches only the 0xd00 block, which refreshes the three doctor labels.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSaveEnabled(LiveData<Boolean> saveEnabled, int fieldId) {
        // 0x20 matches only 0xc20, which recomputes noChamber for cardPromisedBrand.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLoading(LiveData<Boolean> isLoading, int fieldId) {
        // 0x1 falls in both 0xc05 and 0xc01: it reads the selection flag again, updates ivDoctor
        // and btnReset, and re-evaluates cardPromisedItem.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsSubmitted(LiveData<Boolean> isSubmitted, int fieldId) {
        // 0x8 matches only 0xc08, which refreshes cardGift.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsEditable(LiveData<Boolean> isEditable, int fieldId) {
        // 0x4 is in 0xc05 but not 0xc01, so it reads the selection flag again and recomputes
        // cardPromisedItem without touching ivDoctor or btnReset.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsAccompanyVisible(LiveData<Boolean> isAccompanyVisible, int fieldId) {
        // 0x80 matches only 0xc80, which refreshes cardJournal.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsPromisedVisible(LiveData<Boolean> isPromisedVisible, int fieldId) {
        // 0x200 matches only 0xe00, which refreshes cardPpm.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsGiftVisible(LiveData<Boolean> isGiftVisible, int fieldId) {
        // 0x40 matches only 0xc40, which refreshes cardSample.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shared with the included binding so its LiveData observes under the same owner.
        accompanyWith.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(DoctorVisitPlanViewModel viewModel) {
        // 0x400 lies in every source mask, so swapping the view model re-registers all sources
        // against the new object and recomputes every view; the 0x800 one-time setup is not
        // repeated.
        this.form = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock; bits set while bindings run carry over to the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Each derived local is assigned on every path, taking null or false when its mask does
        // not match, and a default is only applied to a view under that same mask.
        DoctorVisitPlanViewModel formData = form;
        Boolean doctorSelectedGetValue;
        boolean doctorSelected;
        boolean allowPromisedBrand;
        boolean hasDoctorVisitId;
        String remarksGetValue;
        Boolean isGiftVisibleGetValue;
        boolean noChamber;
        Boolean isSampleVisibleGetValue;
        Boolean isJournalVisibleGetValue;
        String selectedDateText;
        Boolean isPpmVisibleGetValue;
        boolean doctorNotSelected;
        String nameText;
        String degreeText;
        String codeText;

        // 0xfef gates every source block; when none of its bits is set, the else branch gives
        // every value its default.
        if ((dirtyFlags & 0xfefL) != 0L) {
            // Example: after setViewModel with a doctor selected and brand promoted false, 0x400
            // matches 0xc05, 0x2000 is set, getBrandPromoted is read, showPromisedItem becomes
            // true and true is passed for cardPromisedItem.
            long doctorSelectedFlags = dirtyFlags & 0xc05L;
            if (doctorSelectedFlags != 0L) {
                LiveData<Boolean> doctorSelectedData;
                if (formData != null) {
                    doctorSelectedData = formData.getDoctorSelected();
                } else {
                    doctorSelectedData = null;
                }
                updateLiveDataRegistration(0, doctorSelectedData);
                if (doctorSelectedData != null) {
                    doctorSelectedGetValue = doctorSelectedData.getValue();
                } else {
                    doctorSelectedGetValue = null;
                }
                doctorSelected = ViewDataBinding.safeUnbox(doctorSelectedGetValue);
                // 0x2000 marks that the second promo flag has to be read as well
                if (doctorSelectedFlags != 0L) {
                    // With doctorSelected false, 0x2000 stays clear, so slot 2 is neither fetched
                    // nor re-registered in this pass and false is passed for the promised card.
                    if (doctorSelected) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // doctorNotSelected feeds only ivDoctor, whose mask 0xc01 excludes 0x4, so a
                // brand-promoted change alone leaves it false and it is not applied.
                if ((dirtyFlags & 0xc01L) != 0L) {
                    doctorNotSelected = !doctorSelected;
                } else {
                    doctorNotSelected = false;
                }
            } else {
                doctorNotSelected = false;
                doctorSelectedGetValue = null;
                doctorSelected = false;
            }
            // Selected date, visit id and allowPromisedBrand are plain getters, not observed
            // sources, so they refresh only when the view model is set or everything is
            // invalidated.
            if ((dirtyFlags & 0xc00L) != 0L) {
                Calendar selectedDate;
                Long doctorVisitId;
                if (formData != null) {
                    selectedDate = formData.getSelectedDate();
                    doctorVisitId = formData.getDoctorVisitId();
                    allowPromisedBrand = formData.getAllowPromisedBrand();
                } else {
                    selectedDate = null;
                    doctorVisitId = null;
                    allowPromisedBrand = false;
                }
                selectedDateText = DateUtils.formatFullDateTime(selectedDate);
                // btnDiscard's flag is true exactly when the view model returns a non-null visit
                // id.
                hasDoctorVisitId = doctorVisitId != null;
            } else {
                selectedDateText = null;
                hasDoctorVisitId = false;
                allowPromisedBrand = false;
            }
            if ((dirtyFlags & 0xc02L) != 0L) {
                ObservableField<String> remarksDirectAccess;
                if (formData != null) {
                    remarksDirectAccess = formData.getRemarks();
                } else {
                    remarksDirectAccess = null;
                }
                // Registering the field here is what lets inputCallback's writes, and any other
                // set on it, reach the 0x2 path.
                updateRegistration(1, remarksDirectAccess);
                if (remarksDirectAccess != null) {
                    remarksGetValue = remarksDirectAccess.get();
                } else {
                    remarksGetValue = null;
                }
            } else {
                remarksGetValue = null;
            }
            if ((dirtyFlags & 0xc08L) != 0L) {
                LiveData<Boolean> isGiftVisible;
                if (formData != null) {
                    isGiftVisible = formData.getPromoType();
                } else {
                    isGiftVisible = null;
                }
                updateLiveDataRegistration(3, isGiftVisible);
                if (isGiftVisible != null) {
                    isGiftVisibleGetValue = isGiftVisible.getValue();
                } else {
                    isGiftVisibleGetValue = null;
                }
            } else {
                isGiftVisibleGetValue = null;
            }
            if ((dirtyFlags & 0xc20L) != 0L) {
                LiveData<Boolean> hasChamber;
                if (formData != null) {
                    hasChamber = formData.getHasChamber();
                } else {
                    hasChamber = null;
                }
                updateLiveDataRegistration(5, hasChamber);
                // safeUnbox maps null to false, so a missing view model, LiveData or value makes
                // noChamber true for cardPromisedBrand.
                noChamber = !ViewDataBinding.safeUnbox(hasChamber != null ? hasChamber.getValue() : null);
            } else {
                noChamber = false;
            }
            if ((dirtyFlags & 0xc40L) != 0L) {
                LiveData<Boolean> isSampleVisible;
                if (formData != null) {
                    isSampleVisible = formData.getSampleType();
                } else {
                    isSampleVisible = null;
                }
                updateLiveDataRegistration(6, isSampleVisible);
                if (isSampleVisible != null) {
                    isSampleVisibleGetValue = isSampleVisible.getValue();
                } else {
                    isSampleVisibleGetValue = null;
                }
            } else {
                isSampleVisibleGetValue = null;
            }
            if ((dirtyFlags & 0xc80L) != 0L) {
                LiveData<Boolean> isJournalVisible;
                if (formData != null) {
                    isJournalVisible = formData.getJournalType();
                } else {
                    isJournalVisible = null;
                }
                updateLiveDataRegistration(7, isJournalVisible);
                if (isJournalVisible != null) {
                    isJournalVisibleGetValue = isJournalVisible.getValue();
                } else {
                    isJournalVisibleGetValue = null;
                }
            } else {
                isJournalVisibleGetValue = null;
            }
            // With no selected record, name, code and degree are all null before formatting, and
            // the degree value comes from the record's getColor().
            if ((dirtyFlags & 0xd00L) != 0L) {
                LiveData<DoctorRowRecord> selectedData;
                if (formData != null) {
                    selectedData = formData.getDoctorSelection();
                } else {
                    selectedData = null;
                }
                updateLiveDataRegistration(8, selectedData);
                DoctorRowRecord selectedDataGetValue;
                if (selectedData != null) {
                    selectedDataGetValue = selectedData.getValue();
                } else {
                    selectedDataGetValue = null;
                }
                String name;
                String degree;
                String code;
                if (selectedDataGetValue != null) {
                    name = selectedDataGetValue.getName();
                    code = selectedDataGetValue.getCode();
                    degree = selectedDataGetValue.getColor();
                } else {
                    code = null;
                    degree = null;
                    name = null;
                }
                nameText = UiHelper.nonEmptyOrDummy(getRoot().getContext(), name);
                // Both labels combine a format string read from the label view's resources with
                // the record's value through UiHelper.formatTemplateString.
                codeText = UiHelper.formatTemplateString(getRoot().getContext(),
                        label1.getResources().getString(R.string.common_code_tv), code);
                degreeText = UiHelper.formatTemplateString(getRoot().getContext(),
                        label2.getResources().getString(R.string.doctor_degree_tv), degree);
            } else {
                codeText = null;
                degreeText = null;
                nameText = null;
            }
            if ((dirtyFlags & 0xe00L) != 0L) {
                LiveData<Boolean> isPpmVisible;
                if (formData != null) {
                    isPpmVisible = formData.getPpmType();
                } else {
                    isPpmVisible = null;
                }
                updateLiveDataRegistration(9, isPpmVisible);
                if (isPpmVisible != null) {
                    isPpmVisibleGetValue = isPpmVisible.getValue();
                } else {
                    isPpmVisibleGetValue = null;
                }
            } else {
                isPpmVisibleGetValue = null;
            }
        } else {
            codeText = null;
            degreeText = null;
            doctorNotSelected = false;
            isPpmVisibleGetValue = null;
            selectedDateText = null;
            remarksGetValue = null;
            isGiftVisibleGetValue = null;
            doctorSelectedGetValue = null;
            noChamber = false;
            isSampleVisibleGetValue = null;
            isJournalVisibleGetValue = null;
            nameText = null;
            doctorSelected = false;
            hasDoctorVisitId = false;
            allowPromisedBrand = false;
        }
        boolean showPromisedItem;
        // Reached only when doctorSelected was true in this pass; safeUnbox turns a null promoted
        // value into false, so an unknown value gives showPromisedItem true.
        if ((dirtyFlags & 0x2000L) != 0L) {
            LiveData<Boolean> promoType2;
            if (formData != null) {
                promoType2 = formData.getBrandPromoted();
            } else {
                promoType2 = null;
            }
            updateLiveDataRegistration(2, promoType2);
            showPromisedItem = !ViewDataBinding.safeUnbox(promoType2 != null ? promoType2.getValue() : null);
        } else {
            showPromisedItem = false;
        }
        // Same mask as doctorSelectedFlags; when it does not match, doctorSelected is at its
        // default false and the card update below is skipped.
        long promisedItemFlags = dirtyFlags & 0xc05L;
        if (promisedItemFlags == 0L || !doctorSelected) {
            showPromisedItem = false;
        }
        // One-time setup, done only on invalidateAll: the included title, its checked state, and
        // the watcher that routes remarks edits to inputCallback.
        if ((dirtyFlags & 0x800L) != 0L) {
            this.accompanyWith.setTitle(getRoot().getResources().getString(R.string.accompany_with));
            this.accompanyWith.setChecked(true);
            TextViewBindingAdapter.setTextWatcher(this.remarks, null, null, null, inputCallback);
        }
        // The formatted date goes to accompanyLabel and allowPromisedBrand to cardAccompany; these
        // change only with the view model.
        if ((dirtyFlags & 0xc00L) != 0L) {
            BindingUtils.setVisibleIf(this.btnDiscard, hasDoctorVisitId);
            BindingUtils.setVisibleIf(this.cardAccompany, allowPromisedBrand);
            TextViewBindingAdapter.setText(this.accompanyLabel, selectedDateText);
        }
        if ((dirtyFlags & 0xc02L) != 0L) {
            TextViewBindingAdapter.setText(this.remarks, remarksGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0L) {
            BindingUtils.setVisibleIf(this.ivDoctor, doctorNotSelected);
            // Uses the boxed value, so the helper gets null when no value exists yet, while ivDoctor
            // gets the unboxed negation.
            BindingUtils.setVisibleIf(this.btnReset, doctorSelectedGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0L) {
            BindingUtils.setVisibleIf(this.cardGift, isGiftVisibleGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0L) {
            BindingUtils.setVisibleIf(this.cardSample, isSampleVisibleGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0L) {
            BindingUtils.setVisibleIf(this.cardPpm, isPpmVisibleGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0L) {
            BindingUtils.setVisibleIf(this.cardJournal, isJournalVisibleGetValue);
        }
        // Keyed on the saved mask, so the card is updated whenever the selection or brand-promoted
        // flag was dirty, even when showPromisedItem was forced to false.
        if (promisedItemFlags != 0L) {
            BindingUtils.setVisibleIf(this.cardPromisedItem, showPromisedItem);
        }
        if ((dirtyFlags & 0xc20L) != 0L) {
            BindingUtils.setVisibleIf(this.cardPromisedBrand, noChamber);
        }
        // All three labels are refreshed together from the values built in the 0xd00 block.
        if ((dirtyFlags & 0xd00L) != 0L) {
            TextViewBindingAdapter.setText(this.label1, codeText);
            TextViewBindingAdapter.setText(this.label2, degreeText);
            TextViewBindingAdapter.setText(this.label3, nameText);
        }
        // The child binding runs after this one's values are set, including its title and checked
        // state on a full pass.
        executeBindingsOn(this.accompanyWith);
    }
}
