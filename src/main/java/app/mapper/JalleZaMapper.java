/*
 * Moves an id and name pair between three shapes, with RuleNameRecord in the middle. DTOs and
 * KeyedRecords both become RuleNameRecords, with the id or key in itemId and the name in label.
 * toDto and toNamedItem turn the model back out. A DTO therefore reaches a KeyedRecord only by
 * passing through toModel first.
 */
package app.mapper;

import app.model.KeyedRecord;
import app.model2.RuleNameRecord;
import com.dalveno.generic.dto.JalleZaDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Static converters among JalleZaDTO, RuleNameRecord and KeyedRecord; null input always
 * yields null output.
 */
public class JalleZaMapper {
  /**
   * Converts KeyedRecord to RuleNameRecord.
   * @param designation
   * @return RuleNameRecord
   */
  public static RuleNameRecord toModelFromNamedItem (KeyedRecord designation) {
    RuleNameRecord jalleZa = null;
    if (designation != null) {
      jalleZa = new RuleNameRecord();
      // Reads the KeyedRecord's key into itemId, and toNamedItem passes itemId back as the first
      // constructor argument, so key and itemId round-trip.
      jalleZa.setItemId(designation.getKey());
      jalleZa.setLabel(designation.getName());
    }
    return jalleZa;
  }

  /**
   * Produces one entry per input element, in order. Null elements stay as null entries, and an
   * empty list gives an empty list.
   */
  public static List<RuleNameRecord> toModelList(List<JalleZaDTO> jalleZaDTOList) {
    List<RuleNameRecord> jalleZaList = null;
    if (jalleZaDTOList != null) {
      jalleZaList = new ArrayList<>();
      for (JalleZaDTO jalleZaDTO : jalleZaDTOList) {
        RuleNameRecord jalleZa =  toModel(jalleZaDTO);
        jalleZaList.add(jalleZa);
      }
    }
    return jalleZaList;
  }

  /**
   * Converts source to destination.
   *
   * @param jalleZaDTO
   * @return RuleNameRecord
   */
  public static RuleNameRecord toModel(JalleZaDTO jalleZaDTO) {
    RuleNameRecord jalleZa = null;
    if (jalleZaDTO != null) {
      jalleZa = new RuleNameRecord();
      jalleZa.setItemId(jalleZaDTO.getId());
      jalleZa.setLabel(jalleZaDTO.getName());
    }
    return jalleZa;
  }

  /**
   * Follows the same element-wise rule as toModelList: order is kept and null elements become null
   * KeyedRecords.
   */
  public static List<KeyedRecord> toNamedItemList(List<RuleNameRecord> jalleZaList) {
    List<KeyedRecord> jalleZaDTOList = null;
    if (jalleZaList != null) {
      jalleZaDTOList = new ArrayList<>();
      for (RuleNameRecord jalleZa : jalleZaList) {
        KeyedRecord jalleZaDTO = toNamedItem(jalleZa);
        jalleZaDTOList.add(jalleZaDTO);
      }
    }
    return jalleZaDTOList;
  }

  /**
   * Converts RuleNameRecord to KeyedRecord.
   * @param jalleZa
   * @return KeyedRecord
   */
  public static KeyedRecord toNamedItem(RuleNameRecord jalleZa) {
    return jalleZa != null ?
        new KeyedRecord(jalleZa.getItemId(), jalleZa.getLabel()) : null;
  }

  /**
   * Converts source to destination.
   *
   * @param jalleZa
   * @return JalleZaDTO
   */
  public static JalleZaDTO toDto(RuleNameRecord jalleZa) {
    JalleZaDTO jalleZaDTO = null;
    if (jalleZa != null) {
      jalleZaDTO = new JalleZaDTO();
      jalleZaDTO.setId(jalleZa.getItemId());
      jalleZaDTO.setName(jalleZa.getLabel());
    }
    return jalleZaDTO;
  }
}
