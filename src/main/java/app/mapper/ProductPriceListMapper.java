/*
 * Converts product price list DTOs into ScheduleRecord models, copying the id and name and turning
 * the validity date strings into start and end dates. The list conversion returns null for a null
 * list and a null entry for each null element.
 */
package app.mapper;

import com.dalveno.generic.dto.ProductPriceListDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.ScheduleRecord;
import app.util.DateUtils;

public class ProductPriceListMapper {

	public static List<ScheduleRecord> toProductPriceLists(List<ProductPriceListDTO> productPriceLists) {
		if (productPriceLists == null) {
			return null;
		}
		List<ScheduleRecord> list = new ArrayList<>();
		for (ProductPriceListDTO productPriceList : productPriceLists) {
			list.add(toProductPriceList(productPriceList));
		}
		return list;
	}

	public static ScheduleRecord toProductPriceList(ProductPriceListDTO productPriceList) {
		ScheduleRecord productPriceListWrapper = null;
		if (productPriceList != null) {
			productPriceListWrapper = new ScheduleRecord();
			productPriceListWrapper.setOwnerId(productPriceList.getId());
			productPriceListWrapper.setTitle(productPriceList.getName());
			productPriceListWrapper
					.setStartDate(DateUtils.startOfDay(DateUtils.parseDate(productPriceList.getValidFrom())));
			// Valid-to is parsed the same way but passed through endOfDay, so the two bounds are
			// adjusted at opposite ends of their days.
			productPriceListWrapper.setEndDate(DateUtils.endOfDay(DateUtils.parseDate(productPriceList.getValidTo())));
		}
		return productPriceListWrapper;
	}
}
