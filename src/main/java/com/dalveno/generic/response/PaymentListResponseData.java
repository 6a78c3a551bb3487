package com.dalveno.generic.response;

import com.dalveno.generic.dto.PaymentDTO;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * payment/list: one page of payments, with the totals of the whole list (Stat).
 */
public class PaymentListResponseData extends BaseListResponseData<PaymentDTO> {

	/**
	 * Untyped map: Gson reads JSON numbers here as Double, so a total of 5 arrives as 5.0.
	 */
	@SerializedName("Stat")
	private Map<String, Object> stat;

	public Map<String, Object> getStat() {
		return stat;
	}

	public void setStat(Map<String, Object> stat) {
		this.stat = stat;
	}
}
