/*
 * Flattens the sub-segment links of one or many doctors into AreaRecord rows, one row per non-null
 * link. toSubSegmentModelList concatenates the rows that toSubSegmentModels builds for each
 * doctor.
 */
package app.mapper;

import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorSubSegmentDTO;
import com.dalveno.generic.dto.SegmentDTO;
import com.dalveno.generic.dto.SubSegmentDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.AreaRecord;
import app.util.CommonUtils;

public class DoctorSubSegmentMapper {

    /**
     * Field mapping: regionId is the link id and areaId the doctor id. warehouseId and label are
     * the sub-segment's id and name, and rank and type are the parent segment's id and name.
     * Returns an empty list, never null, for a null doctor or a doctor with no links.
     */
    public static List<AreaRecord> toSubSegmentModels(DoctorDTO doctor) {
        List<AreaRecord> subSegmentList = new ArrayList<>();
        if (doctor != null) {
            List<DoctorSubSegmentDTO> doctorSubSegmentList = doctor.getDoctorSubSegmentList();
            if (CommonUtils.isNotEmpty(doctorSubSegmentList)) {
                for (DoctorSubSegmentDTO doctorSubSegment : doctorSubSegmentList) {
                    if (doctorSubSegment != null) {
                        AreaRecord subSegment = new AreaRecord();
                        subSegment.setRegionId(doctorSubSegment.getId());
                        subSegment.setAreaId(doctor.getId());
                        SubSegmentDTO subSegmentDTO = doctorSubSegment.getSubSegment();
                        if (subSegmentDTO != null) {
                            subSegment.setWarehouseId(subSegmentDTO.getId());
                            subSegment.setLabel(subSegmentDTO.getName());
                            SegmentDTO segmentDTO = subSegmentDTO.getSegment();
                            if(segmentDTO != null) {
                                subSegment.setRank(segmentDTO.getId());
                                subSegment.setType(segmentDTO.getName());
                            }
                        }
                        // A link without a sub-segment, or a sub-segment without a segment, still
                        // yields a row, with those fields left unset.
                        subSegmentList.add(subSegment);
                    }
                }
            }
        }

        return subSegmentList;
    }

    public static List<AreaRecord> toSubSegmentModelList(List<DoctorDTO> doctors) {
        List<AreaRecord> subSubSegmentList = new ArrayList<>();
        if(doctors != null) {
            subSubSegmentList = new ArrayList<>();
            // A null doctor in the list contributes no rows rather than a null entry.
            for(DoctorDTO doctor : doctors) {
                subSubSegmentList.addAll(toSubSegmentModels(doctor));
            }
        }
        return subSubSegmentList;
    }
}
