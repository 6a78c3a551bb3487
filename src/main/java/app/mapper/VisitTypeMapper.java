package app.mapper;

import com.dalveno.generic.dto.VisitTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.SessionRecord;

/**
 * 
 * Mapper for converting between {@link VisitTypeDTO} and {@link app.model2.SessionRecord}.
 *
 */
public class VisitTypeMapper {

  /**
   * Maps to a list of {@link app.model2.SessionRecord} from a list of {@link VisitTypeDTO}.
   * 
   * @param visitTypeList List of visitType DTO.
   * 
   * @return List of visitType records.
   */
  public static List<SessionRecord> toEntityList(List<VisitTypeDTO> visitTypeList) {
    // Null input gives null; null elements map to null entries at the same position.
    List<SessionRecord> recordList = null;
    if (visitTypeList != null) {
      recordList = new ArrayList<SessionRecord>();
      for (VisitTypeDTO visitType : visitTypeList) {
        recordList.add(VisitTypeMapper.toEntity(visitType));
      }
    }
    return recordList;
  }

  /**
   * Maps to a {@link app.model2.SessionRecord} from a {@link VisitTypeDTO}.
   * 
   * @param visitType Instance of {@link VisitTypeDTO}
   * 
   * @return Instance of {@link app.model2.SessionRecord}
   */
  public static SessionRecord toEntity(VisitTypeDTO visitType) {
    SessionRecord record = null;
    if (visitType != null) {
      record = new SessionRecord();
      record.setParentKey(visitType.getId());
      record.setLabel(visitType.getName());
      
      // The three "required" flags are carried in the record's active, verified and locked fields.
      record.setActive(visitType.getCustomerRequired());
      record.setVerified(visitType.getDoctorRequired());
      record.setLocked(visitType.getSiteRequired());

    }
    return record;
  }

  /**
   * Maps to a {@link VisitTypeDTO} from a {@link app.model2.SessionRecord}.
   * 
   * @param record Instance of {@link app.model2.SessionRecord}
   * 
   * @return Instance of {@link VisitTypeDTO}
   */
  public static VisitTypeDTO toDto(SessionRecord record) {
    VisitTypeDTO visitType = null;
    if (record != null) {
      visitType = new VisitTypeDTO();
      // Only id and name come back; the three required flags are not restored.
      visitType.setId(record.getParentKey());
      visitType.setName(record.getLabel());
    }
    return visitType;
  }
}
