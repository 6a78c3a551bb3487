/*
 * Converts site type DTOs to RuleEntryRecord models and back, mapping id to itemId and name to
 * label. toModelList delegates each element to toModel, and every method returns null for null
 * input.
 */
package app.mapper;

import app.model2.RuleEntryRecord;
import com.dalveno.generic.dto.SiteTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class SiteTypeMapper {
  /**
   * Order and size follow the input. Null elements become null entries, an empty list gives an
   * empty list, and a null list gives null.
   */
  public static List<RuleEntryRecord> toModelList(List<SiteTypeDTO> siteTypeDTOList) {
    List<RuleEntryRecord> siteTypeList = null;
    if (siteTypeDTOList != null) {
      siteTypeList = new ArrayList<>();
      for (SiteTypeDTO siteTypeDTO : siteTypeDTOList) {
        RuleEntryRecord siteType = toModel(siteTypeDTO);
        siteTypeList.add(siteType);
      }
    }
    return siteTypeList;
  }

  /**
   * Converts source to destination.
   *
   * @param siteTypeDTO
   * @return RuleEntryRecord
   */
  public static RuleEntryRecord toModel(SiteTypeDTO siteTypeDTO) {
    RuleEntryRecord siteType = null;
    if (siteTypeDTO != null) {
      siteType = new RuleEntryRecord();
      siteType.setItemId(siteTypeDTO.getId());
      siteType.setLabel(siteTypeDTO.getName());
    }
    return siteType;
  }

  /**
   * Converts source to destination.
   *
   * @param siteType
   * @return SiteTypeDTO
   */
  public static SiteTypeDTO toDto(RuleEntryRecord siteType) {
    SiteTypeDTO siteTypeDTO = null;
    if (siteType != null) {
      siteTypeDTO = new SiteTypeDTO();
      siteTypeDTO.setId(siteType.getItemId());
      siteTypeDTO.setName(siteType.getLabel());
    }
    return siteTypeDTO;
  }
}
