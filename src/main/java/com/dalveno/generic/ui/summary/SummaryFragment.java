/*
 * Shows the summary screen: once the view exists, it asks ReportMenuFactory for report entries for
 * the current context, wraps them in a MenuFragment and places that menu in the layout's menu
 * container.
 */
package com.dalveno.generic.ui.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.beacon.ReportMenuFactory;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;

import app.menu.MenuFragment;

public class SummaryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // load reports
        loadReport();
    }

    private void loadReport() {
        ArrayList reports = (ArrayList) ReportMenuFactory.buildReportMenu(getContext());
        MenuFragment menuFragment = MenuFragment.newInstance(reports);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The child fragment manager ties the embedded menu to this fragment's lifecycle. Using
        // replace rather than add means a later view creation swaps in a fresh menu instead of
        // stacking a second one.
        fragmentTransaction.replace(R.id.menu_fragment_container, menuFragment);
        fragmentTransaction.commit();
    }
}
