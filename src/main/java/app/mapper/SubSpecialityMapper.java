/*
 * Turns sub speciality DTOs into records, and those records into picker options. Each list method
 * maps item by item and keeps null entries in place.
 */
package app.mapper;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.SubSpecialityDTO;

import java.util.ArrayList;
import java.util.List;

import app.model.KeyedRecord;
import app.model2.SubSpecialityRecord;

/**
 * Maps sub specialities to SubSpecialityRecord: id in parentId, name in title, parent speciality id in
 * position.
 */
public class SubSpecialityMapper {

    public static List<SubSpecialityRecord> toSubSpecialityModels(List<SubSpecialityDTO> subSpecialityList) {
        if (subSpecialityList == null) return null;
        List<SubSpecialityRecord> models = new ArrayList<>();
        for (SubSpecialityDTO dto : subSpecialityList) {
            models.add(toSubSpecialityModel(dto));
        }
        return models;
    }

    public static SubSpecialityRecord toSubSpecialityModel(SubSpecialityDTO dto) {
        SubSpecialityRecord model = null;
        if (dto != null) {
            model = new SubSpecialityRecord();
            model.setParentId(dto.getId());
            model.setTitle(dto.getName());
            BaseEntityDTO speciality = dto.getSpeciality();
            // Without a speciality, position keeps the record's default.
            if (speciality != null) model.setPosition(speciality.getId());
        }
        return model;
    }

    /**
     * A null list gives null, and null records map to null options.
     */
    public static List<KeyedRecord> toOptions(List<SubSpecialityRecord> models) {
        if (models == null) return null;
        List<KeyedRecord> options = new ArrayList<>();
        for (SubSpecialityRecord model : models) {
            options.add(toOption(model));
        }
        return options;
    }

    /**
     * The option pairs the stored sub speciality id with its name. The parent speciality id held
     * in position is not carried into the option.
     */
    public static KeyedRecord toOption(SubSpecialityRecord model) {
        return model != null ? new KeyedRecord(model.getParentId(), model.getTitle()) : null;
    }

}
