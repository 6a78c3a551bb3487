/*
 * Converts doctor image type DTOs to ArchiveRecord models and back. The id goes into ownerId, the
 * name into title, and the DTO's required flag into the record's archived field. toModelList runs
 * each element through toModel, and each method answers null input with null.
 */
package app.mapper;

import app.model2.ArchiveRecord;
import com.dalveno.generic.dto.DoctorImageTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class DoctorImageTypeMapper {
  /**
   * Output matches the input element by element, in order, and null elements map to null entries.
   * An empty list yields an empty list, and a null list yields null.
   */
  public static List<ArchiveRecord> toModelList(List<DoctorImageTypeDTO> doctorImageTypeDTOList) {
    List<ArchiveRecord> doctorImageTypeList = null;
    if (doctorImageTypeDTOList != null) {
      doctorImageTypeList = new ArrayList<>();
      for (DoctorImageTypeDTO doctorImageTypeDTO : doctorImageTypeDTOList) {
        ArchiveRecord doctorImageType = toModel(doctorImageTypeDTO);
        doctorImageTypeList.add(doctorImageType);
      }
    }
    return doctorImageTypeList;
  }

  /**
   * Converts source to destination.
   *
   * @param doctorImageTypeDTO
   * @return ArchiveRecord
   */
  public static ArchiveRecord toModel(DoctorImageTypeDTO doctorImageTypeDTO) {
    ArchiveRecord doctorImageType = null;
    if (doctorImageTypeDTO != null) {
      doctorImageType = new ArchiveRecord();
      doctorImageType.setOwnerId(doctorImageTypeDTO.getId());
      doctorImageType.setTitle(doctorImageTypeDTO.getName());
      // The required flag travels in archived, and toDto reads it back from the same field, so
      // these two lines must change together.
      doctorImageType.setArchived(doctorImageTypeDTO.getRequired());
    }
    return doctorImageType;
  }

  /**
   * Converts source to destination.
   *
   * @param doctorImageType
   * @return DoctorImageTypeDTO
   */
  public static DoctorImageTypeDTO toDto(ArchiveRecord doctorImageType) {
    DoctorImageTypeDTO doctorImageTypeDTO = null;
    if (doctorImageType != null) {
      doctorImageTypeDTO = new DoctorImageTypeDTO();
      doctorImageTypeDTO.setId(doctorImageType.getOwnerId());
      doctorImageTypeDTO.setName(doctorImageType.getTitle());
      doctorImageTypeDTO.setRequired(doctorImageType.getArchived());
    }
    return doctorImageTypeDTO;
  }
}
