/*
 * Converts product data between ProductDTO and the SyncSettings model, and wraps models in
 * ReportFilter objects. toProductModel copies prices, flags, brand and text fields into
 * generically named model fields, and joins the image names into one comma-separated tag.
 * toProductDto reverses most of that pairing and always attaches a brand object, but fills no
 * description or image list. toProductSummaryDto carries only the id and name.
 */
package app.mapper;

import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductImageDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.SyncSettings;
import app.model3.ReportFilter;
import app.util.CommonUtils;

/**
 * Product data to model Mapper
 *
 *
 */
public class ProductMapper {

	/**
	 * returns Product Model using DTO
	 *
	 * @param productList
	 * @return
	 */
	public static List<SyncSettings> toProductModels(List<ProductDTO> productList) {
		// A null list returns null, and null elements become null entries.
		if (productList == null)
			return null;
		List<SyncSettings> products = new ArrayList<>();
		for (ProductDTO product : productList) {
			products.add(ProductMapper.toProductModel(product));
		}
		return products;
	}

	/**
	 * returns Product Model using DTO
	 *
	 * @param productDTO
	 * @return
	 */
	public static SyncSettings toProductModel(ProductDTO productDTO) {
		SyncSettings product = null;
		if (productDTO != null) {
			product = new SyncSettings();
			// The pairings are: code to title, name to description, trade price to min value, MRP
			// to max value, VAT to threshold and default discount to ratio. toProductDto reads the
			// same fields back.
			product.setLocalId(productDTO.getId());
			product.setTitle(productDTO.getCode());
			product.setDescription(productDTO.getName());
			product.setMinValue(productDTO.getTradePrice());
			product.setMaxValue(productDTO.getMrp());
			product.setThreshold(productDTO.getVat());
			product.setRatio(productDTO.getDefaultDiscount());
			ProductBrandDTO productBrand = productDTO.getProductBrand();
			// The brand id and name go into created-at and author only when a brand is present;
			// otherwise both stay unset.
			if (productBrand != null) {
				product.setCreatedAt(productBrand.getId());
				product.setAuthor(productBrand.getName());
			}
			// The five flags map in order: commercial to enabled, sample to visible, gift to
			// locked, journal to synced and available-for-order to deleted.
			product.setEnabled(productDTO.getCommercial());
			product.setVisible(productDTO.getSample());
			product.setLocked(productDTO.getGift());
			product.setSynced(productDTO.getJournal());
			product.setDeleted(productDTO.getAvailableForOrder());
			product.setLabel(productDTO.getDescription());
			// collect the product image names into the tag
			List<ProductImageDTO> productImageList = productDTO.getProductImageList();
			// The tag is set only when the image list is non-empty. Null entries and blank names
			// are skipped, and each kept name goes through formatString before joining. For the
			// images "a.png", null and " ", the tag holds only the formatted first name.
			if (CommonUtils.isNotEmpty(productImageList)) {
				List<String> tags = new ArrayList<>();
				for (ProductImageDTO productImage : productImageList) {
					if (productImage == null) {
						continue;
					}
					String image = productImage.getImage();
					if (CommonUtils.isNotBlank(image)) {
						tags.add(CommonUtils.formatString(image));
					}
				}
				product.setTag(CommonUtils.joinWithComma(tags));
			}
			product.setNote(productDTO.getStrength());
			product.setRemark(productDTO.getPresentation());
			product.setArchived(productDTO.getPpm());
		}
		return product;
	}

	/**
	 * returns Product DTO using Product Model
	 *
	 * @param product
	 * @return
	 */
	public static ProductDTO toProductDto(SyncSettings product) {
		ProductDTO productDTO = null;
		if (product != null) {
			productDTO = new ProductDTO();
			productDTO.setId(product.getLocalId());
			productDTO.setCode(product.getTitle());
			productDTO.setName(product.getDescription());
			productDTO.setTradePrice(product.getMinValue());
			productDTO.setMrp(product.getMaxValue());
			productDTO.setVat(product.getThreshold());
			productDTO.setDefaultDiscount(product.getRatio());
			// A brand object is always attached, built from created-at and author whether or not
			// those were set.
			ProductBrandDTO productBrand = new ProductBrandDTO();
			productBrand.setId(product.getCreatedAt());
			productBrand.setName(product.getAuthor());
			productDTO.setProductBrand(productBrand);
			productDTO.setCommercial(product.getEnabled());
			productDTO.setSample(product.getVisible());
			// Ppm is read back from archived, which toProductModel fills from the DTO's ppm value.
			productDTO.setPpm(product.getArchived());
			productDTO.setGift(product.getLocked());
			productDTO.setJournal(product.getSynced());
			productDTO.setAvailableForOrder(product.getDeleted());
			productDTO.setStrength(product.getNote());
			productDTO.setPresentation(product.getRemark());
		}
		return productDTO;
	}

	/**
	 * returns Product DTO summary using Product model
	 *
	 * @param product
	 * @return
	 */
	public static ProductDTO toProductSummaryDto(SyncSettings product) {
		ProductDTO productDTO = null;
		if (product != null) {
			productDTO = new ProductDTO();
			productDTO.setId(product.getLocalId());
			// Only the id and name are filled; every other DTO field keeps its default.
			productDTO.setName(product.getDescription());
		}
		return productDTO;
	}

	/**
	 * returns Product Wrappers using of Product Models list
	 *
	 * @param products
	 * @return
	 */
	public static List<ReportFilter> toProductWrappers(List<SyncSettings> products) {
		if (products == null) {
			return null;
		}
		List<ReportFilter> productWrappers = new ArrayList<>();
		for (SyncSettings product : products) {
			productWrappers.add(toProductWrapper(product));
		}
		return productWrappers;
	}

	/**
	 * returns Product Wrapper using of Product Model
	 *
	 * @param product
	 * @return
	 */
	public static ReportFilter toProductWrapper(SyncSettings product) {
		if (product == null) {
			return null;
		}
		ReportFilter productWrapper = new ReportFilter();
		// The model is handed to the wrapper's period setter, and no other wrapper field is set.
		productWrapper.setPeriod(product);
		return productWrapper;
	}
}
