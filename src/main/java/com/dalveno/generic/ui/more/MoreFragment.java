/*
 * Shows a "more" screen that embeds a menu list and offers logout. onCreateView puts a
 * MenuFragment built from MoreMenu into a child container. It also wires the logout icon and text
 * to a yes/no dialog. Confirming starts a UserCountLoader with this fragment as its callback. When
 * onResult gets a non-empty result with the loader's request code, the host activity is refreshed
 * through Refreshable. The context and that listener are both captured in onAttach, before any of
 * this runs.
 */
package com.dalveno.generic.ui.more;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.MoreMenu;
import app.callback.Refreshable;
import app.menu.MenuFragment;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;

import user.UserCountLoader;

public class MoreFragment extends Fragment implements ResultCallback {

    /**
     * Host context saved in onAttach and later handed to the dialog helper and to the loader.
     */
    private Context context;
    /**
     * Host activity seen as Refreshable; it stays null when the host does not implement that
     * interface, which notifyLoggedOut checks.
     */
    private Refreshable listener;

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        int requestCode = result.getRequestCode();
        // Only results from UserCountLoader are handled; results with any other request code are
        // ignored.
        if (CommonUtils.equalsInteger(requestCode, UserCountLoader.requestCode)) {
            try {
                // An EmptyResult jumps to the catch block, which only prints the trace, so the
                // host is refreshed only when the loader returned real data.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                notifyLoggedOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // A host that is not Refreshable throws ClassCastException here; it is printed and
            // listener stays null, so logout then completes without a refresh.
            this.listener = (Refreshable) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_more, container, false);

        // The child fragment manager ties the menu to this fragment, and replace swaps out any
        // menu left in the container by an earlier view.
        MenuFragment fragment = MenuFragment.newInstance((ArrayList) MoreMenu.buildMenu(getContext()));
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.menu_fragment_container, fragment);
        transaction.commit();

        // Logout button
        ImageView logoutIcon = (ImageView) v.findViewById(R.id.iv_logout);
        TextView logoutText = (TextView) v.findViewById(R.id.tv_logout);
        // Icon and text lead to the same confirmation dialog.
        logoutIcon.setOnClickListener(this::onLogoutIconClicked);
        logoutText.setOnClickListener(this::onLogoutTextClicked);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is HomeActivity; any other host throws ClassCastException here, on
        // every resume.
        HomeActivity homeActivity = (HomeActivity) requireActivity();
        homeActivity.showBottomNav();
    }

    private void showLogoutDialog() {
        // No handler is given for the negative button, so only confirming reaches logout.
        UiHelper.showYesNoDialog(context, R.string.dialog_title_warning, R.string.dashboard_logout_message, this::onLogoutConfirmed, null);
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        logout();
    }

    private void onLogoutIconClicked(View v) {
        showLogoutDialog();
    }

    private void onLogoutTextClicked(View v) {
        showLogoutDialog();
    }

    private void notifyLoggedOut() {
        if (listener != null) {
            listener.refresh();
        }
    }

    private void logout() {
        // Logout runs through UserCountLoader, and the result comes back through onResult.
        UserCountLoader userCountLoader = new UserCountLoader(context, this);
        userCountLoader.execute();
    }
}
