/*
 * Turns allowed promotion type DTOs into InvoiceRecord rows, with the id in parentKey and the name
 * in label.
 */
package app.mapper;

import com.dalveno.generic.dto.AllowedPromotionTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.InvoiceRecord;

/**
 * Maps allowed promotion types to allowed_promotion_types rows.
 */
public class AllowedPromotionTypeMapper {

	public static List<InvoiceRecord> toEntityList(List<AllowedPromotionTypeDTO> promotionTypes) {
		if (promotionTypes == null) {
			return null;
		}
		List<InvoiceRecord> list = new ArrayList<>();
		for (AllowedPromotionTypeDTO promotionType : promotionTypes) {
			// A null DTO adds a null entry rather than being skipped, so the output keeps the
			// input's size and order. A null list gives null.
			InvoiceRecord record = null;
			if (promotionType != null) {
				record = new InvoiceRecord();
				record.setParentKey(promotionType.getId());
				record.setLabel(promotionType.getName());
			}
			list.add(record);
		}
		return list;
	}
}
