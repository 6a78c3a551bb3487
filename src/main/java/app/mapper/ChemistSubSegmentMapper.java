/*
 * Moves chemist sub-segment data between three shapes. The chemist DTO's nested sub-segment list
 * is flattened into ProjectRecord rows, those rows become SiteRouteRecord models, and the models
 * turn back into ChemistSubSegmentDTO objects. The extract methods return empty lists for null
 * input, while the to... list converters return null. The link id travels from the ProjectRecord
 * parent key to the SiteRouteRecord sort order and then back to the DTO id.
 */
package app.mapper;

import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.ChemistSubSegmentDTO;
import com.dalveno.generic.dto.SegmentDTO;
import com.dalveno.generic.dto.SubSegmentDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.ProjectRecord;
import app.model2.SiteRouteRecord;
import app.util.CommonUtils;

public class ChemistSubSegmentMapper {

	/**
	 * returns Chemist SubSegment DTO using Chemist SubSegment model object
	 *
	 * @param chemistSubSegmentWrapper
	 * @return
	 */
	public static ChemistSubSegmentDTO toChemistSubSegmentDto(SiteRouteRecord chemistSubSegmentWrapper) {
		ChemistSubSegmentDTO chemistSubSegmentDTO = null;
		if (chemistSubSegmentWrapper != null) {
			chemistSubSegmentDTO = new ChemistSubSegmentDTO();
			// The DTO id comes from the sort order field. toChemistSubSegment fills that field
			// from the ProjectRecord parent key, which extractSubSegments sets to the chemist
			// sub-segment link id.
			chemistSubSegmentDTO.setId(chemistSubSegmentWrapper.getSortOrder());
			// The deleted flag takes the value of the record's active field.
			chemistSubSegmentDTO.setDeleted(chemistSubSegmentWrapper.getActive());
			// The nested sub-segment DTO is built from this same record by SubSegmentMapper.
			chemistSubSegmentDTO.setSubSegment(SubSegmentMapper.toDto(chemistSubSegmentWrapper));
		}
		return chemistSubSegmentDTO;
	}

	/**
	 * @param chemistSubSegmentWrappers
	 * @return
	 */
	public static List<ChemistSubSegmentDTO> toChemistSubSegmentDtos(List<SiteRouteRecord> chemistSubSegmentWrappers) {
		// A null list returns null, and each null element becomes a null DTO entry.
		if (chemistSubSegmentWrappers == null) {
			return null;
		}
		List<ChemistSubSegmentDTO> list = new ArrayList<>();
		for (SiteRouteRecord chemistSubSegmentWrapper : chemistSubSegmentWrappers) {
			list.add(toChemistSubSegmentDto(chemistSubSegmentWrapper));
		}
		return list;
	}

	/**
	 * @param chemistSubSegmentPeriodWrappers
	 * @return
	 */
	public static List<SiteRouteRecord> toChemistSubSegments(List<ProjectRecord> chemistSubSegmentPeriodWrappers) {
		if (chemistSubSegmentPeriodWrappers == null) {
			return null;
		}
		List<SiteRouteRecord> list = new ArrayList<>();
		for (ProjectRecord chemistSubSegmentPeriodWrapper : chemistSubSegmentPeriodWrappers) {
			list.add(toChemistSubSegment(chemistSubSegmentPeriodWrapper));
		}
		return list;
	}

	/**
	 * returns Chemist SubSegment model object using Chemist SubSegment wrapper
	 * object
	 *
	 * @param chemistSubSegmentWrapper
	 * @return
	 */
	public static SiteRouteRecord toChemistSubSegment(ProjectRecord chemistSubSegmentWrapper) {
		SiteRouteRecord chemistSubSegment = null;
		if (chemistSubSegmentWrapper != null) {
			chemistSubSegment = new SiteRouteRecord();
			// Per extractSubSegments, the row key and label hold the sub-segment id and name, and
			// the serial key and slug hold the parent segment id and name.
			chemistSubSegment.setRouteId(chemistSubSegmentWrapper.getRowKey());
			chemistSubSegment.setName(chemistSubSegmentWrapper.getLabel());
			chemistSubSegment.setCode(chemistSubSegmentWrapper.getSerialKey());
			chemistSubSegment.setDescription(chemistSubSegmentWrapper.getSlug());
			chemistSubSegment.setSortOrder(chemistSubSegmentWrapper.getParentKey());
		}
		return chemistSubSegment;
	}

	/**
	 * Extracts and returns list of associated Chemist SubSegment Wrapper model
	 * objects from Chemist DTO object
	 * 
	 * @param chemistDTO
	 * @return
	 */
	public static List<ProjectRecord> extractSubSegments(ChemistDTO chemistDTO) {
		// The result list is created before the null check, so a null chemist yields an empty
		// list, never null.
		List<ProjectRecord> chemistSubSegments = new ArrayList<>();
		if (chemistDTO == null) {
			return chemistSubSegments;
		}
		List<ChemistSubSegmentDTO> chemistSubSegmentList = chemistDTO.getChemistSubSegmentList();
		if (CommonUtils.isNotEmpty(chemistSubSegmentList)) {
			for (ChemistSubSegmentDTO chemistSubSegment : chemistSubSegmentList) {
				// Null link entries are dropped rather than emitted as empty rows.
				if (chemistSubSegment == null) {
					continue;
				}
				ProjectRecord chemistSubSegmentWrapper = new ProjectRecord();
				// Both keys are set before the nested null checks, so a row is added even when the
				// sub-segment is missing. Such a row carries only these two keys.
				chemistSubSegmentWrapper.setParentKey(chemistSubSegment.getId());
				chemistSubSegmentWrapper.setBatchKey(chemistDTO.getId());
				SubSegmentDTO subSegmentDTO = chemistSubSegment.getSubSegment();
				// A missing sub-segment leaves the row key, label and segment fields unset. A
				// missing segment leaves only the serial key and slug unset.
				if (subSegmentDTO != null) {
					chemistSubSegmentWrapper.setRowKey(subSegmentDTO.getId());
					chemistSubSegmentWrapper.setLabel(subSegmentDTO.getName());
					SegmentDTO segmentDTO = subSegmentDTO.getSegment();
					if (segmentDTO != null) {
						chemistSubSegmentWrapper.setSerialKey(segmentDTO.getId());
						chemistSubSegmentWrapper.setSlug(segmentDTO.getName());
					}
				}
				chemistSubSegments.add(chemistSubSegmentWrapper);
			}
		}
		return chemistSubSegments;
	}

	/**
	 * Extracts and returns list of associated Chemist SubSegment Wrapper model
	 * objects from list of Chemist DTO objects
	 * 
	 * @param chemistDTOList
	 * @return
	 */
	public static List<ProjectRecord> extractAllSubSegments(List<ChemistDTO> chemistDTOList) {
		List<ProjectRecord> chemistSubSegments = new ArrayList<>();
		if (chemistDTOList == null) {
			return chemistSubSegments;
		}
		// Rows from every chemist are appended in input order, so chemists with 2 and 3
		// sub-segments give 5 rows. A null chemist adds nothing because extractSubSegments returns
		// an empty list for it.
		for (ChemistDTO chemistDTO : chemistDTOList) {
			List<ProjectRecord> extractedSubSegments = extractSubSegments(chemistDTO);
			chemistSubSegments.addAll(extractedSubSegments);
		}
		return chemistSubSegments;
	}
}
