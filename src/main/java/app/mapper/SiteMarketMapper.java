package app.mapper;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.SiteMarketDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.OrderLineRecord;
import app.util.CommonUtils;

public class SiteMarketMapper {

	/**
	 * Extracts and returns list of associated Site Market Wrapper model objects
	 * from Site DTO object
	 * 
	 * @param siteDTO
	 * @return
	 */
	public static List<OrderLineRecord> extractSiteMarkets(SiteDTO siteDTO) {
		// A null site gives an empty list rather than null.
		List<OrderLineRecord> marketWrappers = new ArrayList<>();
		if (siteDTO == null) {
			return marketWrappers;
		}
		List<SiteMarketDTO> siteMarketList = siteDTO.getSiteMarketList();
		if (CommonUtils.isNotEmpty(siteMarketList)) {
			for (SiteMarketDTO marketDTO : siteMarketList) {
				if (marketDTO == null) {
					continue;
				}
				MarketDTO market = marketDTO.getMarket();
				// Entries with no market are skipped.
				if (market == null) {
					continue;
				}
				OrderLineRecord marketWrapper = new OrderLineRecord();
				// The order id holds the link id, the product id holds the site id, and the batch
				// id holds the market id.
				marketWrapper.setOrderId(marketDTO.getId());
				marketWrapper.setProductId(siteDTO.getId());
				marketWrapper.setBatchId(market.getId());
				marketWrapper.setCode(market.getCode());
				marketWrapper.setLabel(market.getName());
				marketWrappers.add(marketWrapper);
			}
		}
		return marketWrappers;
	}

	/**
	 * Extracts and returns list of associated Site Market Wrapper model objects
	 * from list of Site DTO objects
	 * 
	 * @param siteDTOList
	 * @return
	 */
	public static List<OrderLineRecord> extractAllSiteMarkets(List<SiteDTO> siteDTOList) {
		List<OrderLineRecord> marketWrappers = new ArrayList<>();
		if (siteDTOList == null) {
			return marketWrappers;
		}
		// Results from all sites are appended in input order; null sites add nothing.
		for (SiteDTO siteDTO : siteDTOList) {
			List<OrderLineRecord> extractedMarkets = extractSiteMarkets(siteDTO);
			marketWrappers.addAll(extractedMarkets);
		}
		return marketWrappers;
	}
}
