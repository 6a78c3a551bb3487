/*
 * Binds one survey question card: the question and description texts, the answer text, and a
 * number text whose content comes from the index and whose visibility comes from isExpanded. Each
 * setter stores its value, ORs its own dirty bit and requests a rebind. executeBindings takes and
 * clears the bits under the lock and updates only the views whose mask overlaps them. No
 * observable is registered, so the card changes only through these setters or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.SurveyQuestionDTO;
import com.dalveno.seliconPlus.beacon2.R;

public class SurveyQuestionBinding extends SurveyQuestionBaseBinding {

    // region properties
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ll_answer layout is found by id into slot 5 and handed to the superclass without
        // having any tag cleared.
        sViewsWithIds.put(R.id.ll_answer, 5);
    }

    private final CardView answerCard;

    /**
     * The bits are 0x2 index, 0x4 answer, 0x8 question, 0x10 isExpanded and 0x20 full
     * invalidation. The constructor's invalidateAll replaces the -1 start value with 0x20.
     */
    private long mDirtyFlags = -1L;
    // endregion

    public SurveyQuestionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SurveyQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root card, and slots 1 to 4 are the text views handed to the superclass.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        answerCard = (CardView) bindings[0];
        answerCard.setTag(null);
        descriptionText.setTag(null);
        answerText.setTag(null);
        questionText.setTag(null);
        numberText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    // region OVERRIDDEN METHODS
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setHasError(boolean hasError) {

    }

    @Override
    public void setQuestion(SurveyQuestionDTO question) {
        this.question = question;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String com_dalveno_generic_dto_SurveyQuestionDTO_description = null;
        String com_dalveno_generic_dto_SurveyQuestionDTO_question = null;

        int index = this.index;
        String answerValue = this.answerValue;
        SurveyQuestionDTO question = this.question;
        boolean isExpanded = this.isExpanded;

        // 0x28 covers the question bit and full invalidation. A null question sends null text to
        // both display setters.
        if ((dirtyFlags & 0x28L) != 0) {
            if (question != null) {
                // read com.dalveno.generic.dto.SurveyQuestionDTO.question
                com_dalveno_generic_dto_SurveyQuestionDTO_question = question.getQuestion();
                // read com.dalveno.generic.dto.SurveyQuestionDTO.description
                com_dalveno_generic_dto_SurveyQuestionDTO_description = question.getDescription();
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {
            BindingUtils.setDisplayText(descriptionText, com_dalveno_generic_dto_SurveyQuestionDTO_description);
            BindingUtils.setDisplayText(questionText, com_dalveno_generic_dto_SurveyQuestionDTO_question);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            answerText.setText(answerValue);
        }
        // numberText is driven by two inputs: its visibility comes from isExpanded (mask 0x30) and
        // its content from index (mask 0x22). Changing one does not rewrite the other.
        if ((dirtyFlags & 0x30L) != 0) {
            BindingUtils.visibleIf(numberText, isExpanded);
        }
        // Example: setIndex(3) leaves 0x2, which only 0x22 overlaps, so just the number text is
        // rewritten with 3. On full invalidation, all four branches run.
        if ((dirtyFlags & 0x22L) != 0) {
            BindingUtils.setCountText(numberText, index);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    // endregion

}
