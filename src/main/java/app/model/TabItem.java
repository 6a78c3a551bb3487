/*
 * Describes one tab: a count, an icon index or title resource, an optional fragment class with a
 * Bundle of arguments, and a selected flag. The constructors chain onto each other, each adding
 * one field to a simpler form. As a Parcelable it writes and reads back index, count, title
 * resource and arguments, in that fixed order.
 */
package app.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TabItem implements Serializable, Parcelable {
    private Bundle arguments;
    private Class<?> fragmentClass;
    private int count;
    private int index;
    private int titleRes;
    private boolean selected;

    public TabItem(String label, int count) {
        this.count = count;
    }

    public TabItem(String label, int count, Class<?> classFragment) {
        this.count = count;
        this.fragmentClass = classFragment;
    }

    public TabItem(String label, int count, Class<?> classFragment, Bundle arguments) {
        this(label, count, classFragment);
        this.arguments = arguments;
    }

    public TabItem(int iconRes, int count) {
        // The icon resource id is stored in index, which getIndex returns.
        this.index = iconRes;
        this.count = count;
    }

    public TabItem(int iconRes, int count, int titleRes) {
        this(iconRes, count);
        this.titleRes = titleRes;
    }

    public TabItem(int iconRes, int count, Class<?> classFragment, boolean selected) {
        // Chains to the (iconRes, count, isSelected) constructor first, so index, count and
        // selected are filled before the fragment class is set.
        this(iconRes, count, selected);
        this.fragmentClass = classFragment;
    }

    public TabItem(int resIcon, int count, int titleRes, Bundle arguments) {
        this(resIcon, count, titleRes);
        this.arguments = arguments;
    }

    public TabItem(int resIcon, int count, Class<?> classFragment, Bundle arguments, boolean selected) {
        this(resIcon, count, classFragment, selected);
        this.arguments = arguments;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other mixes up index, count and titleRes. The Bundle is read with the Bundle class loader.
     */
    private TabItem(Parcel in) {
        index = in.readInt();
        count = in.readInt();
        titleRes = in.readInt();
        arguments = in.readParcelable(Bundle.class.getClassLoader());
    }

    /**
     * Required by Parcelable: the framework calls createFromParcel to rebuild a tab and newArray
     * to allocate typed arrays.
     */
    public static final Creator<TabItem> CREATOR = new Creator<TabItem>() {
        @Override
        public TabItem createFromParcel(Parcel in) {
            return new TabItem(in);
        }

        @Override
        public TabItem[] newArray(int size) {
            return new TabItem[size];
        }
    };

    public Bundle getArguments() {
        return arguments;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public TabItem(int iconRes, int count, boolean isSelected) {
        this.index = iconRes;
        this.count = count;
        this.selected = isSelected;
    }

    public TabItem(int iconRes, int count, boolean isSelected, int titleRes) {
        this(iconRes, count, isSelected);
        this.titleRes = titleRes;
    }

    public TabItem(int iconRes, int count, boolean isSelected, int titleRes, Bundle arguments) {
        this(iconRes, count, isSelected, titleRes);
        this.arguments = arguments;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(count);
        dest.writeInt(titleRes);
        // Written last to match the last read in the Parcel constructor; a null arguments Bundle
        // is written as null and read back as null.
        dest.writeParcelable(arguments, flags);
    }
}
