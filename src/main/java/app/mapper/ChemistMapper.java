/*
 * Converts chemist DTOs into flat CatalogRecord rows and back, packing nested type, price list,
 * sub-segment, sales-center, market and approval data into generic record fields. toEntityList
 * applies toEntity to each element. toDto rebuilds only part of that data: sub-segment names,
 * markets, owner name, division/district/thana/union, the edit flag and the approval list are not
 * carried back.
 */
package app.mapper;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.ChemistMarketDTO;
import com.dalveno.generic.dto.ChemistSubSegmentDTO;
import com.dalveno.generic.dto.ChemistTypeDTO;
import com.dalveno.generic.dto.LantaTorDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ProductPriceListDTO;
import com.dalveno.generic.dto.TorbeViaDTO;
import com.dalveno.generic.dto.SubSegmentDTO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.beacon.LabelFormatter;
import app.model2.CatalogRecord;
import app.util.CommonUtils;

/**
 * 
 * Mapper for converting between {@link ChemistDTO} and {@link app.model2.CatalogRecord}.
 *
 */
public class ChemistMapper {

  /**
   * Maps to a list of {@link app.model2.CatalogRecord} from a list of {@link ChemistDTO}.
   * 
   * @param chemistList List of chemist DTO.
   * 
   * @return List of {@link app.model2.CatalogRecord}.
   */
  public static List<CatalogRecord> toEntityList(List<ChemistDTO> chemistList) {
    // Returns null for a null list; a null chemist inside the list becomes a null element rather
    // than being skipped.
    List<CatalogRecord> recordList = null;
    if (chemistList != null) {
      recordList = new ArrayList<CatalogRecord>();
      for (ChemistDTO chemist : chemistList) {
        recordList.add(ChemistMapper.toEntity(chemist));
      }
    }
    return recordList;
  }

  /**
   * Maps to an instance of {@link app.model2.CatalogRecord} from an instance of {@link ChemistDTO}.
   * 
   * @param chemist Instance of {@link ChemistDTO}.
   * 
   * @return Instance of {@link app.model2.CatalogRecord}.
   */
  public static CatalogRecord toEntity(ChemistDTO chemist) {
    CatalogRecord record = null;
    if (chemist != null) {
      record = new CatalogRecord();
      // toDto reads each value back from the same record field it is written to here, e.g. the
      // chemist code sits in label and the secondary code in slug.
      record.setParentKey(chemist.getId());
      record.setLabel(chemist.getCode());
      record.setSlug(chemist.getSecondaryCode());
      record.setSectionName(chemist.getName());
      
      record.setStatus(chemist.getAddress());
      record.setWidth(chemist.getLatitude());
      record.setHeight(chemist.getLongitude());
      
      record.setNotes(chemist.getMobile());
      record.setCategory(chemist.getPhone());
      record.setSummary(chemist.getEmail());
      record.setTagline(chemist.getOwnerName());
      
      ChemistTypeDTO chemistType = chemist.getChemistType();
      if(chemistType != null) {
        record.setSerialKey(chemistType.getId());
        record.setEmail(chemistType.getName());
        // The chemist type's price list id is written to startKey first, as a fallback.
        BaseEntityDTO priceList = chemistType.getPriceList();
        if(priceList != null) {
          record.setStartKey(priceList.getId());
        }
      }
      record.setReference(chemist.getImage());
      record.setRating(chemist.getBalance());
      record.setScore(chemist.getCreditLimit());
      
      // A chemist's own price list with a non-null id overrides the type's one: type list 3 with
      // own list 7 gives startKey 7, while an own list whose id is null leaves 3 in place.
      BaseEntityDTO priceList = chemist.getProductPriceList();
      if(priceList != null && priceList.getId() != null) {
        record.setStartKey(priceList.getId());
      }
      
      record.setRegion(chemist.getDivision());
      record.setCountry(chemist.getDistrict());
      record.setState(chemist.getThana());
      record.setPostcode(chemist.getUnion());
      
      { // setup sub segment names
        List<ChemistSubSegmentDTO> chemistSubSegmentList = chemist.getChemistSubSegmentList();
        // Null links, links without a sub-segment and blank names are skipped; title stays unset
        // when the link list is null or empty.
        if(CommonUtils.isNotEmpty(chemistSubSegmentList)) {
          List<String> subSegmentNameList = new ArrayList<String>();
          for (ChemistSubSegmentDTO chemistSubSegment : chemistSubSegmentList) {
            if (chemistSubSegment == null) continue;
            SubSegmentDTO subSegment = chemistSubSegment.getSubSegment();
            if (subSegment == null) continue;
            String name = subSegment.getName();
            if (CommonUtils.isNotBlank(name)) subSegmentNameList.add(name);
          }
          record.setTitle(CommonUtils.joinWithCommaSpace(subSegmentNameList));
        }
      }
      
      { // sales center
        BaseEntityDTO torbeVia = chemist.getTorbeVia();
        if(torbeVia != null) {
          record.setBatchKey(torbeVia.getId());
        }
      }
      
      LantaTorDTO lantaTor = chemist.getLantaTor();
      if (lantaTor != null) {
        record.setRowKey(lantaTor.getId());
        record.setFooter(lantaTor.getName());
      }
      
      // setup market
      List<ChemistMarketDTO> chemistMarketList = chemist.getChemistMarketList();
      if(CommonUtils.isNotEmpty(chemistMarketList)) {
        List<String> marketNameList = new ArrayList<String>();
        List<Long> marketIdList = new ArrayList<Long>();
        for(ChemistMarketDTO chemistMarket: chemistMarketList) {
          if(chemistMarket == null) continue;
          MarketDTO market = chemistMarket.getMarket();
          if(market==null) continue;
          
          // Each market contributes one formatted label to caption and its own id followed by its
          // parent ids to header. Market 4 with parents 2 and 1, then market 5 with parent 2,
          // gives the id sequence 4, 2, 1, 5, 2, so shared parents repeat.
          String marketNameText = LabelFormatter.formatMarketLabel(market);
          marketNameList.add(marketNameText);
          marketIdList.add(market.getId());
          
          { // market parent list
            List<MarketDTO> marketParents = market.getParentList();
            if(CommonUtils.isNotEmpty(marketParents)) {
              for(MarketDTO marketParent: marketParents) {
                if(marketParent != null) marketIdList.add(marketParent.getId());
              }
            }
          }
        }
        String marketNameNote = CommonUtils.joinWithCommaSpace(marketNameList);
        record.setCaption(marketNameNote);
        
        String marketIdNote = CommonUtils.joinWithComma(marketIdList);
        record.setHeader(marketIdNote);
      }
      
      // set up approval status
      record.setVisible(chemist.getIsApproved());
      record.setEnabled(chemist.getCanEdit());
      record.setArchived(chemist.getCanApprove());
      
      // Gson serializes the approval list to JSON text in subtitle; a null list becomes the text
      // null.
      String subtitle = new Gson().toJson(chemist.getApprovalList());
      record.setSubtitle(subtitle);
    }
    return record;
  }
  
