/*
 * Describes a user as exchanged in JSON: name, code, designation, type and image, a role object,
 * lists tying the user to markets and market levels, a product line list, and an attendance
 * location. The JsonPropertyOrder makes Jackson write the listed base fields first, in that order,
 * before these. Gson uses the quoted keys; Jackson skips unknown keys and omits nulls.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user of the app (field force member) with the role, markets and product lines the server assigns.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class UserDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	@SerializedName("Code")
	private String code;

	@SerializedName("Designation")
	private String designation;

	@SerializedName("UserType")
	private String userType;

	// Held as a plain string; nothing here loads or decodes it.
	@SerializedName("Image")
	private String image;

	@SerializedName("UserRole")
	private UserRoleDTO userRole;

	// Each entry wraps a market in a UserMarketDTO, whereas marketList holds MarketDTO objects
	// directly; the class keeps the two lists separate and does not keep them in step.
	@SerializedName("UserMarketList")
	private List<UserMarketDTO> userMarketList;

	@SerializedName("MarketList")
	private List<MarketDTO> marketList;

	// Kept in the order received, since a List preserves it; nothing here sorts it.
	@SerializedName("MarketLevelHierarchy")
	private List<MarketLevelDTO> marketLevelHierarchy;

	// Entries wrap ProductLineDTO objects; like the market lists, it stays null unless set.
	@SerializedName("UserProductLineList")
	private List<UserProductLineDTO> userProductLineList;

	// A nested LocationDTO, null unless the JSON carries one.
	@SerializedName("AttendanceLocation")
	private LocationDTO attendanceLocation;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public UserRoleDTO getUserRole() {
		return userRole;
	}

	public void setUserRole(UserRoleDTO userRole) {
		this.userRole = userRole;
	}

	public List<UserMarketDTO> getUserMarketList() {
		return userMarketList;
	}

	public void setUserMarketList(List<UserMarketDTO> userMarketList) {
		this.userMarketList = userMarketList;
	}

	public List<MarketDTO> getMarketList() {
		return marketList;
	}

	public void setMarketList(List<MarketDTO> marketList) {
		this.marketList = marketList;
	}

	public List<MarketLevelDTO> getMarketLevelHierarchy() {
		return marketLevelHierarchy;
	}

	public void setMarketLevelHierarchy(List<MarketLevelDTO> marketLevelHierarchy) {
		this.marketLevelHierarchy = marketLevelHierarchy;
	}

	public List<UserProductLineDTO> getUserProductLineList() {
		return userProductLineList;
	}

	public void setUserProductLineList(List<UserProductLineDTO> userProductLineList) {
		this.userProductLineList = userProductLineList;
	}

	public LocationDTO getAttendanceLocation() {
		return attendanceLocation;
	}

	public void setAttendanceLocation(LocationDTO attendanceLocation) {
		this.attendanceLocation = attendanceLocation;
	}
}
