/*
 * Shows the pending screen by inflating its layout and placing a menu fragment, built from the
 * dashboard menu entries, into the layout's menu container.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.beacon.DashboardMenu;
import app.menu.MenuFragment;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;

import pending.PendingViewModel;

public class PendingFragment extends Fragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PendingViewModel mViewModel = ViewModelProviders.of(this).get(PendingViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.pending_fragment, container, false);

        // The cast is unchecked, so buildMenu must return an ArrayList at run time or a
        // ClassCastException is thrown here.
        MenuFragment menuFragment = MenuFragment.newInstance((ArrayList) DashboardMenu.buildMenu(getContext()));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Using replace instead of add keeps a single menu fragment in the container when the view
        // is created again.
        transaction.replace(R.id.menu_fragment_container, menuFragment);
        transaction.commit();

        return view;
    }

}
