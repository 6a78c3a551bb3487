/*
 * Converts doctor category DTOs to RuleLabelRecord models and back, copying id into itemId and
 * name into label. toModelList hands each element to toModel, so each direction's field mapping
 * lives in one method. Every method returns null for null input instead of throwing.
 */
package app.mapper;

import app.model2.RuleLabelRecord;
import com.dalveno.generic.dto.DoctorCategoryDTO;

import java.util.ArrayList;
import java.util.List;

public class DoctorCategoryMapper {
  /**
   * Builds a new list with one entry per input element, in order. A null element becomes a null
   * entry and duplicates stay. An empty list gives an empty list, and a null list gives null.
   */
  public static List<RuleLabelRecord> toModelList(
      List<DoctorCategoryDTO> doctorCategoryDTOList) {
    List<RuleLabelRecord> doctorCategoryList = null;
    if (doctorCategoryDTOList != null) {
      doctorCategoryList = new ArrayList<>();
      for (DoctorCategoryDTO doctorCategoryDTO : doctorCategoryDTOList) {
        RuleLabelRecord doctorCategory = toModel(doctorCategoryDTO);
        doctorCategoryList.add(doctorCategory);
      }
    }
    return doctorCategoryList;
  }

  /**
   * Converts source to destination.
   *
   * @param doctorCategoryDTO
   * @return RuleLabelRecord
   */
  public static RuleLabelRecord toModel(DoctorCategoryDTO doctorCategoryDTO) {
    RuleLabelRecord doctorCategory = null;
    if (doctorCategoryDTO != null) {
      doctorCategory = new RuleLabelRecord();
      doctorCategory.setItemId(doctorCategoryDTO.getId());
      doctorCategory.setLabel(doctorCategoryDTO.getName());
    }
    return doctorCategory;
  }

  /**
   * Converts source to destination.
   *
   * @param doctorCategory
   * @return DoctorCategoryDTO
   */
  public static DoctorCategoryDTO toDto(RuleLabelRecord doctorCategory) {
    DoctorCategoryDTO doctorCategoryDTO = null;
    if (doctorCategory != null) {
      doctorCategoryDTO = new DoctorCategoryDTO();
      doctorCategoryDTO.setId(doctorCategory.getItemId());
      doctorCategoryDTO.setName(doctorCategory.getLabel());
    }
    return doctorCategoryDTO;
  }
}
