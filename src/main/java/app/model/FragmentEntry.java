/*
 * Immutable pairing of a display name with a Fragment instance; both are fixed in the constructor
 * and have no setters.
 */
package app.model;

import androidx.fragment.app.Fragment;

public class FragmentEntry {
    private String name;
    private Fragment fragment;

    public FragmentEntry(String name, Fragment fragment) {
        this.name = name;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getName() {
        return name;
    }
}
