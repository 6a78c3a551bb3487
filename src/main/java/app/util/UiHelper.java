/*
 * Static helpers for showing dialogs and toasts, formatting values into string resources, and
 * deciding which forward and approve actions apply to a ForwardDTO. The one-button dialogs go
 * through showDialogWithResMessage into showDialogSafe, which catches BadTokenException; the
 * yes/no and two-button dialogs build and show themselves directly without that catch. Missing
 * values are shown as the dummy_string resource through toStringOrDummy and nonEmptyOrDummy, which
 * the format helpers apply before String.format. Index lookups return 0 instead of -1 when nothing
 * matches.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.dalveno.generic.dto.ForwardDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.domain.ApprovalStatus;

public class UiHelper {
    public static void setVisible(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public static void setVisibleOrGone(View view, boolean isVisible) {
        // GONE, unlike INVISIBLE, also removes the view from layout so it takes no space.
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        setVisible(view, visibility);
    }

    public static void showOkDialog(Context context, int title, int message) {
        // Cancelable, and no listener is passed, so OK only closes the dialog.
        UiHelper.showDialogWithResMessage(context, title, message, true, R.string.action_dialog_ok, null);
    }

    public static void showYesNoDialog(Context context, int title, int message,
                                       DialogInterface.OnClickListener onYesClick,
                                       DialogInterface.OnClickListener onNoClick) {
        // Uses the default dialog theme rather than PreferenceDialogLight, and any error while
        // showing reaches the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(true).
                setPositiveButton(R.string.action_dialog_yes, onYesClick).
                setNegativeButton(R.string.action_dialog_no, onNoClick).
                create().show();
    }

    public static void showDialogWithResMessage(Context context,
                                                int title,
                                                int message,
                                                boolean cancelable,
                                                int okTitle,
                                                DialogInterface.OnClickListener listener) {
        // Resolving the resource to text first lets resource and literal messages share
        // showDialogSafe; an unknown id makes getString throw Resources.NotFoundException.
        String _message = context.getResources().getString(message);
        showDialogSafe(context, title, _message, cancelable, okTitle, listener);
    }

    public static void showDialogWithMessage(Context context,
                                             int title,
                                             String message) {
        showDialogSafe(context, title, message, true, R.string.action_dialog_ok, null);
    }

    public static void showDialogSafe(Context context,
                                      int title,
                                      String message,
                                      boolean cancelable,
                                      int okTitle,
                                      DialogInterface.OnClickListener listener) {
        // BadTokenException comes when the context's window token is no longer valid, as after its
        // activity has finished; it is caught and printed so the dialog is just not shown, while
        // other exceptions still propagate.
        try {
            new AlertDialog.Builder(context, R.style.PreferenceDialogLight).setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(okTitle, listener)
                    .create()
                    .show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public static void showTwoButtonDialog(Context context,
                                           int title,
                                           String message,
                                           boolean cancelable,
                                           int positiveText,
                                           DialogInterface.OnClickListener positiveListener,
                                           int negativeText,
                                           DialogInterface.OnClickListener negativeListener) {
        // Default theme and no exception catch; a null listener makes that button only close the
        // dialog, since AlertDialog buttons close it after their listener runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create()
                .show();
    }

    public static void showDialogFinishActivity(Context context, int title, int message) {
        try {
            // Not cancelable, so the user has to press OK, which finishes the activity;
            // finishActivity casts the context at that moment, so it must be an Activity. If this
            // first attempt throws, the same dialog is shown again without a listener, so OK then
            // only closes it.
            UiHelper.showDialogWithResMessage(context, title, message, false, R.string.action_dialog_ok, (dialog, which) -> finishActivity(context, dialog, which));
        } catch (Exception e) {
            UiHelper.showDialogWithResMessage(context, title, message, false, R.string.action_dialog_ok, null);
        }
    }

    public static void showDialogHideView(Context context, View view, int title, int message) {
        // Not cancelable; OK pops the back stack of the NavController found from the view, so the
        // view must sit inside a navigation host or findNavController throws
        // IllegalStateException.
        UiHelper.showDialogWithResMessage(context, title, message, false, R.string.action_dialog_ok, (dialog, which) -> navigateUp(view, dialog, which));
    }

    public static void showDeleteWarning(Context context, String name, DialogInterface.OnClickListener listener) {
        // A null or empty name is replaced by dummy_string before filling the template, and only
        // the yes button runs the listener.
        String formatMessage = UiHelper.formatResourceWithString(context, R.string.delete_message_warning, name);
        showTwoButtonDialog(context, R.string.dialog_title_warning, formatMessage, true, R.string.action_dialog_yes, listener, R.string.action_dialog_no, null);
    }

    public static void showRestoreWarning(Context context, String name, DialogInterface.OnClickListener listener) {
        // Same as showDeleteWarning, but filling the restore_message_warning template.
        String formatMessage = UiHelper.formatResourceWithString(context, R.string.restore_message_warning, name);
        showTwoButtonDialog(context, R.string.dialog_title_warning, formatMessage, true, R.string.action_dialog_yes, listener, R.string.action_dialog_no, null);
    }

    public static void showToastRes(Context context, int messageRes) {
        String message = context.getResources().getString(messageRes);
        showToast(context, message);
    }

    public static void showToast(Context context, String message) {
        // Both toast helpers use LENGTH_LONG.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static <T> boolean hasMoreThanOne(List<T> objects) {
        return objects != null && objects.size() > 1;
    }

    public static <T> boolean hasMoreThanTwo(List<T> objects) {
        return objects != null && objects.size() > 2;
    }

    public static String getYesNoText(Context context, Boolean value) {
        String text;
        // Three cases: null gives dummy_string, true gives common_yes, false gives common_no.
        if (value == null) {
            text = context.getResources().getString(R.string.dummy_string);
        } else {
            boolean yes = BooleanUtils.isTrue(value);
            text = yes ? context.getResources().getString(R.string.common_yes) : context.getResources().getString(R.string.common_no);
        }
        return text;
    }

    public static String formatPercentage(Context context, Double value) {
        String text = null;
        // Null, NaN and infinite values give null instead of text; other values fill
        // common_percentage_tv using the device's default locale, as no Locale is passed.
        if ((value != null) && (!value.isNaN()) && (!value.isInfinite())) {
            text = String.format(context.getString(R.string.common_percentage_tv), value);
        }
        return text;
    }

    public static String formatDoubleAsInt(Context context, Double value) {
        // Null passes through as null; formatDouble does the same with its own template.
        return (value != null) ? String.format(context.getString(R.string.common_double_to_int_tv), value) : null;
    }

    public static String formatDouble(Context context, Double value) {
        return (value != null) ? String.format(context.getString(R.string.common_double_tv), value) : null;
    }

    public static boolean isForwardPending(boolean hasForwardableRoles,
                                           boolean hasApprovableRoles,
                                           boolean isMenuVisible,
                                           ForwardDTO forward) {
        // True only when the menu is visible and either the user has forwardable and approvable
        // roles and the item is undecided (isApproved null) with forwarded null or true, or the
        // user has approvable roles and the item is forwarded true and undecided. With both roles
        // and isApproved null, forwarded false gives false and forwarded null gives true.
        return isMenuVisible && ((hasForwardableRoles && hasApprovableRoles && (forward != null &&
                forward.getIsApproved() == null
                && (forward.getForwarded() == null || forward.getForwarded())))
                ||
                (hasApprovableRoles && (forward != null
                        && forward.getForwarded() != null
                        && forward.getForwarded()
                        && forward.getIsApproved() == null)));
    }

    public static String getApprovalText(Context context, Boolean approval) {
        String approvalText;
        // Null maps to common_pending, true to common_approved, false to common_rejected.
        int matchingId = (approval == null) ? R.string.common_pending
                : (approval) ? R.string.common_approved : R.string.common_rejected;
        approvalText = context.getResources().getString(matchingId);
        return approvalText;
    }

    public static SpannableString getStatusText(Context context, String status) {
        int color;
        // Matched with equalsStringIgnoreCase against each ApprovalStatus constant's name(); any
        // other text, including null, is colored black.
        if (CommonUtils.equalsStringIgnoreCase(status, ApprovalStatus.PENDING.name())) {
            color = R.color.colorPending;
        } else if (CommonUtils.equalsStringIgnoreCase(status, ApprovalStatus.FORWARDED.name())) {
            color = R.color.colorForwarded;
        } else if (CommonUtils.equalsStringIgnoreCase(status, ApprovalStatus.APPROVED.name())) {
            color = R.color.colorApproved;
        } else if (CommonUtils.equalsStringIgnoreCase(status, ApprovalStatus.REJECTED.name())) {
            color = R.color.colorRejected;
        } else {
            color = R.color.colorBlack;
        }
        if (status == null) {
            // The null check comes after the color choice, so null text shows as dummy_string in
            // black.
            status = context.getResources().getString(R.string.dummy_string);
        }
        int wordToSpannableWeLength = status.length();
        SpannableString wordToSpannableWe = new SpannableString(status);
        // The span covers the whole text, from 0 to its length; getColor takes the color resource
        // id and resolves it through the context's resources.
        wordToSpannableWe.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), 0, wordToSpannableWeLength, 0);
        return wordToSpannableWe;
    }

    public static TextView createDummyTextView(Context context) {
        // A plain TextView showing dummy_string, not attached to any layout.
        TextView view = new TextView(context);
        view.setText(R.string.dummy_string);
        return view;
    }

    public static SpannableString getColoredStatus(Context context, String status) {
        return UiHelper.getStatusText(context, status);
    }

    public static <T> String formatResource(Context context, int resourceId, T data) {
        // Uses the default locale; if the template has no placeholder the data is ignored, as
        // String.format ignores extra arguments.
        return String.format(context.getResources().getString(resourceId), data);
    }

    public static String formatResourceWithString(Context context, int resourceId, String data) {
        return formatResource(context, resourceId, nonEmptyOrDummy(context, data));
    }

    public static String formatResourceWithStrings(Context context, int resourceId, String data1, String data2) {
        // Both values pass through nonEmptyOrDummy and fill the template's placeholders in order.
        return String.format(context.getResources().getString(resourceId), nonEmptyOrDummy(context, data1), nonEmptyOrDummy(context, data2));
    }

    public static <T> String formatTemplate(Context context, String template, T value) {
        // Null values become dummy_string; anything else is passed as its toString text.
        return String.format(template, toStringOrDummy(context, value));
    }

    public static String formatTemplateString(Context context, String template, String value) {
        return String.format(template, nonEmptyOrDummy(context, value));
    }

    public static boolean isForwardable(boolean hasForwardableRoles, boolean hasApprovableRoles, ForwardDTO forward) {
        // Only an item neither forwarded nor decided (both fields null) can be forwarded, and only
        // by a user with both role kinds; once forwarded is set, true or false, the result is
        // false.
        return hasForwardableRoles && hasApprovableRoles &&
                forward != null &&
                forward.getForwarded() == null &&
                forward.getIsApproved() == null;
    }

    public static int dpToPx(Context context, double dp) {
        double density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5);
    }

    public static boolean isApprovable(boolean hasFlatForwardRoles, boolean hasStepApprovalRoles, boolean hasApprovableRoles, ForwardDTO forward) {
        // Needs approvable roles plus either flat-forward roles with an item whose forwarded is
        // null, whatever isApproved holds, or step-approval roles with an item forwarded true and
        // still undecided; flat roles, forwarded null and isApproved true still give true.
        return hasApprovableRoles &&
                ((hasFlatForwardRoles && forward != null && forward.getForwarded() == null) || (
                        hasStepApprovalRoles && (forward != null
                                && forward.getForwarded() != null
                                && forward.getForwarded()
                                && forward.getIsApproved() == null))
                );
    }

    public static <T> T getSelectedItem(Spinner spinner, List<T> sourceList) {
        T selectedItem = null;
        if (spinner != null) {
            // Gives -1 when nothing is selected; that, a null list or a position past its end all
            // leave the result null. The list must be in the same order as the spinner's adapter
            // for the position to pick the right item.
            int spinnerPosition = spinner.getSelectedItemPosition();
            if (sourceList != null && spinnerPosition >= 0 && spinnerPosition < sourceList.size()) {
                selectedItem = sourceList.get(spinnerPosition);
            }
        }
        return selectedItem;
    }

    public static int indexOfId(List<Long> ids, Long key) {
        int index = 0;
        if (ids != null) {
            // indexOf compares with equals, so a null key finds a null element.
            index = ids.indexOf(key);
            // A null list or missing key gives 0, so they cannot be told apart from a key at
            // position 0.
            index = (index == -1) ? 0 : index;
        }
        return index;
    }

    public static int indexOfString(List<String> values, String key) {
        int index = CommonUtils.indexOfString(values, key);
        // Applies the same 0 fallback to CommonUtils.indexOfString's -1.
        return (index == -1) ? 0 : index;
    }

    public static <T> String toStringOrDummy(Context context, T value) {
        return value == null ? context.getResources().getString(R.string.dummy_string) : value.toString();
    }

    public static String nonEmptyOrDummy(Context context, String value) {
        return CommonUtils.isEmptyString(value) ? context.getResources().getString(R.string.dummy_string) : value;
    }

    private static void finishActivity(Context context, DialogInterface dialog, int which) {
        // Runs only when OK is clicked, so a non-Activity context fails with ClassCastException at
        // that point, not when the dialog is shown.
        Activity activity = (Activity) context;
        activity.finish();
    }

    private static void navigateUp(View view, DialogInterface dialog, int which) {
        // Returns to the previous destination by popping the back stack of the NavController that
        // owns the view.
        Navigation.findNavController(view).popBackStack();
    }
}
