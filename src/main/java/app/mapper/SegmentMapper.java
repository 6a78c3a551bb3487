/*
 * Converts segment DTOs into FlagRecord models. The id goes to the group id and the name to the
 * title. The doctor, chemist and product usage flags go to active, pinned and hidden. A null list
 * returns null, and a null element gives a null entry.
 */
package app.mapper;

import com.dalveno.generic.dto.SegmentDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.FlagRecord;

public class SegmentMapper {

	public static List<FlagRecord> toSegments(List<SegmentDTO> segmentList) {
		if (segmentList == null) {
			return null;
		}
		List<FlagRecord> list = new ArrayList<>();
		for (SegmentDTO segment : segmentList) {
			list.add(toSegment(segment));
		}
		return list;
	}

	public static FlagRecord toSegment(SegmentDTO segment) {
		FlagRecord segmentModel = null;
		if (segment != null) {
			segmentModel = new FlagRecord();
			segmentModel.setGroupId(segment.getId());
			segmentModel.setTitle(segment.getName());
			segmentModel.setActive(segment.getForDoctor());
			segmentModel.setPinned(segment.getForChemist());
			segmentModel.setHidden(segment.getForProduct());
		}
		return segmentModel;
	}

}
