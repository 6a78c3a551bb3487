package app.mapper;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.SubSpecialityDTO;

import java.util.ArrayList;
import java.util.List;

import app.model.KeyedRecord;
import app.model2.ItemRecord2;

/**
 * Maps sub specialities to ItemRecord2: id in parentId, name in title, parent speciality id in
 * position.
 */
public class SubSpecialityMapper {

    /**
     * Null input gives null; null entries map to null elements.
     */
    public static List<ItemRecord2> toSubSpecialityModels(List<SubSpecialityDTO> subSpecialityList) {
        if (subSpecialityList == null) return null;
        List<ItemRecord2> models = new ArrayList<>();
        for (SubSpecialityDTO dto : subSpecialityList) {
            models.add(toSubSpecialityModel(dto));
        }
        return models;
    }

    public static ItemRecord2 toSubSpecialityModel(SubSpecialityDTO dto) {
        ItemRecord2 model = null;
        if (dto != null) {
            model = new ItemRecord2();
            model.setParentId(dto.getId());
            model.setTitle(dto.getName());
            BaseEntityDTO speciality = dto.getSpeciality();
            // Position stays unset when the sub speciality has no speciality.
            if (speciality != null) model.setPosition(speciality.getId());
        }
        return model;
    }

    public static List<KeyedRecord> toOptions(List<ItemRecord2> models) {
        if (models == null) return null;
        List<KeyedRecord> options = new ArrayList<>();
        for (ItemRecord2 model : models) {
            options.add(toOption(model));
        }
        return options;
    }

    /**
     * Option key is the sub speciality id, since parentId holds it.
     */
    public static KeyedRecord toOption(ItemRecord2 model) {
        return model != null ? new KeyedRecord(model.getParentId(), model.getTitle()) : null;
    }

}
