/*
 * Inflates the saved-info layout and fills its menu_fragment_container slot with a MenuFragment
 * whose entries come from SavedListMenu.buildSavedMenuItems. The context stored in onAttach is the
 * one onCreateView hands to the menu builder, which works because a fragment is attached before
 * its view is created.
 */
package com.dalveno.generic.ui.saved;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.beacon.SavedListMenu;

import app.menu.MenuFragment;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;

import savedinfo.SavedInfoViewModel;

public class SavedInfoFragment extends Fragment {
    private Context context;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SavedInfoViewModel viewModel = ViewModelProviders.of(this).get(SavedInfoViewModel.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saved_info_fragment, container, false);
        // The menu items are rebuilt on each view creation, and replace swaps out any child
        // already in the container, so recreating the view does not stack a second menu fragment.
        MenuFragment menuFragment = MenuFragment.newInstance((ArrayList) SavedListMenu.buildSavedMenuItems(context));
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(R.id.menu_fragment_container, menuFragment);
        t.commit();
        return view;
    }
}
