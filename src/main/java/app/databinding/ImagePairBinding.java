/*
 * Abstract data-binding base that exposes two image views. Its text and icon-visibility values
 * reach a concrete subclass through the setters, and that subclass applies them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ImagePairBinding extends ViewDataBinding {

    protected ImagePairBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ImageView firstImage, ImageView secondImage, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    public abstract void setFirstText(String firstText);
    public abstract void setSecondText(String secondText);
    public abstract void setShowIcon(boolean showIcon);

    public final ImageView firstImage;
    public final ImageView secondImage;
    /**
     * The two strings and the flag are protected state for the subclass; this class neither reads
     * nor writes them.
     */
    protected String firstText;
    protected String secondText;
    protected boolean showIcon;
}
