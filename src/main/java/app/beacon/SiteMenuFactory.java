/*
 * Builds the action menu for one site from the user's permissions. Most items carry the site's
 * local id as site_id so their destinations know which site to act on. A null context, a null site
 * or a site without a local id gives an empty list, because the id gates the whole menu.
 */
package app.beacon;

import android.content.Context;
import android.os.Bundle;

import app.domain.Permission;
import app.model.TabItem;
import app.model2.SiteRecord;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class SiteMenuFactory {

  public static List<TabItem> buildSiteMenu(Context context, SiteRecord site) {
    List<TabItem> menuList = new ArrayList<>();
    if (context == null) {
      return menuList;
    }
    Long siteId = site != null ? site.getLocalId() : null;
    if (siteId == null) {
      return menuList;
    }

    if (PermissionChecks.hasPermission(context, Permission.CREATE_VISIT_FOR_SITE)) {
      Bundle args = new Bundle();
      // The visit items both pass visit_for 2 with the site id, and they differ only in TYPE: 1
      // for adding and 6 for the list.
      args.putInt("TYPE", 1);
      args.putInt("visit_for", 2);
      args.putLong("site_id", siteId);
      TabItem menuItem =
          new TabItem(
              R.string.menu_visit_add, R.drawable.ic_add_visit, R.id.dest_visit_manage, args);
      menuItem.setSelected(true);
      menuList.add(menuItem);
    }

    if (PermissionChecks.hasPermission(context, Permission.VIEW_VISIT_FOR_SITE)) {
      Bundle args = new Bundle();
      args.putInt("TYPE", 6);
      args.putInt("visit_for", 2);
      args.putLong("site_id", siteId);
      TabItem menuItem =
          new TabItem(
              R.string.menu_visit_list, R.drawable.ic_visit_list, R.id.dest_visit_list, args);
      menuItem.setSelected(true);
      menuList.add(menuItem);
    }

    if (PermissionChecks.hasPermission(context, Permission.UPDATE_SITE_LOCATION)) {
      Bundle args = new Bundle();
      // The location item carries the whole SiteRecord as a Serializable instead of its id, and it
      // is not marked selected.
      args.putSerializable("site", site);
      menuList.add(
          new TabItem(
              R.string.menu_site_update_location,
              R.drawable.ic_location,
              R.id.dest_site_update_location,
              args));
    }

    if (PermissionChecks.hasPermission(context, Permission.CREATE_SITE_SURVEY_ANSWER)) {
      Bundle args = new Bundle();
      // The survey add item passes no TYPE, while the survey list below passes TYPE 6 like the
      // visit list.
      args.putInt("survey_for", 2);
      args.putLong("site_id", siteId);
      menuList.add(new TabItem(R.string.menu_survey_add, R.drawable.ic_visit, R.id.dest_survey_list, args));
    }
    if (PermissionChecks.hasPermission(context, Permission.VIEW_SITE_SURVEY_ANSWER)) {
      Bundle args = new Bundle();
      args.putInt("TYPE", 6);
      args.putInt("survey_for", 2);
      args.putLong("site_id", siteId);
      menuList.add(new TabItem(R.string.menu_survey_list, R.drawable.ic_visit, R.id.dest_survey_answer_list, args));
    }
    return menuList;
  }
}
