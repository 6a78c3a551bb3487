/*
 * Hosts the main menu by inflating the report layout and putting a MenuFragment with the main menu
 * entries into its menu container through the child fragment manager.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.beacon.MenuBuilder;
import app.menu.MenuFragment;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;

public class ReportFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // buildMainMenu must return an ArrayList at run time, because otherwise the raw cast
        // throws ClassCastException.
        MenuFragment menuFragment = MenuFragment.newInstance((ArrayList) MenuBuilder.buildMainMenu(getContext()));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_fragment_container, menuFragment);
        transaction.commit();
        return view;
    }
}
