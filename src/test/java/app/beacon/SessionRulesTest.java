/*
 * Checks how the permission, module and setting helpers read what the session stores. One test
 * signs in against the stub server and reads the role's grants. Another saves a hand-built user to
 * check the negative cases. A third stores settings and reads them back as booleans and ints. Each
 * test writes the state it reads before asserting, so no test depends on another.
 */
package app.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.domain.FeatureModule;
import app.domain.Permission;
import app.domain.SettingKey;

import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.dto.ModuleDTO;
import com.dalveno.generic.dto.ResourceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

/** Permission and setting reads that every menu and form rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionRulesTest {

    /**
     * Every helper call below takes this context, and the values are saved and read through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void permissionsComeFromTheSignedInUsersRole() throws Exception {
        // The stub server must be running before signIn, so the signed-in user and its role are
        // the ones the server holds.
        TestServer.start();
        TestServer.signIn(context, TestServer.USER, TestServer.PASSWORD);

        assertTrue(PermissionChecks.hasPermission(context, Permission.VIEW_DOCTOR));
        assertTrue(PermissionChecks.hasAllPermissions(context, Permission.VIEW_DOCTOR, Permission.CREATE_DOCTOR));
        assertTrue(ModuleAccess.isModuleEnabled(context, FeatureModule.DOCTOR));
    }

    @Test
    public void missingResourcesAndModulesOffReadAsNotGranted() {
        ResourceDTO view = resource(Permission.VIEW_SITE.getName(), true);
        ResourceDTO create = resource(Permission.CREATE_SITE.getName(), false);
        ModuleDTO site = new ModuleDTO();
        site.setName(FeatureModule.SITE.getName());
        // The module is unsubscribed while VIEW_SITE's resource is subscribed. The asserts below
        // show the module check and the permission check are read separately, so VIEW_SITE still
        // reads as granted.
        site.setSubscribed(false);
        site.setResourceList(Arrays.asList(view, create));
        UserRoleDTO role = new UserRoleDTO();
        role.setModuleList(Collections.singletonList(site));
        UserDTO user = new UserDTO();
        // Read back through getUserId below, which returns it as a Long.
        user.setId(7L);
        user.setUserRole(role);

        UserSession.saveUser(context, user);

        assertFalse(ModuleAccess.isModuleEnabled(context, FeatureModule.SITE));
        assertTrue(PermissionChecks.hasPermission(context, Permission.VIEW_SITE));
        assertFalse(PermissionChecks.hasPermission(context, Permission.CREATE_SITE));
        // APPROVE_SITE_SURVEY_ANSWER is in no resource list, and a name that is absent reads as
        // false instead of failing.
        assertFalse("never sent", PermissionChecks.hasPermission(context, Permission.APPROVE_SITE_SURVEY_ANSWER));
        // One denied permission makes the whole check false: VIEW_SITE true and CREATE_SITE false
        // give false.
        assertFalse(PermissionChecks.hasAllPermissions(context, Permission.VIEW_SITE, Permission.CREATE_SITE));
        assertEquals(Long.valueOf(7L), UserSession.getUserId(context));
    }

    @Test
    public void organisationSettingsAreReadFromTheStoredValues() {
        // The values cover upper case ("TRUE" reads as true), spaces around a number (" 40 " reads
        // as 40) and text that is not a number ("eleven").
        SettingsReader.setSettings(context, Arrays.asList(
                setting(SettingKey.AUTO_APPROVE_DOCTOR, "true"),
                setting(SettingKey.DOCTOR_VISIT_PLAN_ALLOW_GIFT, "TRUE"),
                setting(SettingKey.CHEMIST_IMAGE_REQUIRED, "false"),
                setting(SettingKey.MAX_AVERAGE_PATIENT_COUNT, " 40 "),
                setting(SettingKey.NUMBER_OF_DIGITS_OF_MOBILE_NUMBER, "eleven")));

        assertTrue(SettingsReader.readBoolean(context, SettingKey.AUTO_APPROVE_DOCTOR));
        assertTrue(SettingsReader.isEnabled(context, SettingKey.DOCTOR_VISIT_PLAN_ALLOW_GIFT));
        assertFalse(SettingsReader.getBoolean(context, SettingKey.CHEMIST_IMAGE_REQUIRED));
        // A key missing from the stored list reads as false.
        assertFalse("never sent", SettingsReader.readBoolean(context, SettingKey.CALCULATE_VAT));
        assertEquals(40, SettingsReader.getIntSetting(context, SettingKey.MAX_AVERAGE_PATIENT_COUNT));
        // "eleven" cannot be parsed, so readInt falls back to 0 instead of throwing.
        assertEquals(0, SettingsReader.readInt(context, SettingKey.NUMBER_OF_DIGITS_OF_MOBILE_NUMBER));

        // a later download replaces a value
        SettingsReader.setSettings(context, Collections.singletonList(setting(SettingKey.AUTO_APPROVE_DOCTOR, "false")));
        // The second list holds only this key; the assert checks only that its value was replaced,
        // not what became of the other keys.
        assertFalse(SettingsReader.readBoolean(context, SettingKey.AUTO_APPROVE_DOCTOR));
    }

    private static ResourceDTO resource(String name, boolean subscribed) {
        ResourceDTO resource = new ResourceDTO();
        resource.setName(name);
        resource.setSubscribed(subscribed);
        return resource;
    }

    /**
     * The key is stored by its name, which is the form the reader looks values up by.
     */
    private static ModularSettingsDTO setting(SettingKey key, String value) {
        ModularSettingsDTO setting = new ModularSettingsDTO();
        setting.setKey(key.getName());
        setting.setValue(value);
        return setting;
    }
}
