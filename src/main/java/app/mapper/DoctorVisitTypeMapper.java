/*
 * Converts visit type DTOs into GroupItem models, copying id and name.
 */
package app.mapper;

import com.dalveno.generic.dto.DoctorVisitTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.GroupItem;

public class DoctorVisitTypeMapper {
    /**
     * Returns null for a null list. Otherwise the output has one entry per input in the same
     * order, and a null element yields a null entry.
     */
    public static List<GroupItem> toVisitTypeModels(List<DoctorVisitTypeDTO> visitTypeDtoList) {
        List<GroupItem> visitTypeModelList = null;
        if(visitTypeDtoList != null) {
            visitTypeModelList = new ArrayList<>();
            for(DoctorVisitTypeDTO visitTypeDto: visitTypeDtoList) {
                visitTypeModelList.add(toVisitTypeModel(visitTypeDto));
            }
        }
        return visitTypeModelList;
    }

    public static GroupItem toVisitTypeModel(DoctorVisitTypeDTO doctorVisitTypeDTO) {
        GroupItem visitTypeModel = null;
        // Null input gives null rather than an empty GroupItem.
        if(doctorVisitTypeDTO != null) {
            visitTypeModel = new GroupItem();
            visitTypeModel.setId(doctorVisitTypeDTO.getId());
            visitTypeModel.setName(doctorVisitTypeDTO.getName());
        }
        return visitTypeModel;
    }
}
