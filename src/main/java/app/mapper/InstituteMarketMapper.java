/*
 * Converts institutes and their market links into flat record rows, and those rows into
 * id-and-name options. toEntityList emits one record per non-null market link and skips null
 * institutes and institutes with no links; toOptions reads the market id and name back from each
 * record.
 */
package app.mapper;

import app.model3.NamedId;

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
public class InstituteMarketMapper {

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
				// Keys are the link id as parent, the institute id as batch and the market id as
				// row key. Example: institutes with 3 links and with none give 3 records.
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

	/** The institute's markets as options: market id and name. */
	public static List<NamedId> toOptions(List<ReceiptRecord> records) {
		// Null input returns null here, unlike toEntityList's empty list; a null element in
		// records throws.
		if (records == null) return null;
		List<NamedId> options = new ArrayList<>();
		for (ReceiptRecord record : records) {
			NamedId option = new NamedId();
			option.setId(record.getRowKey());
			option.setName(record.getLabel());
			options.add(option);
		}
		return options;
	}
}
