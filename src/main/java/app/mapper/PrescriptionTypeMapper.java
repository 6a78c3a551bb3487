package app.mapper;

import com.dalveno.generic.dto.PrescriptionTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.TagRecord;

/**
 * 
 * Mapper for converting between {@link PrescriptionTypeDTO} and {@link app.model2.TagRecord}.
 *
 */
public class PrescriptionTypeMapper {

  /**
   * Maps to a list of {@link app.model2.TagRecord} from a list of {@link PrescriptionTypeDTO}.
   * 
   * @param prescriptionTypeList List of prescriptionType DTO.
   * 
   * @return List of prescription type records.
   */
  public static List<TagRecord> toEntityList(List<PrescriptionTypeDTO> prescriptionTypeList) {
    // Null input gives null; null elements map to null entries, keeping size and order.
    List<TagRecord> recordList = null;
    if (prescriptionTypeList != null) {
      recordList = new ArrayList<TagRecord>();
      for (PrescriptionTypeDTO prescriptionType : prescriptionTypeList) {
        recordList.add(PrescriptionTypeMapper.toEntity(prescriptionType));
      }
    }
    return recordList;
  }

  /**
   * Maps to a {@link app.model2.TagRecord} from a {@link PrescriptionTypeDTO}.
   * 
   * @param prescriptionType Instance of {@link PrescriptionTypeDTO}
   * 
   * @return Instance of {@link app.model2.TagRecord}
   */
  public static TagRecord toEntity(PrescriptionTypeDTO prescriptionType) {
    TagRecord record = null;
    if (prescriptionType != null) {
      record = new TagRecord();
      // Only id and name are carried; there is no reverse mapping in this class.
      record.setParentKey(prescriptionType.getId());
      record.setLabel(prescriptionType.getName());
    }
    return record;
  }
}
