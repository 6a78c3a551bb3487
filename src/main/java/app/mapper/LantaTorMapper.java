package app.mapper;

import app.model2.LantaTor;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.LantaTorDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Static converters between LantaTorDTO and LantaTor; every method returns null
 * for null input rather than throwing.
 */
public class LantaTorMapper {
  /**
   * A null list gives null, not an empty list; null elements in the list become null entries, so
   * the output size always equals the input size.
   */
  public static List<LantaTor> toModelList(List<LantaTorDTO> lantaTorDTOList) {
    List<LantaTor> lantaTorList = null;
    if (lantaTorDTOList != null) {
      lantaTorList = new ArrayList<>();
      for (LantaTorDTO lantaTorDTO : lantaTorDTOList) {
        LantaTor lantaTor = toModel(lantaTorDTO);
        lantaTorList.add(lantaTor);
      }
    }
    return lantaTorList;
  }

  /**
   * Converts source to destination.
   * 
   * @param lantaTorDTO
   * @return LantaTor
   */
  public static LantaTor toModel(LantaTorDTO lantaTorDTO) {
    LantaTor lantaTor = null;
    if (lantaTorDTO != null) {
      lantaTor = new LantaTor();
      // The DTO id is stored as the route id on the model.
      lantaTor.setRouteId(lantaTorDTO.getId());
      lantaTor.setName(lantaTorDTO.getName());
      lantaTor.setCode(lantaTorDTO.getCode());
      // The sales center is kept only by id; its other fields are dropped, and a missing sales
      // center leaves the model's id unset.
      BaseEntityDTO torbeViaDTO = lantaTorDTO.getTorbeVia();
      if (torbeViaDTO != null) {
        lantaTor.setTorbeViaId(torbeViaDTO.getId());
      }
    }
    return lantaTor;
  }

  /**
   * Converts source to destination.
   * 
   * @param lantaTor
   * @return LantaTorDTO
   */
  public static LantaTorDTO toDto(LantaTor lantaTor) {
    LantaTorDTO lantaTorDTO = null;
    if (lantaTor != null) {
      lantaTorDTO = new LantaTorDTO();
      // Only the id travels back to the DTO; name, code and sales center are left unset, so
      // toModel(toDto(x)) keeps only the route id.
      lantaTorDTO.setId(lantaTor.getRouteId());
    }
    return lantaTorDTO;
  }
}
