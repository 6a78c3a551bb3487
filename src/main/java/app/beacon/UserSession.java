/*
 * Keeps the signed-in user's profile in shared preferences. saveUser splits a UserDTO into single
 * keys (id, name, code, designation, role name, subordinates flag, rank, type, image URL), stores
 * the full DTO as JSON under PREF_USER, then records module and resource permissions. Getters read
 * these keys back with fixed defaults, and getUser re-parses the JSON. A separate backup
 * preference file holds another JSON copy, which matchesBackupUser compares against a given user
 * by id and market set.
 */
package app.beacon;

import android.content.Context;
import android.content.SharedPreferences;

import app.domain.Permission;
import app.model.TabItem;
import app.util.CommonUtils;
import app.util.PreferenceUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ModuleDTO;
import com.dalveno.generic.dto.ResourceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserMarketDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stores the signed-in user's profile and permissions in shared preferences.
 */
public class UserSession {

  /**
   * Stored under PREF_USER_TYPE, which RankPolicy compares with ORGANIZATION_USER for both the
   * session user and the target.
   */
  public static void setUserType(Context context, String userType) {
    PreferenceUtils.putString(context, "PREF_USER_TYPE", userType);
  }

  /**
   * Returns an empty list when context or userId is null; apart from this gate, userId is not
   * used.
   */
  public static List<TabItem> buildUserMenu(Context context, Long userId) {
    List<TabItem> menuList = new ArrayList<>();
    if (context == null || userId == null) {
      return menuList;
    }

    // The location update item needs both the permission and isWithinAttendanceArea.
    if (PermissionChecks.hasPermission(context, Permission.UPDATE_ATTENDANCE_LOCATION)
        && isWithinAttendanceArea(context)) {
      menuList.add(
          new TabItem(
              R.string.menu_update_user_location,
              R.drawable.ic_location,
              R.id.dest_update_attendance_location,
              null));
    }

    if (PermissionChecks.hasPermission(context, Permission.CHANGE_PASSWORD)) {
      menuList.add(
          new TabItem(
              R.string.menu_change_password,
              R.drawable.baseline_lock_24,
              true,
              R.id.dest_change_password));
    }

    return menuList;
  }

