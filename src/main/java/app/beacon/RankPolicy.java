/*
 * Decides whether the signed-in user is restricted from acting on a target user by comparing both
 * users' types and role ranks read from the session.
 */
package app.beacon;

import android.content.Context;

import app.domain.UserType;
import app.util.CommonUtils;

import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;

public class RankPolicy {

  public static boolean isRankRestricted(Context context, UserDTO targetUser) {
    // Returns true when either user is not an organization user. Otherwise it returns true only
    // when both ranks are known and the session rank is lower, e.g. session 2 against target 3.
    if (targetUser != null) {
      if (!CommonUtils.equalsStringIgnoreCase(
              targetUser.getUserType(), UserType.ORGANIZATION_USER.name())
          || !CommonUtils.equalsStringIgnoreCase(
              UserSession.getUserType(context), UserType.ORGANIZATION_USER.name())) {
        return true;
      } else {
        UserRoleDTO userRole = targetUser.getUserRole();
        if (userRole != null) {
          MarketLevelDTO marketLevel = userRole.getMarketLevel();
          if (marketLevel != null) {
            Integer targetRank = marketLevel.getRank();
            int sessionUserRank = UserSession.getUserRank(context);
            // A session rank of -1 means no rank was saved, so the rank comparison is skipped and
            // the result is false.
            if (targetRank != null && sessionUserRank != -1) {
              if (sessionUserRank < targetRank) {
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }
}
