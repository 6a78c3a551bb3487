/*
 * Maps user role DTOs to two stored row types: RegionRecord for user roles and AccountRecord for
 * accompany-with roles, each with the id in parentKey and the name in label. Both methods give
 * null for a null list and keep a null entry for each null role, so the output matches the input
 * in size and order.
 */
package app.mapper;

import com.dalveno.generic.dto.UserRoleDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.AccountRecord;
import app.model2.RegionRecord;

/**
 * Maps user roles to the user_roles rows and to the accompany_with_user_roles rows.
 */
public class UserRoleMapper {

	public static List<RegionRecord> toUserRoles(List<UserRoleDTO> userRoles) {
		if (userRoles == null) {
			return null;
		}
		List<RegionRecord> list = new ArrayList<>();
		for (UserRoleDTO userRole : userRoles) {
			RegionRecord record = null;
			if (userRole != null) {
				record = new RegionRecord();
				record.setParentKey(userRole.getId());
				record.setLabel(userRole.getName());
			}
			list.add(record);
		}
		return list;
	}

	public static List<AccountRecord> toAccompanyWithRoles(List<UserRoleDTO> userRoles) {
		if (userRoles == null) {
			return null;
		}
		List<AccountRecord> list = new ArrayList<>();
		for (UserRoleDTO userRole : userRoles) {
			AccountRecord record = null;
			if (userRole != null) {
				record = new AccountRecord();
				record.setParentKey(userRole.getId());
				record.setLabel(userRole.getName());
			}
			list.add(record);
		}
		return list;
	}
}
