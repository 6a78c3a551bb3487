/*
 * Shows a survey's name and the approve, reject and save buttons from a SurveyDetailsViewModel and
 * two flags, and forwards showReject to the included approve layout. Setters store their value,
 * set one dirty bit under the lock and request a rebind, while the survey LiveData and the approve
 * include report changes through onFieldChange. executeBindings snapshots and clears the bits and
 * re-registers the survey LiveData. It then updates only the views whose inputs changed and
 * executes the include last.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.survey4.SurveyDetailsViewModel;
import app.ui.BindingUtils;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Survey detail with approve, reject and save buttons. Dirty bits: 0x1 survey LiveData, 0x2
 * approve include, 0x4 showReject, 0x8 canReject, 0x10 model, 0x20 full invalidation; 0x40 to
 * 0x200 are local-only.
 */
public class ApprovalActionsBindingImpl extends ApprovalActionsBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	/**
	 * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20 before
	 * the first bind.
	 */
	private long mDirtyFlags = -1L;

	private final NestedScrollView mScrollView;
	private final LinearLayout mContentLayout;
	private final TextView mNameView;

	static {
		// Eight slots: slot 1 holds the approve_layout include at slot 6, and ll_question is found
		// by id and placed in slot 7.
		sIncludes = new ViewDataBinding.IncludedLayouts(8);
		sIncludes.setIncludes(1
				, new String[]{"approve_layout"}
				, new int[]{6}
				, new int[]{R.layout.approve_layout}
		);

		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.ll_question, 7);
	}

	public ApprovalActionsBindingImpl(
			androidx.databinding.DataBindingComponent bindingComponent,
			View root
	) {
		this(
				bindingComponent,
				root,
				ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds)
		);
	}

	private ApprovalActionsBindingImpl(
			androidx.databinding.DataBindingComponent bindingComponent,
			View root,
			Object[] bindings
	) {
		// The 2 is the count of observed local fields: slot 0 for the survey LiveData and slot 1
		// for the approve include.
		super(
				bindingComponent,
				root,
				2,
				(TwoButtonBinding) bindings[6],
				(android.widget.Button) bindings[4],
				(android.widget.Button) bindings[3],
				(android.widget.Button) bindings[5],
				(android.widget.LinearLayout) bindings[7]
		);

		setContainedBinding(approveLayout);

		this.approveButton.setTag(null);
		this.rejectButton.setTag(null);
		this.saveButton.setTag(null);
		this.mScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
		this.mScrollView.setTag(null);
		this.mContentLayout = (android.widget.LinearLayout) bindings[1];
		this.mContentLayout.setTag(null);
		this.mNameView = (android.widget.TextView) bindings[2];
		this.mNameView.setTag(null);

		setRootTag(root);
		// Sets 0x20, which falls in every mask in executeBindings, so the first bind updates all
		// views.
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		// Own flags are checked under the lock first, then the include, so a pending change in
		// either counts.
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (approveLayout.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 32 is 0x20, full invalidation.
			mDirtyFlags = 32;
		}
		approveLayout.invalidateAll();
		requestRebind();
	}

	@Override
	public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The include gets the same owner so its LiveData observation follows this screen's
		// lifecycle.
		this.approveLayout.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot 0 is the survey LiveData and slot 1 the include. A whole-object change (fieldId 0)
		// sets that slot's bit and returns true, so a rebind is scheduled.
		switch (localFieldId) {
			case 0:
				return onChangeSurvey((LiveData<SurveyDTO>) object, fieldId);
			case 1:
				return onChangeApprove((TwoButtonBinding) object, fieldId);
		}
		return false;
	}

	private boolean onChangeSurvey(LiveData<SurveyDTO> model, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeApprove(TwoButtonBinding approve, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x2L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void setShowReject(boolean showReject) {
		this.showReject = showReject;
		synchronized (this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	public void setCanReject(boolean canReject) {
		// canReject is stored in showApprove, which drives the save button's visibility.
		this.showApprove = canReject;
		synchronized (this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(9);
		super.requestRebind();
	}

	@Override
	public void setModel(SurveyDetailsViewModel Model) {
		this.model = Model;
		synchronized (this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(87);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Copying and clearing under the lock keeps bits that setters set during binding for
			// the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean showReject = this.showReject;
		boolean showApprove = this.showApprove;
		SurveyDetailsViewModel model = this.model;
		String modelSurveyGetValueName = null;
		boolean isIndexThree = false;
		boolean isIndexOne = false;

		// 0x31 is survey (0x1), model (0x10) or full invalidation (0x20).
		if ((dirtyFlags & 0x31L) != 0) {
			LiveData<SurveyDTO> surveyData = null;
			if (model != null) {
				// read model.survey
				surveyData = model.getSurvey();
			}
			// Re-registering with the current LiveData moves the observer when the model or its
			// survey LiveData is replaced; with no model it is null and the name becomes null.
			updateLiveDataRegistration(0, surveyData);

			SurveyDTO survey = null;
			if (surveyData != null) {
				// read model.survey.getValue()
				survey = surveyData.getValue();
			}

			if (survey != null) {
				modelSurveyGetValueName = survey.getName();
			}

			// The selected index depends only on the model, so a survey value change alone (0x1)
			// leaves it and both button states untouched.
			if ((dirtyFlags & 0x30L) != 0) {
				int selectedIndex = 0;
				if (model != null) {
					// With no model the index is 0, which hides both approve and reject.
					selectedIndex = model.getSelectedIndex();
				}

				isIndexThree = selectedIndex == 3;
				isIndexOne = selectedIndex == 1;
				if ((dirtyFlags & 0x30L) != 0) {
					if (isIndexThree) {
						// 0x200 marks index 3 so the survey id is checked only then.
						dirtyFlags |= 0x200L;
					} else {
						dirtyFlags |= 0x100L;
					}
				}
				if ((dirtyFlags & 0x30L) != 0) {
					if (isIndexOne) {
						dirtyFlags |= 0x80L;
					} else {
						dirtyFlags |= 0x40L;
					}
				}
			}
		}

		// reject button shows for index 1 or 3, approve button only for index 3 with a survey id
		boolean showRejectButton = (dirtyFlags & 0x30L) != 0 ? (isIndexOne ? true : isIndexThree) : false;
		// The survey id is read only when the index is 3; 0x200 never sets otherwise.
		boolean hasSurveyId = (dirtyFlags & 0x200L) != 0 && model != null && model.getSurveyId() != null;
		// Example: index 3 with a non-null survey id shows both reject and approve; index 3 with a
		// null id shows only reject; index 1 shows reject and hides approve; any other index hides
		// both.
		boolean showApproveButton = (dirtyFlags & 0x30L) != 0 && isIndexThree ? hasSurveyId : false;

		if ((dirtyFlags & 0x24L) != 0) {
			// showReject drives the include's canApprove flag; 0x24 is its own bit or full
			// invalidation.
			this.approveLayout.setEnabled(showReject);
		}
		if ((dirtyFlags & 0x30L) != 0) {
			// Both visibilities are set only when 0x30 is present, so a lone survey value change
			// (0x1) never hides the buttons despite the false values computed above.
			BindingUtils.setVisibleIf(this.approveButton, showApproveButton);
			BindingUtils.setVisibleIf(this.rejectButton, showRejectButton);
		}
		if ((dirtyFlags & 0x28L) != 0) {
			// 0x28 is the canReject bit (0x8) or full invalidation.
			BindingUtils.setVisibleIf(this.saveButton, showApprove);
		}
		if ((dirtyFlags & 0x31L) != 0) {
			// A null model or a null survey value clears the name by passing null.
			BindingUtils.setPlainText(this.mNameView, modelSurveyGetValueName);
		}
		// The include runs last so the enabled flag set above applies in this pass.
		executeBindingsOn(this.approveLayout);
	}
}
