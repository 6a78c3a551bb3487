/*
 * Abstract data-binding base for a profile header layout: it exposes an avatar ImageView and ten
 * TextViews (name, email, phone, address, code, status, date, role, region, note) and holds a
 * CatalogRecord that subclasses bind through setProfile.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model2.CatalogRecord;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    public final ImageView avatarView;
    public final TextView nameView;
    public final TextView emailView;
    public final TextView phoneView;
    public final TextView addressView;
    public final TextView codeView;
    public final TextView statusView;
    public final TextView dateView;
    public final TextView roleView;
    public final TextView regionView;
    public final TextView noteView;
    protected CatalogRecord mProfile;

    /**
     * Each view argument is stored in the public field of the same name, in parameter order; the
     * constructor does no binding itself.
     */
    protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView avatarView, TextView nameView, TextView emailView,
                                   TextView phoneView, TextView addressView, TextView codeView,
                                   TextView statusView, TextView dateView, TextView roleView,
                                   TextView regionView, TextView noteView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.emailView = emailView;
        this.phoneView = phoneView;
        this.addressView = addressView;
        this.codeView = codeView;
        this.statusView = statusView;
        this.dateView = dateView;
        this.roleView = roleView;
        this.regionView = regionView;
        this.noteView = noteView;
    }

    /**
     * Implemented by subclasses; the base only declares mProfile to hold the record.
     */
    public abstract void setProfile(CatalogRecord record);

}
