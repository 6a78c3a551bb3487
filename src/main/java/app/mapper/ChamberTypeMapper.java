package app.mapper;

import com.dalveno.generic.dto.ChamberTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.TaskRecord;

/**
 * 
 * Mapper for converting between {@link ChamberTypeDTO} and {@link app.model2.TaskRecord}.
 *
 */
public class ChamberTypeMapper {

  /**
   * Maps to a list of {@link app.model2.TaskRecord} from a list of {@link ChamberTypeDTO}.
   * 
   * @param chamberTypeList List of chamberType DTO.
   * 
   * @return List of chamber type records.
   */
  public static List<TaskRecord> toEntityList(List<ChamberTypeDTO> chamberTypeList) {
    // Null input gives null; null elements become null entries at the same index.
    List<TaskRecord> recordList = null;
    if (chamberTypeList != null) {
      recordList = new ArrayList<TaskRecord>();
      for (ChamberTypeDTO chamberType : chamberTypeList) {
        recordList.add(ChamberTypeMapper.toEntity(chamberType));
      }
    }
    return recordList;
  }

  /**
   * Maps to a {@link app.model2.TaskRecord} from a {@link ChamberTypeDTO}.
   * 
   * @param chamberType Instance of {@link ChamberTypeDTO}
   * 
   * @return Instance of {@link app.model2.TaskRecord}
   */
  public static TaskRecord toEntity(ChamberTypeDTO chamberType) {
    TaskRecord record = null;
    if (chamberType != null) {
      record = new TaskRecord();
      // Id goes into the parent key and name into the label; toDto reads back the same two fields.
      record.setParentKey(chamberType.getId());
      record.setLabel(chamberType.getName());
    }
    return record;
  }

  /**
   * Maps to an instance of {@link ChamberTypeDTO} from an instance of {@link app.model2.TaskRecord}.
   * 
   * @param record Instance of {@link app.model2.TaskRecord}.
   * 
   * @return Instance of {@link ChamberTypeDTO}.
   */
  public static ChamberTypeDTO toDto(TaskRecord record) {
    ChamberTypeDTO chamberType = null;
    if (record != null) {
      chamberType = new ChamberTypeDTO();
      chamberType.setId(record.getParentKey());
      chamberType.setName(record.getLabel());
    }
    return chamberType;
  }
}