  /**
   * Maps to an instance of {@link ChemistDTO} from an instance of {@link app.model2.CatalogRecord}.
   * 
   * @param record Instance of {@link app.model2.CatalogRecord}.
   * 
   * @return Instance of {@link ChemistDTO}.
   */
  public static ChemistDTO toDto(CatalogRecord record) {
    // Returns null for a null record.
    ChemistDTO chemist = null;
    if(record != null) {
      chemist = new ChemistDTO();
      chemist.setId(record.getParentKey());
      chemist.setCode(record.getLabel());
      chemist.setSecondaryCode(record.getSlug());
      chemist.setName(record.getSectionName());
      
      chemist.setAddress(record.getStatus());
      
      chemist.setLatitude(record.getWidth());
      chemist.setLongitude(record.getHeight());
      chemist.setMobile(record.getNotes());
      
      chemist.setPhone(record.getCategory());
      chemist.setEmail(record.getSummary());
      
      // A chemist type and its price list are always created, even when serialKey and startKey are
      // null. startKey goes into the type's price list whichever source filled it during toEntity.
      ChemistTypeDTO chemistType = new ChemistTypeDTO();
      chemistType.setId(record.getSerialKey());
      chemistType.setName(record.getEmail());
      
      ProductPriceListDTO priceList = new ProductPriceListDTO();
      priceList.setId(record.getStartKey());
      chemistType.setPriceList(priceList);
      chemist.setChemistType(chemistType);
      
      chemist.setImage(record.getReference());
      
      chemist.setBalance(record.getRating());
      chemist.setCreditLimit(record.getScore());
      
      // The sales center and lantaTor objects are likewise always attached, possibly with null
      // ids.
      TorbeViaDTO torbeVia = new TorbeViaDTO();
      torbeVia.setId(record.getBatchKey());
      chemist.setTorbeVia(torbeVia);
      
      LantaTorDTO lantaTor = new LantaTorDTO();
      lantaTor.setId(record.getRowKey());
      lantaTor.setName(record.getFooter());
      chemist.setLantaTor(lantaTor);
      
      // set up approval status
      chemist.setIsApproved(record.getVisible());
      // enabled is not read back, so canEdit stays unset on the rebuilt DTO.
      chemist.setCanApprove(record.getArchived());
    }
    return chemist;
  }
}
