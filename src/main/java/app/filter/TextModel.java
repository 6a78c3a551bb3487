package app.filter;

import androidx.databinding.BaseObservable;

import app.util.CommonUtils;

/**
 * Observable text; notifies id 38 only when the value differs, compared null-safely.
 */
public class TextModel extends BaseObservable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        if (!CommonUtils.equalsStringNullSafe(this.text, text)) {
            this.text = text;
            notifyPropertyChanged(38);
        }
    }
}
