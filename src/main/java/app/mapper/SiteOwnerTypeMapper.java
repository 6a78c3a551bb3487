/*
 * Converts site owner type DTOs to RuleRefRecord models and back by copying id to itemId and name
 * to label. toModelList hands each element to toModel, and both single converters turn null into
 * null rather than throwing.
 */
package app.mapper;

import app.model2.RuleRefRecord;
import com.dalveno.generic.dto.SiteOwnerTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class SiteOwnerTypeMapper {
  /**
   * Returns a new list with exactly one entry per input element, in order, with null entries
   * included. Empty input yields an empty list, and null input yields null.
   */
  public static List<RuleRefRecord> toModelList(List<SiteOwnerTypeDTO> siteOwnerTypeDTOList) {
    List<RuleRefRecord> siteOwnerTypeList = null;
    if (siteOwnerTypeDTOList != null) {
      siteOwnerTypeList = new ArrayList<>();
      for (SiteOwnerTypeDTO siteOwnerTypeDTO : siteOwnerTypeDTOList) {
        RuleRefRecord siteOwnerType = toModel(siteOwnerTypeDTO);
        siteOwnerTypeList.add(siteOwnerType);
      }
    }
    return siteOwnerTypeList;
  }

  /**
   * Converts source to destination.
   * 
   * @param siteOwnerTypeDTO
   * @return RuleRefRecord
   */
  public static RuleRefRecord toModel(SiteOwnerTypeDTO siteOwnerTypeDTO) {
    RuleRefRecord siteOwnerType = null;
    if (siteOwnerTypeDTO != null) {
      siteOwnerType = new RuleRefRecord();
      siteOwnerType.setItemId(siteOwnerTypeDTO.getId());
      siteOwnerType.setLabel(siteOwnerTypeDTO.getName());
    }
    return siteOwnerType;
  }

  /**
   * Converts source to destination.
   * 
   * @param siteOwnerType
   * @return SiteOwnerTypeDTO
   */
  public static SiteOwnerTypeDTO toDto(RuleRefRecord siteOwnerType) {
    SiteOwnerTypeDTO siteOwnerTypeDTO = null;
    if (siteOwnerType != null) {
      siteOwnerTypeDTO = new SiteOwnerTypeDTO();
      siteOwnerTypeDTO.setId(siteOwnerType.getItemId());
      siteOwnerTypeDTO.setName(siteOwnerType.getLabel());
    }
    return siteOwnerTypeDTO;
  }
}
