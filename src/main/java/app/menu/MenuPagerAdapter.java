package app.menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.r_2;

import app.model.FragmentEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over FragmentEntry items; a null list is treated as empty, so no pages are shown.
 */
public class MenuPagerAdapter extends r_2 {
    private List<FragmentEntry> items;

    public MenuPagerAdapter(FragmentManager fm, List<FragmentEntry> items) {
        // Passes 1 as the behaviour flag to the base class.
        super(fm, 1);
        this.items = items;
        if(this.items == null) this.items = new ArrayList<>();
    }

    @Override
    public CharSequence g(int position) {
        return items.get(position).getName();
    }

    @Override
    public int e() {
        return items.size();
    }

    @Override
    public Fragment u(int position) {
        return items.get(position).getFragment();
    }
}
