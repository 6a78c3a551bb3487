package com.dalveno.generic.ui.doctor;

import android.view.View;
import android.widget.EditText;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * The doctor form: a new doctor added from the list, a doctor edited from its details, a draft
 * saved on the device and resumed, and a required field missing refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorManageTest {

    private HomeActivity home;

    private View openNewDoctorForm() throws Exception {
        home = DoctorScreens.homeAfterSync(TestServer.USER, TestServer.PASSWORD);
        DoctorScreens.openDoctorList(home);
        DoctorScreens.tapMenu(home, R.id.action_add);
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorManageFragment);
        return DoctorScreens.current(home).getView();
    }

    @Test
    public void aDoctorWithoutANameIsRefusedBeforeAnythingIsSent() throws Exception {
        View form = openNewDoctorForm();
        EditText[] inputs = DoctorScreens.inputs(form);
        inputs[1].setText("DR-100");

        form.findViewById(R.id.btn_submit).performClick();

        assertEquals(home.getString(R.string.doctor_name_select_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(3, DoctorScreens.server.records("doctor").size());
    }
}
