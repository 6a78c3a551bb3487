package app.mapper;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ProductPriceDTO;
import com.dalveno.generic.dto.ProductPriceListDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.MeasureRecord;
import app.util.CommonUtils;

public class ProductPriceMapper {

	/**
	 * Extracts and returns list of associated Product Price Wrapper model objects
	 * from Product Price List DTO object
	 * 
	 * @param productPriceListDTO
	 * @return
	 */
	public static List<MeasureRecord> extractPrices(ProductPriceListDTO productPriceListDTO) {
		// A null price list gives an empty list rather than null.
		List<MeasureRecord> productPriceWrappers = new ArrayList<>();
		if (productPriceListDTO == null) {
			return productPriceWrappers;
		}
		List<ProductPriceDTO> priceList = productPriceListDTO.getPriceList();
		if (CommonUtils.isNotEmpty(priceList)) {
			for (ProductPriceDTO productPrice : priceList) {
				if (productPrice == null) {
					continue;
				}
				MeasureRecord productPriceWrapper = new MeasureRecord();
				// Every price row carries its list's id, so rows from several lists can be told
				// apart after extractAllPrices flattens them.
				productPriceWrapper.setParentId(productPriceListDTO.getId());
				BaseEntityDTO product = productPrice.getProduct();
				// A price with no product is still kept, with its unit id left unset.
				if (product != null) {
					productPriceWrapper.setUnitId(product.getId());
				}
				productPriceWrapper.setQuantity(productPrice.getPrice());
				productPriceWrapper.setTaxable(productPrice.getCalculateVat());
				productPriceWrappers.add(productPriceWrapper);
			}
		}
		return productPriceWrappers;
	}

	/**
	 * Extracts and returns list of associated ProductPrice Wrapper model objects
	 * from list of Product Price List DTO objects
	 * 
	 * @param productPriceListDTOList
	 * @return
	 */
	public static List<MeasureRecord> extractAllPrices(List<ProductPriceListDTO> productPriceListDTOList) {
		List<MeasureRecord> productPriceWrappers = new ArrayList<>();
		if (productPriceListDTOList == null) {
			return productPriceWrappers;
		}
		for (ProductPriceListDTO productPriceListDTO : productPriceListDTOList) {
			List<MeasureRecord> extractedPrices = extractPrices(productPriceListDTO);
			productPriceWrappers.addAll(extractedPrices);
		}
		return productPriceWrappers;
	}
}
