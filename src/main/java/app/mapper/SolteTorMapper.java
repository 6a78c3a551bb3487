/*
 * Copies solte tor entries to and from UserRecord, keeping the id in parentKey and the purpose in
 * label, so a round trip through both methods keeps these two values.
 */
package app.mapper;

import com.dalveno.generic.dto.SolteTorDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.UserRecord;

public class SolteTorMapper {

    /**
     * A null list gives null. A null entry maps to a null record, so the result keeps the input's
     * size and order.
     */
    public static List<UserRecord> toSolteTorModels(List<SolteTorDTO> solteTorList) {
        if (solteTorList == null) return null;
        List<UserRecord> models = new ArrayList<>();
        for (SolteTorDTO dto : solteTorList) {
            models.add(toSolteTorModel(dto));
        }
        return models;
    }

    public static UserRecord toSolteTorModel(SolteTorDTO dto) {
        UserRecord model = null;
        if (dto != null) {
            model = new UserRecord();
            model.setParentKey(dto.getId());
            model.setLabel(dto.getPurpose());
        }
        return model;
    }

    /**
     * Inverse of toSolteTorModel, reading the same two fields back.
     */
    public static SolteTorDTO toSolteTorDto(UserRecord model) {
        SolteTorDTO dto = null;
        if (model != null) {
            dto = new SolteTorDTO();
            dto.setId(model.getParentKey());
            dto.setPurpose(model.getLabel());
        }
        return dto;
    }
}
