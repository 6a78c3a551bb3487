package com.dalveno.generic.response;

import com.dalveno.generic.dto.LanteRixDTO;
import com.dalveno.generic.dto.LanteRixListStat;
import com.google.gson.annotations.SerializedName;

/**
 * lanteRix/list: one page of expense claims, with the totals of the whole list (Stat).
 */
public class LanteRixListResponseData extends BaseListResponseData<LanteRixDTO> {

	/**
	 * Totals cover the whole list, not just this page, so they need not match sums over the page's
	 * items.
	 */
	@SerializedName("Stat")
	private LanteRixListStat stat;

	public LanteRixListStat getStat() {
		return stat;
	}

	public void setStat(LanteRixListStat stat) {
		this.stat = stat;
	}
}
