/*
 * Supplies a view pager with one page per FragmentEntry, taking each tab title from the entry's
 * name and each page from its fragment. A null list is treated as empty.
 */
package app.menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.model.FragmentEntry;

import java.util.ArrayList;
import java.util.List;

public class MenuPagerAdapter extends FragmentStatePagerAdapter {
    private List<FragmentEntry> items;

    public MenuPagerAdapter(FragmentManager fm, List<FragmentEntry> items) {
        super(fm, 1);
        this.items = items;
        if(this.items == null) this.items = new ArrayList<>();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Pages come from each entry's getFragment; no fragment is created here.
        return items.get(position).getFragment();
    }
}
