package com.dalveno.generic.ui.doctor;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DoctorListTest {

    @Test
    public void doctorTileListsApprovedDoctorsPagedFromTheServer() throws Exception {
        HomeActivity home = DoctorScreens.home(TestServer.USER, TestServer.PASSWORD);
        DoctorScreens.openDoctorList(home);

        RecyclerView list = DoctorScreens.refresh(home, 2);

        String shown = String.join("|", DoctorScreens.texts(list));
        assertTrue(shown, shown.contains("Dr. Ayesha Rahman"));
        assertTrue(shown, shown.contains("Dr. Kamal Hossain"));
        assertTrue(shown, !shown.contains("Dr. Nasrin Akter"));
        assertEquals(3, DoctorScreens.count(home, "SELECT COUNT(*) FROM doctors"));
    }
}
