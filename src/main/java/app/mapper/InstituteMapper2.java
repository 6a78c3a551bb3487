package app.mapper;

import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.InstituteMarketDTO;
import com.dalveno.generic.dto.MarketDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.ReceiptRecord;
import app.util.CommonUtils;

/**
 * Maps the markets of institutes to institute_markets rows.
 */
public class InstituteMapper2 {

	public static List<ReceiptRecord> toEntityList(List<InstituteDTO> institutes) {
		List<ReceiptRecord> list = new ArrayList<>();
		if (institutes == null) {
			return list;
		}
		for (InstituteDTO institute : institutes) {
			if (institute == null || !CommonUtils.isNotEmpty(institute.getInstituteMarketList())) {
				continue;
			}
			for (InstituteMarketDTO instituteMarket : institute.getInstituteMarketList()) {
				if (instituteMarket == null) {
					continue;
				}
				ReceiptRecord record = new ReceiptRecord();
				record.setParentKey(instituteMarket.getId());
				record.setBatchKey(institute.getId());
				MarketDTO market = instituteMarket.getMarket();
				if (market != null) {
					record.setRowKey(market.getId());
					record.setLabel(market.getName());
				}
				list.add(record);
			}
		}
		return list;
	}
}
