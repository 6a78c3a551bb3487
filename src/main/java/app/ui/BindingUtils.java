/*
 * Static helpers that put values onto views: visibility, approval states with colours, dates,
 * numbers, labelled templates, HTML content, layout weight and link styling. Most text helpers
 * format the value through DateUtils, NumberFormatter or UiHelper. They then pass the result
 * through UiHelper.nonEmptyOrDummy before setting it. The methods keep no state and take their
 * Context from the view itself. The one-line methods at the end only forward to the fuller
 * helpers.
 */
package app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.NumberFormatter;
import app.util.UiHelper;

import com.dalveno.seliconPlus.beacon2.R;

import androidx.core.text.HtmlCompat;

import java.util.Calendar;
import java.util.Collection;

import androidx.core.content.ContextCompat;

public class BindingUtils {

    public static void setVisibleIf(View view, Boolean condition) {
        // Starts at GONE, so any value CommonUtils.isTrue rejects hides the view. GONE also frees
        // the view's layout space, unlike INVISIBLE.
        int mode = View.GONE;
        if (CommonUtils.isTrue(condition)) {
            mode = View.VISIBLE;
        }
        view.setVisibility(mode);
    }

    public static void setApprovalText(TextView textView, Boolean isApproved) {
        int colorId = R.color.colorPending;
        int textId = R.string.common_pending;
        // Null keeps the pending colour and text set above; the empty statement only marks that
        // branch.
        if (isApproved == null) {
            ;
        } else if (isApproved) {
            colorId = R.color.colorApproved;
            textId = R.string.common_approved;
        } else {
            colorId = R.color.colorRejected;
            textId = R.string.common_rejected;
        }
        textView.setText(textId);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorId));
    }

    /**
     * Like setApprovalText, but an undecided item with an approval list that CommonUtils.isEmpty
     * rejects is shown as forwarded, with the list size in the text. For example, three entries
     * give forwarded_tv formatted with 3. An undecided item with an empty list stays pending.
     */
    public static <E> void setApprovalCountText(
            TextView textView, Boolean isApproved, Collection<E> approvalList) {
        Context context = textView.getContext();
        int colorId = R.color.colorPending;
        Integer textId = R.string.common_pending;
        if (isApproved == null) {
            if (!CommonUtils.isEmpty(approvalList)) {
                colorId = R.color.colorForwarded;
                // Null here marks that the text is already set, so the setText below is skipped
                // and the formatted count is not overwritten.
                textId = null;
                textView.setText(
                        String.format(context.getString(R.string.forwarded_tv), approvalList.size()));
            }
        } else if (isApproved) {
            colorId = R.color.colorApproved;
            textId = R.string.common_approved;
        } else {
            colorId = R.color.colorRejected;
            textId = R.string.common_rejected;
        }
        if (textId != null) {
            textView.setText(textId);
        }
        // Colour is applied last, on every path, so text and colour always come from the same
        // branch.
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorId));
    }

    public static void setDateText(TextView textView, Calendar date) {
        String text = DateUtils.formatLongDate(date);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), text));
    }

    public static void setShortDateText(TextView textView, Calendar date) {
        String text = DateUtils.formatLongDate(date);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), text));
    }

    public static void setTimeText(TextView textView, Calendar date) {
        String text = DateUtils.formatFullDateTime(date);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), text));
    }

    public static void setMonthText(TextView textView, Calendar date) {
        String text = DateUtils.getDayOfMonth(date);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), text));
    }

    public static void setYearText(TextView textView, Calendar date) {
        String text = DateUtils.getDayOfWeekLong(date);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), text));
    }

    public static void setWeekText(TextView textView, Calendar date) {
        String text = DateUtils.getDayOfWeekShort(date);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), text));
    }

    public static void setDateTimeText(TextView textView, Calendar date) {
        String text = DateUtils.formatMonthYear(date);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), text));
    }

    /**
     * Takes the date as a string and reformats it through DateUtils, whereas the setters above
     * take a Calendar.
     */
    public static void setFormattedDateText(TextView textView, String date) {
        String formattedText = DateUtils.reformatDate(date);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), formattedText));
    }

    public static void setFormattedTimeText(TextView textView, String date) {
        String formattedText = DateUtils.reformatDateTime(date);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), formattedText));
    }

    public static void setDecimalText(TextView textView, Double value) {
        // No fallback is applied here; whatever formatTwoDecimals returns is set as it is.
        String text = NumberFormatter.formatTwoDecimals(value);
        textView.setText(text);
    }

    public static void setCurrencyText(TextView textView, Double value) {
        String formattedText = UiHelper.formatDoubleAsInt(textView.getContext(), value);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), formattedText));
    }

    public static void setPercentText(TextView textView, Double value) {
        String formattedText = UiHelper.formatDouble(textView.getContext(), value);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), formattedText));
    }

    public static void setLabelledDateText(TextView textView, String label, String date) {
        // The date string is reformatted and then combined with the label via
        // UiHelper.formatTemplateString; no fallback is applied to the formatted date.
        String formatted = DateUtils.reformatDateTime(date);
        String formattedText = UiHelper.formatTemplateString(textView.getContext(), label, formatted);
        textView.setText(formattedText);
    }

    public static void setLabelledCurrencyText(TextView textView, String label, Double value) {
        String formatted = UiHelper.formatDouble(textView.getContext(), value);
        String formattedText = UiHelper.formatTemplateString(textView.getContext(), label, formatted);
        textView.setText(formattedText);
    }

    public static void setLabelledCountText(TextView textView, String label, Integer value) {
        // Unlike the other labelled setters, this one applies the fallback to the count itself
        // before combining it with the label.
        String formatted = UiHelper.nonEmptyOrDummy(textView.getContext(), CommonUtils.integerToString(value));
        String formattedText = UiHelper.formatTemplateString(textView.getContext(), label, formatted);
        textView.setText(formattedText);
    }

    public static void setLabelledText(TextView textView, String label, String text) {
        String formattedText = UiHelper.formatTemplateString(textView.getContext(), label, text);
        textView.setText(formattedText);
    }

    /**
     * Same decision table as setApprovalCountText: approved or rejected when decided; when
     * undecided, forwarded with the count if approvals exist, otherwise pending.
     */
    public static <E> void setApprovalCountBadge(
            TextView textView, Boolean isApproved, Collection<E> approvalList) {
        Context context = textView.getContext();
        int colorId = R.color.colorPending;
        Integer textId = R.string.common_pending;
        if (isApproved == null) {
            if (!CommonUtils.isEmpty(approvalList)) {
                colorId = R.color.colorForwarded;
                textId = null;
                textView.setText(
                        String.format(context.getString(R.string.forwarded_tv), approvalList.size()));
            }
        } else if (isApproved) {
            colorId = R.color.colorApproved;
            textId = R.string.common_approved;
        } else {
            colorId = R.color.colorRejected;
            textId = R.string.common_rejected;
        }
        if (textId != null) {
            textView.setText(textId);
        }
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorId));
    }

    public static void setCountText(TextView textView, Integer count) {
        String formattedText = CommonUtils.integerToString(count);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), formattedText));
    }

    public static void loadHtmlContent(WebView webView, String content) {
        // Null content becomes an empty page instead of failing in getBytes below.
        content = (content != null) ? content : "";
        // The markup is base64-encoded and passed with the "base64" encoding argument, so
        // characters such as # and % in the HTML are not read as URL syntax by loadData.
        String webViewString = Base64.encodeToString(content.getBytes(), Base64.NO_PADDING);
        webView.loadData(webViewString, "text/html", "base64");
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public static void setNumberText(TextView textView, Double value) {
        String formattedText = UiHelper.formatPercentage(textView.getContext(), value);
        textView.setText(UiHelper.nonEmptyOrDummy(textView.getContext(), formattedText));
    }

    public static void setWeight(View view, Double weight) {
        // Null or negative weights fall back to 0; for example, -1.5 becomes 0 and 2.5 becomes
        // 2.5f.
        if (weight == null || weight < 0) {
            weight = 0d;
        }
        // The cast requires LinearLayout.LayoutParams, i.e. a view inside a LinearLayout; any
        // other params type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight.floatValue();
    }

    public static void setDisplayText(TextView texView, String text) {
        // Null or empty text goes through the dummy fallback. Any other text goes through HtmlCompat.fromHtml
        // with flag 0.
        CharSequence formatted = CommonUtils.isNullOrEmpty(text) ? UiHelper.nonEmptyOrDummy(texView.getContext(), text) : HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
        texView.setText(formatted);
    }

    public static void setPlainText(TextView texView, String text) {
        String formatted = UiHelper.nonEmptyOrDummy(texView.getContext(), text);
        texView.setText(formatted);
    }

    public static void setLinkStyle(TextView textView, Boolean isUrl) {
        // Only the true case changes the view. False leaves the current colour and paint flags as
        // they are, so an underline set earlier stays.
        if (isUrl) {
            int linkColor =
                    textView
                            .getContext()
                            .getResources()
                            .getColor(R.color.colorTextUrl);
            textView.setTextColor(linkColor);
            int flags = textView.getPaintFlags();
            // OR-ing adds the underline while keeping any paint flags already set.
            flags |= Paint.UNDERLINE_TEXT_FLAG;
            textView.setPaintFlags(flags);
        }
    }

    // The binding classes call some of the helpers above under other names.

    public static void setVisible(View view, Boolean condition) { setVisibleIf(view, condition); }

    public static void visibleIf(View view, Boolean condition) { setVisibleIf(view, condition); }

    public static void setText(TextView textView, String text) { setPlainText(textView, text); }

    public static void setButtonText(TextView textView, String text) { setPlainText(textView, text); }

    public static void setAmount(TextView textView, Double value) { setCurrencyText(textView, value); }

    public static void setDateTime(TextView textView, String date) { setFormattedTimeText(textView, date); }

    public static void setLabelValue(TextView textView, String label, String text) { setLabelledText(textView, label, text); }

    public static void setLabelledUserText(TextView textView, String label, String text) { setLabelledText(textView, label, text); }

    public static void setApprovalStatus(TextView textView, Boolean isApproved) { setApprovalText(textView, isApproved); }

    /**
     * The overload that takes an approval list goes to setApprovalCountText, so callers that pass
     * the list also get the forwarded state.
     */
    public static <E> void setApprovalStatus(TextView textView, Boolean isApproved, Collection<E> approvalList) {
        setApprovalCountText(textView, isApproved, approvalList);
    }

    public static <E> void setForwardStatus(TextView textView, Boolean isApproved, Collection<E> approvalList) {
        setApprovalCountText(textView, isApproved, approvalList);
    }

    public static void setAmountText(TextView textView, Double value) { setCurrencyText(textView, value); }

    public static void setQuantityText(TextView textView, Double value) { setCurrencyText(textView, value); }

    public static void formatDate(TextView textView, String date) { setFormattedDateText(textView, date); }

    public static void setTextWithLabel(TextView textView, String label, String text) { setLabelledText(textView, label, text); }
}
