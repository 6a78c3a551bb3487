/*
 * Converts site DTOs to SiteRecord models and back. toSite copies the scalar fields, and copies
 * the site type and owner type when present. It also flattens the market list into a comma-space
 * list of formatted market labels and a comma list of ids that includes parent market ids.
 * toSiteDto carries back only the id, name and code.
 */
package app.mapper;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.SiteMarketDTO;
import com.dalveno.generic.dto.SiteOwnerTypeDTO;
import com.dalveno.generic.dto.SiteTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.beacon.LabelFormatter;
import app.model2.SiteRecord;
import app.util.CommonUtils;

public class SiteMapper {

	public static List<SiteRecord> toSites(List<SiteDTO> sites) {
		if (sites == null) {
			return null;
		}
		List<SiteRecord> list = new ArrayList<>();
		for (SiteDTO site : sites) {
			list.add(toSite(site));
		}
		return list;
	}

	public static SiteRecord toSite(SiteDTO site) {
		SiteRecord siteWrapper = null;
		if (site != null) {
			siteWrapper = new SiteRecord();
			siteWrapper.setLocalId(site.getId());
			siteWrapper.setTitle(site.getName());
			siteWrapper.setDescription(site.getCode());
			siteWrapper.setCategory(site.getSecondaryCode());
			siteWrapper.setSubtitle(site.getAddress());
			siteWrapper.setStatus(site.getMobile());
			siteWrapper.setWeight(site.getLatitude());
			siteWrapper.setVolume(site.getLongitude());
			SiteTypeDTO siteType = site.getSiteType();
			if (siteType != null) {
				siteWrapper.setOwnerId(siteType.getId());
				siteWrapper.setCode(siteType.getName());
			}
			SiteOwnerTypeDTO ownerType = site.getOwnerType();
			if (ownerType != null) {
				siteWrapper.setParentId(ownerType.getId());
				siteWrapper.setRegion(ownerType.getName());
			}
			siteWrapper.setCity(site.getOwnerName());
			List<SiteMarketDTO> siteMarketList = site.getSiteMarketList();
			if (CommonUtils.isNotEmpty(siteMarketList)) {
				List<String> labels = new ArrayList<>();
				List<Long> marketIds = new ArrayList<>();
				// Null links, and links without a market, are skipped entirely, so they add
				// neither a label nor an id.
				for (SiteMarketDTO siteMarket : siteMarketList) {
					if (siteMarket == null) {
						continue;
					}
					MarketDTO market = siteMarket.getMarket();
					if (market == null) {
						continue;
					}
					// Each market adds one label but adds its own id plus one id per non-null
					// parent, so the two lists can differ in length. For example, market 7 with
					// parents 3 and 1 yields one label and the ids 7, 3, 1.
					labels.add(LabelFormatter.formatMarketLabel(market));
					marketIds.add(market.getId());
					List<MarketDTO> parentMarkets = market.getParentList();
					if (CommonUtils.isNotEmpty(parentMarkets)) {
						for (MarketDTO parentMarket : parentMarkets) {
							if (parentMarket != null) {
								marketIds.add(parentMarket.getId());
							}
						}
					}
				}
				// Street and postcode stay unset when the market list is null or empty.
				siteWrapper.setStreet(CommonUtils.joinWithCommaSpace(labels));
				siteWrapper.setPostcode(CommonUtils.joinWithComma(marketIds));
			}
			siteWrapper.setCountry(site.getImage());
			siteWrapper.setPublished(site.getIsApproved());
			siteWrapper.setHidden(site.getCanApprove());
		}
		return siteWrapper;
	}

	public static SiteDTO toSiteDto(SiteRecord siteWrapper) {
		SiteDTO siteDTO = null;
		if (siteWrapper != null) {
			siteDTO = new SiteDTO();
			siteDTO.setId(siteWrapper.getLocalId());
			siteDTO.setName(siteWrapper.getTitle());
			// The code comes from the description field, which toSite fills from the site code.
			siteDTO.setCode(siteWrapper.getDescription());
		}
		return siteDTO;
	}
}
