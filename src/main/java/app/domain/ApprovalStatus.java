package app.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Approval state of a request as the server names it. ALL stands for no selection in the
 * list filters; APPROVED_AND_REJECTED asks for both decided states.
 */
public enum ApprovalStatus {
	ALL(
		"ALL",
		"All"
	),
	PENDING(
		"PENDING",
		"Pending"
	),
	WAITING_FOR_APPROVAL(
		"WAITING_FOR_APPROVAL",
		"Waiting For Approval"
	),
	FORWARDED(
		"FORWARDED",
		"Forwarded"
	),
	APPROVED(
		"APPROVED",
		"Approved"
	),
	REJECTED(
		"REJECTED",
		"Rejected"
	),
	APPROVED_AND_REJECTED(
		"APPROVED_AND_REJECTED",
		"Approved And Rejected"
	);

	/**
	 * Sent as it stands and compared with equals, so it must keep the server's spelling.
	 */
	private final String mName;
	private final String mDisplayName;

	ApprovalStatus(String aName, String aDisplayName) {
		mName = aName;
		mDisplayName = aDisplayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getName() {
		return mName;
	}

	/**
	 * Keeps the caller's order; a null list gives an empty result.
	 */
	public static List<String> getDisplayList(List<ApprovalStatus> aTypes) {
		List<String> list = new ArrayList<String>();
		if (aTypes != null) {
			for (ApprovalStatus type : aTypes) {
				list.add(type.getDisplayName());
			}
		}
		return list;
	}

	/**
	 * Keeps the input order, so entry i lines up with getDisplayList(aTypes) at i. A null list
	 * gives an empty one.
	 */
	public static List<String> getNameList(List<ApprovalStatus> aTypes) {
		List<String> list = new ArrayList<String>();
		if (aTypes != null) {
			for (ApprovalStatus type : aTypes) {
				list.add(type.getName());
			}
		}
		return list;
	}

	/**
	 * The isApproved flag a list request sends for a status name: true for APPROVED, false for
	 * REJECTED, null (no restriction) for anything else.
	 */
	public static Boolean getIsApprovedFromApprovalStatus(String aName) {
		// A null name also gives null, since equals(null) is false.
		if (APPROVED.getName().equals(aName))
			return Boolean.TRUE;
		if (REJECTED.getName().equals(aName))
			return Boolean.FALSE;
		return null;
	}
}
