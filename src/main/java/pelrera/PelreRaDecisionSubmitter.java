/*
 * Submits a claim together with a forwarded or approved decision through PelreRaSubmitter's manage
 * call, then shows a success dialog naming the decision. submitDecision records both flags, copies
 * them onto the claim and hands it to the inherited submit. When the reply arrives, the base class
 * calls this validateResponse override. It runs the base checks first and only then builds the
 * message, so a failed check yields an error alert instead.
 */
package pelrera;

import android.content.Context;

import app.base.ResultCallback;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.DailyPelreRaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.seliconPlus.beacon2.R;

@Deprecated
public class PelreRaDecisionSubmitter extends PelreRaSubmitter {
    /**
     * Kept so the reply handler, which runs later, knows which decision to name.
     */
    private Boolean forwarded;
    private Boolean approved;

    public PelreRaDecisionSubmitter(Context context, ResultCallback callback) {
        super(context, callback);
    }


    @Override
    protected void validateResponse(BaseAddResponse response) {
        try {
            // A failure here skips the message; it is caught below and shown as an error alert, so
            // the base class's catch never sees it.
            super.validateResponse(response);
            // TA DA claim approval or forward success message here
            String decision = this.context.getResources().getString(R.string.common_status_rejected);
            if (CommonUtils.isTrue(approved)) {
                decision = this.context.getResources().getString(R.string.common_status_approved);
            } else if (CommonUtils.isTrue(forwarded)) {
                decision = this.context.getResources().getString(R.string.common_status_forwarded);
            }
            String message = UiHelper.formatResourceWithString(context, R.string.ta_da_approve_success_tv, decision);
            // Called with a success title despite its name; the text states the decision taken.
            showErrorAndFinish(R.string.dialog_title_success, message);
        } catch (Exception e) {
            showErrorAlert(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Submits a TA DA claim decision
     */
    public void submitDecision(final DailyPelreRaDTO claim, final Boolean forwarded, final Boolean approved) {
        this.forwarded = forwarded;
        this.approved = approved;
        // With a null claim only the fields are set, and submit still receives the null claim.
        if (claim != null) {
            claim.setForwarded(forwarded);
            claim.setIsApproved(approved);
        }
        // The flags must be assigned before this call, since the reply handler reads them.
        this.submit(claim);
    }
}
