package app.domain;

/**
 * Condition a campaign sets on an order, matched by name against the campaign the server sends.
 */
public enum CampaignConditionType {
	PRODUCT_QUANTITY_SALES_CAMPAIGN("PRODUCT_QUANTITY_SALES_CAMPAIGN"),
	PRODUCT_AMOUNT_SALES_CAMPAIGN("PRODUCT_AMOUNT_SALES_CAMPAIGN"),
	TOTAL_ORDER_AMOUNT_CAMPAIGN("TOTAL_ORDER_AMOUNT_CAMPAIGN");

	/**
	 * Compared by name with the campaign the server sends, so it must keep that spelling.
	 */
	private final String mName;

	CampaignConditionType(String aName) {
		mName = aName;
	}

	public String getName() {
		return mName;
	}
}
