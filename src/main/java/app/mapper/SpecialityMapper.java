/*
 * Turns speciality DTOs into RuleOptionRecord models, copying id to itemId and name to label. It
 * then turns those models into KeyedRecords by passing itemId and label to the KeyedRecord
 * constructor. No method goes from a model back to a SpecialityDTO, so the DTO only flows inward.
 * Each list method delegates to its single-item converter.
 */
package app.mapper;

import app.model.KeyedRecord;
import app.model2.RuleOptionRecord;
import com.dalveno.generic.dto.SpecialityDTO;

import java.util.ArrayList;
import java.util.List;

public class SpecialityMapper {
  /**
   * Returns one entry per element in input order, with null elements kept as null entries. Null
   * input gives null, and empty input gives an empty list.
   */
  public static List<RuleOptionRecord> toModelList(List<SpecialityDTO> doctorSpecialtyDTOList) {
    List<RuleOptionRecord> doctorSpecialtyList = null;
    if (doctorSpecialtyDTOList != null) {
      doctorSpecialtyList = new ArrayList<>();
      for (SpecialityDTO doctorSpecialtyDTO : doctorSpecialtyDTOList) {
        RuleOptionRecord doctorSpecialty =  toModel(doctorSpecialtyDTO);
        doctorSpecialtyList.add(doctorSpecialty);
      }
    }
    return doctorSpecialtyList;
  }

  /**
   * Converts source to destination.
   *
   * @param doctorSpecialtyDTO
   * @return RuleOptionRecord
   */
  public static RuleOptionRecord toModel(SpecialityDTO doctorSpecialtyDTO) {
    RuleOptionRecord doctorSpecialty = null;
    if (doctorSpecialtyDTO != null) {
      doctorSpecialty = new RuleOptionRecord();
      doctorSpecialty.setItemId(doctorSpecialtyDTO.getId());
      doctorSpecialty.setLabel(doctorSpecialtyDTO.getName());
    }
    return doctorSpecialty;
  }

  /**
   * Follows the same rule as toModelList: order is kept, nulls pass through, and a null list
   * returns null.
   */
  public static List<KeyedRecord> toNamedItemList(List<RuleOptionRecord> doctorSpecialtyList) {
    List<KeyedRecord> doctorSpecialtyDTOList = null;
    if (doctorSpecialtyList != null) {
      doctorSpecialtyDTOList = new ArrayList<>();
      for (RuleOptionRecord doctorSpecialty : doctorSpecialtyList) {
        KeyedRecord doctorSpecialtyDTO = toNamedItem(doctorSpecialty);
        doctorSpecialtyDTOList.add(doctorSpecialtyDTO);
      }
    }
    return doctorSpecialtyDTOList;
  }

  /**
   * Converts source to destination.
   *
   * @param doctorSpecialty
   * @return KeyedRecord
   */
  public static KeyedRecord toNamedItem(RuleOptionRecord doctorSpecialty) {
    return doctorSpecialty != null ?
        new KeyedRecord(doctorSpecialty.getItemId(), doctorSpecialty.getLabel()) : null;
  }
}
