/*
 * Converts tour type DTOs to ContactRecord models and back, carrying the id in parentKey and the
 * name in label.
 */
package app.mapper;

import com.dalveno.generic.dto.TourTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.ContactRecord;

public class TourTypeMapper {

    /**
     * Returns null for a null list. A null element maps to a null entry, so sizes and order match
     * the input.
     */
    public static List<ContactRecord> toTourTypeModels(List<TourTypeDTO> tourTypeDtoList) {
        List<ContactRecord> tourTypeModelList = null;
        if(tourTypeDtoList != null) {
            tourTypeModelList = new ArrayList<>();
            for(TourTypeDTO tourTypeDto: tourTypeDtoList) {
                tourTypeModelList.add(toTourTypeModel(tourTypeDto));
            }
        }
        return tourTypeModelList;
    }

    public static ContactRecord toTourTypeModel(TourTypeDTO tourTypeDTO) {
        ContactRecord tourTypeModel = null;
        if(tourTypeDTO != null) {
            tourTypeModel = new ContactRecord();
            tourTypeModel.setParentKey(tourTypeDTO.getId());
            tourTypeModel.setLabel(tourTypeDTO.getName());
        }
        return tourTypeModel;
    }

    /**
     * The reverse of toTourTypeModel: a null model gives null, otherwise a DTO with only id and
     * name set.
     */
    public static TourTypeDTO toTourTypeDto(ContactRecord tourTypeModel) {
        TourTypeDTO tourTypeDTO = null;
        if(tourTypeModel != null) {
            tourTypeDTO = new TourTypeDTO();
            tourTypeDTO.setId(tourTypeModel.getParentKey());
            tourTypeDTO.setName(tourTypeModel.getLabel());
        }
        return tourTypeDTO;
    }
}
