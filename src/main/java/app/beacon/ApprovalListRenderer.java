package app.beacon;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

/**
 * Shows a request's approval history on a details screen: one line per approval with the
 * approver's name, code, designation and the time, as the order and payment details screens do.
 * Approvals without an approver are skipped; the caller clears the container first.
 */
public class ApprovalListRenderer {

    public static void render(Context context, ViewGroup container, List<ApprovalDTO> approvals) {
        // Nothing is drawn for a null context or container, or for a null or empty list.
        if (context == null || container == null || !CommonUtils.isNotEmpty(approvals)) {
            return;
        }
        for (ApprovalDTO approval : approvals) {
            // Null entries and entries without an approver are skipped.
            UserDTO user = approval != null ? approval.getApprovedBy() : null;
            if (user == null) {
                continue;
            }
            // Views are appended, so rendering twice without clearing repeats every line.
            TextView text = new TextView(context);
            // Blank values show the dummy text; the string takes name, code, designation and time
            // in that order.
            text.setText(String.format(
                    context.getString(R.string.approval_name_code_designation_date_time_tv),
                    UiHelper.nonEmptyOrDummy(context, user.getName()),
                    UiHelper.nonEmptyOrDummy(context, user.getCode()),
                    UiHelper.nonEmptyOrDummy(context, user.getDesignation()),
                    UiHelper.nonEmptyOrDummy(context, DateUtils.reformatDateTime(approval.getCreatedAt()))));
            container.addView(text);
        }
    }
}
