/*
 * Converts sub-segment DTOs to SiteRouteRecord models and back, flattening the parent segment into
 * the record's code and description fields. toModelList runs each element through toModel. Both
 * single converters return null for null input.
 */
package app.mapper;

import app.model2.SiteRouteRecord;
import com.dalveno.generic.dto.SegmentDTO;
import com.dalveno.generic.dto.SubSegmentDTO;

import java.util.ArrayList;
import java.util.List;

public class SubSegmentMapper {
  /**
   * Keeps input order and size. Null elements become null entries, empty input gives an empty
   * list, and null input gives null.
   */
  public static List<SiteRouteRecord> toModelList(List<SubSegmentDTO> subSegmentDTOList) {
    List<SiteRouteRecord> subSegmentList = null;
    if (subSegmentDTOList != null) {
      subSegmentList = new ArrayList<>();
      for (SubSegmentDTO subSegmentDTO : subSegmentDTOList) {
        SiteRouteRecord subSegment = toModel(subSegmentDTO);
        subSegmentList.add(subSegment);
      }
    }
    return subSegmentList;
  }

  /**
   * Converts source to destination.
   *
   * @param segmentDTO
   * @return SiteRouteRecord
   */
  public static SiteRouteRecord toModel(SubSegmentDTO segmentDTO) {
    SiteRouteRecord segment = null;
    if (segmentDTO != null) {
      segment = new SiteRouteRecord();
      segment.setRouteId(segmentDTO.getId());
      segment.setName(segmentDTO.getName());
      SegmentDTO mainSegment = segmentDTO.getSegment();
      // A missing parent segment leaves code and description unset instead of failing.
      if (mainSegment != null) {
        segment.setCode(mainSegment.getId());
        segment.setDescription(mainSegment.getName());
      }
    }
    return segment;
  }

  /**
   * Converts source to destination.
   *
   * @param segment
   * @return SubSegmentDTO
   */
  public static SubSegmentDTO toDto(SiteRouteRecord segment) {
    SubSegmentDTO segmentDTO = null;
    if (segment != null) {
      segmentDTO = new SubSegmentDTO();
      segmentDTO.setId(segment.getRouteId());
      segmentDTO.setName(segment.getName());
      // A SegmentDTO is attached even when code and description are null. A DTO without a segment
      // therefore comes back from toModel then toDto with an empty segment rather than none.
      SegmentDTO mainSegmentDTO  = new SegmentDTO();
      mainSegmentDTO.setId(segment.getCode());
      mainSegmentDTO.setName(segment.getDescription());
      segmentDTO.setSegment(mainSegmentDTO);
    }
    return segmentDTO;
  }
}