  /**
   * Parses the JSON written by persistUser. If Jackson raises an IOException, the stack trace is
   * printed and null is returned, so callers must handle null.
   */
  public static UserDTO getUser(Context context) {
    UserDTO userDTO = null;
    String user = PreferenceUtils.getString(context, "PREF_USER", "");
    ObjectMapper objectMapper = new ObjectMapper();
    try {
      userDTO = objectMapper.readValue(user, UserDTO.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return userDTO;
  }

  public static String getUserCode(Context context) {
    return PreferenceUtils.getString(context, "PREF_USER_CODE", null);
  }

  public static String getUserDesignation(Context context) {
    return PreferenceUtils.getString(context, "PREF_USER_DESIGNATION", null);
  }

  public static boolean hasSubordinates(Context context) {
    return PreferenceUtils.getBoolean(context, "PREF_USER_HAS_SUBORDINATE", false);
  }

  public static Long getUserId(Context context) {
    // Returns -1 when no id has been stored.
    return PreferenceUtils.getLong(context, "PREF_USER_ID", -1L);
  }

  public static String getUserImageUrl(Context context) {
    return PreferenceUtils.getString(context, "PREF_USER_IMAGE_URL", "");
  }

  public static String describeUser(Context context) {
    // With nothing saved this prints the defaults, e.g. "id: -1, code: null".
    return String.format("id: %s, code: %s", getUserId(context), getUserCode(context));
  }

  public static String getUserName(Context context) {
    return PreferenceUtils.getString(context, "PREF_USER_NAME", null);
  }

  public static String formatUserLabel(Context context, UserDTO user) {
    String name = user != null ? user.getName() : null;
    String code = user != null ? user.getCode() : null;
    // Uses the same format as LabelFormatter.formatMarketLabel, but the caller supplies the
    // Context.
    return String.format(
        Locale.US,
        context.getString(R.string.name_and_code_tv),
        UiHelper.nonEmptyOrDummy(context, name),
        UiHelper.nonEmptyOrDummy(context, code));
  }

  public static int getUserRank(Context context) {
    // -1 means no rank was saved, and RankPolicy skips its rank comparison in that case.
    return PreferenceUtils.getInt(context, "PREF_USER_RANK", -1);
  }

  public static String getUserType(Context context) {
    return PreferenceUtils.getString(context, "PREF_USER_TYPE", null);
  }

  /**
   * Returns true when no user is stored, when the user has no attendance location, or when
   * CommonUtils.anyNullOrZero holds for its latitude and longitude. This result gates the location
   * update item in buildUserMenu.
   */
  private static boolean isWithinAttendanceArea(Context context) {
    UserDTO user = getUser(context);
    if (user == null) {
      return true;
    }
    if (user.getAttendanceLocation() == null) {
      return true;
    }
    return CommonUtils.anyNullOrZero(
        user.getAttendanceLocation().getLatitude(), user.getAttendanceLocation().getLongitude());
  }

  public static boolean matchesBackupUser(Context context, UserDTO userDTO) {
    // Reads the copy written by backupUser from the separate backup preference file, not the
    // PREF_USER value in the main store.
    SharedPreferences settings =
        context.getSharedPreferences(
            context.getString(R.string.backup_preference_file), Context.MODE_PRIVATE);
    String user = settings.getString("PREF_USER", "");

    UserDTO cachedUser = null;
    ObjectMapper objectMapper = new ObjectMapper();
    try {
      cachedUser = objectMapper.readValue(user, UserDTO.class);
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Returns false when either user is missing or their ids differ, before any markets are
    // compared.
    if (userDTO == null || cachedUser == null) {
      return false;
    }
    if (!CommonUtils.equalsLong(userDTO.getId(), cachedUser.getId())) {
      return false;
    }

    // Market ids are gathered into sets, skipping null entries, null markets and null ids, so
    // duplicates and order do not affect the result.
    Set<Long> marketIds = new HashSet<>();
    Set<Long> cachedMarketIds = new HashSet<>();

    List<UserMarketDTO> userMarketList = userDTO.getUserMarketList();
    if (CommonUtils.isNotEmpty(userMarketList)) {
      for (UserMarketDTO userMarket : userMarketList) {
        if (userMarket == null) {
          continue;
        }
        BaseEntityDTO market = userMarket.getMarket();
        if (market == null || market.getId() == null) {
          continue;
        }
        marketIds.add(market.getId());
      }
    }
    List<UserMarketDTO> cachedUserMarketList = cachedUser.getUserMarketList();
    if (CommonUtils.isNotEmpty(cachedUserMarketList)) {
      for (UserMarketDTO userMarket : cachedUserMarketList) {
        if (userMarket == null) {
          continue;
        }
        BaseEntityDTO market = userMarket.getMarket();
        if (market == null || market.getId() == null) {
          continue;
        }
        cachedMarketIds.add(market.getId());
      }
    }

    // Each current id must be found in, and removed from, the cached set, which must then be
    // empty. For example, {1,2} against cached {2,1} matches, {1,2} against {1,2,3} fails on the
    // leftover 3, and {1,4} against {1,2} fails at 4. Two users with no market ids match.
    for (Long marketId : marketIds) {
      if (cachedMarketIds.contains(marketId)) {
        cachedMarketIds.remove(marketId);
      } else {
        return false;
      }
    }
    if (!cachedMarketIds.isEmpty()) {
      return false;
    }
    return true;
  }

  public static void saveModulePermissions(Context context, UserDTO user) {
    if (user == null) {
      return;
    }
    // A missing user, role or module list stops without writing anything, while null modules and
    // null resources are skipped one at a time.
    UserRoleDTO userRole = user.getUserRole();
    if (userRole == null) {
      return;
    }
    List<ModuleDTO> moduleList = userRole.getModuleList();
    if (moduleList == null) {
      return;
    }
    for (ModuleDTO module : moduleList) {
      if (module == null) {
        continue;
      }
      // Module flags are stored through ModuleAccess under the module name, which is where
      // isModuleEnabled reads them. Each resource flag is stored through
      // PermissionChecks.saveBooleanPref under the resource name.
      ModuleAccess.setModuleSubscribed(context, module.getName(), module.getSubscribed());
      List<ResourceDTO> resourceList = module.getResourceList();
      if (resourceList == null) {
        continue;
      }
      for (ResourceDTO resource : resourceList) {
        if (resource == null) {
          continue;
        }
        PermissionChecks.saveBooleanPref(context, resource.getName(), resource.getSubscribed());
      }
    }
  }

  /**
   * Nothing is written for a null user.
   */
  public static void saveUser(Context context, UserDTO user) {
    if (user == null) {
      return;
    }
    setUserId(context, user.getId());
    setUserName(context, user.getName());
    setUserCode(context, user.getCode());
    setUserDesignation(context, user.getDesignation());
    // A missing role or a null subordinates flag is stored as false.
    boolean hasSubordinates;
    UserRoleDTO userRole = user.getUserRole();
    if (userRole != null) {
      setUserRoleName(context, userRole.getName());
      hasSubordinates = userRole.getHasSubordinates() != null ? userRole.getHasSubordinates() : false;
    } else {
      hasSubordinates = false;
    }
    setHasSubordinates(context, hasSubordinates);
    // The rank is written only when the role's market level has one, and it is unboxed for
    // setUserRank only after this null check.
    if (user.getUserRole() != null
        && user.getUserRole().getMarketLevel() != null
        && user.getUserRole().getMarketLevel().getRank() != null) {
      Integer rank = user.getUserRole().getMarketLevel().getRank();
      setUserRank(context, rank);
    }
    setUserType(context, user.getUserType());
    setUserImageUrl(context, user.getImage());
    // persistUser stores the full DTO that getUser parses, and permissions are saved last from the
    // same object.
    persistUser(context, user);
    saveModulePermissions(context, user);
  }

  public static void persistUser(Context context, UserDTO user) {
    ObjectMapper objectMapper = new ObjectMapper();
    try {
      // On a JsonProcessingException nothing is written, and the earlier PREF_USER value stays.
      PreferenceUtils.putString(context, "PREF_USER", objectMapper.writeValueAsString(user));
    } catch (JsonProcessingException e) {
      e.printStackTrace();
    }
  }

  public static void backupUser(Context context, UserDTO user) {
    ObjectMapper objectMapper = new ObjectMapper();
    try {
      String json = objectMapper.writeValueAsString(user);
      // Written to its own preference file so it stays apart from the PREF_USER value in the main
      // store, which saveUser overwrites. apply() updates memory at once and writes to disk
      // asynchronously.
      SharedPreferences settings =
          context.getSharedPreferences(
              context.getString(R.string.backup_preference_file), Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putString("PREF_USER", json);
      editor.apply();
    } catch (JsonProcessingException e) {
      e.printStackTrace();
    }
  }

  public static void setUserCode(Context context, String userCode) {
    PreferenceUtils.putString(context, "PREF_USER_CODE", userCode);
  }

  public static void setUserDesignation(Context context, String userDesignation) {
    PreferenceUtils.putString(context, "PREF_USER_DESIGNATION", userDesignation);
  }

  public static void setHasSubordinates(Context context, boolean hasSubordinates) {
    PreferenceUtils.putBoolean(context, "PREF_USER_HAS_SUBORDINATE", hasSubordinates);
  }

  public static void setUserId(Context context, Long userId) {
    PreferenceUtils.putLong(context, "PREF_USER_ID", userId);
  }

  public static void setUserImageUrl(Context context, String userImageUrl) {
    PreferenceUtils.putString(context, "PREF_USER_IMAGE_URL", userImageUrl);
  }

  public static void setUserName(Context context, String userName) {
    PreferenceUtils.putString(context, "PREF_USER_NAME", userName);
  }

  /**
   * Takes an int, so callers holding an Integer must check it for null first, as saveUser does.
   */
  public static void setUserRank(Context context, int userRank) {
    PreferenceUtils.putInt(context, "PREF_USER_RANK", userRank);
  }

  public static void setUserRoleName(Context context, String userRoleName) {
    PreferenceUtils.putString(context, "PREF_USER_ROLE_NAME", userRoleName);
  }
}
