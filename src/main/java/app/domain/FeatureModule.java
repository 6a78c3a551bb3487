/*
 * Defines the fixed set of application feature modules, each with a stored code, a readable label
 * and a default flag. The static helpers scan values() in declaration order, either to resolve a
 * code or label back to a constant or to build parallel string lists for display. No state changes
 * after class loading, so every lookup and list returns the same result on each call.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

public enum FeatureModule {
	MARKET (
		"MARKET",
		"Market",
		true
	),
	USER (
		"USER",
		"User",
		true
	),
	@Deprecated
	DISTRIBUTOR (
		"DISTRIBUTOR",
		"Distributor",
		true
	),
	CUSTOMER (
		"CUSTOMER",
		"Customer",
		true
	),
	PRODUCT (
		"PRODUCT",
		"Product",
		true
	),
	ORDER (
		"ORDER",
		"Order",
		true
	),
	DOCTOR_ORDER (
		"DOCTOR_ORDER",
		"Doctor Order",
		false
	),
	INVOICE (
		"INVOICE",
		"Invoice",
		true
	),
	USER_ATTENDANCE (
		"USER_ATTENDANCE",
		"User Attendance",
		true
	),
	LOCATION (
		"LOCATION",
		"Location",
		false
	),
	PAYMENT (
		"PAYMENT",
		"Payment",
		false
	),
	DELIVERY (
		"DELIVERY",
		"Delivery",
		false
	),
	RETURN (
		"RETURN",
		"Return",
		false
	),
	STOCK (
		"STOCK",
		"Stock",
		false
	),
	SAMPLE_STOCK (
		"SAMPLE_STOCK",
		"Sample Stock",
		false
	),
	TOUR_PLAN (
		"TOUR_PLAN",
		"Tour Plan",
		false
	),
	TARGET_ACHIEVEMENT (
		"TARGET_ACHIEVEMENT",
		"Target Achievement",
		false
	),
	HOLIDAY (
		"HOLIDAY",
		"Holiday",
		false
	),
	LEAVE (
		"LEAVE",
		"Leave",
		false
	),
	KPI (
		"KPI",
		"KPI",
		false
	),
	EXPENSE_CLAIM (
		"EXPENSE_CLAIM",
		"Expense Claim",
		false
	),
	DAILY_TA_DA (
		"DAILY_TA_DA",
		"Daily TA DA",
		false
	),
	CAMPAIGN (
		"CAMPAIGN",
		"Campaign",
		false
	),
	SALES_CENTER (
		"SALES_CENTER",
		"Sales Center",
		false
	),
	CHEMIST (
		"CHEMIST",
		"Chemist",
		false
	),
	DOCTOR (
		"DOCTOR",
		"Doctor",
		false
	),
	DOCTOR_VISIT (
		"DOCTOR_VISIT",
		"Doctor Visit",
		false
	),
	SEGMENT (
		"SEGMENT",
		"Segment",
		false
	),
	CONTACT (
		"CONTACT",
		"Contact",
		false
	),
	INSTITUTE (
		"INSTITUTE",
		"Institute",
		false
	),
	PRESCRIPTION (
		"PRESCRIPTION",
		"Prescription",
		false
	),
	ORGANIZATION (
		"ORGANIZATION",
		"Organization",
		false
	),
	MODULE (
		"MODULE",
		"Module",
		true
	),
	OTHERS (
		"OTHERS",
		"Others",
		true
	),
	NOTICE_BOARD (
		"NOTICE_BOARD",
		"Notice Board",
		false
	),
	TRAINING (
		"TRAINING",
		"Training",
		false
	),
	VISIT (
		"VISIT",
		"Visit",
		false
	),
	SITE (
		"SITE",
		"Site",
		false
	),
	SURVEY (
		"SURVEY",
		"Survey",
		false
	),
	/**
	 * The stored code here is "MENU", not the constant name, so findByName("MOBILE_MENU") returns
	 * null, while valueOf("MOBILE_MENU") still resolves this constant.
	 */
	MOBILE_MENU (
		"MENU",
		"Menu",
		false
	),
	ADMIN (
		"ADMIN",
		"Admin",
		false
	);
	
	private final String mName;
	private final String mDisplayName;
	/**
	 * Flag fixed per constant: true for MARKET, USER, DISTRIBUTOR, CUSTOMER, PRODUCT, ORDER,
	 * INVOICE, USER_ATTENDANCE, MODULE and OTHERS, false for every other module.
	 */
	private final boolean mDefault;

	FeatureModule(String aName, String aDisplayName, boolean isDefault) {
		mName = aName;
		mDisplayName = aDisplayName;
		mDefault = isDefault;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getName() {
		return mName;
	}

	public boolean isDefault() {
		return mDefault;
	}

	/**
	 * Linear scan with a case-sensitive exact match, so "Doctor Order" finds DOCTOR_ORDER but
	 * "doctor order" returns null. A null argument also yields null, because equals(null) is false
	 * for each label.
	 */
	public static FeatureModule findByDisplayName(String aName) {
		for (FeatureModule featureModule : values()) {
			if (featureModule.getDisplayName().equals(aName))
				return featureModule;
		}
		return null;
	}

	/**
	 * Matches the stored code rather than name(), which matters only where the two differ, as with
	 * MOBILE_MENU.
	 */
	public static FeatureModule findByName(String aName) {
		for (FeatureModule featureModule : values()) {
			if (featureModule.getName().equals(aName))
				return featureModule;
		}
		return null;
	}

	/**
	 * Builds a new mutable list on each call, in declaration order, so its positions line up with
	 * getNameList.
	 */
	public static List<String> getDisplayList() {
		List<String> list = new ArrayList<String>();
		for (FeatureModule featureModule : values()) {
			list.add(featureModule.getDisplayName());
		}
		return list;
	}

	public static List<String> getNameList() {
		List<String> list = new ArrayList<String>();
		for (FeatureModule featureModule : values()) {
			list.add(featureModule.getName());
		}
		return list;
	}
}
