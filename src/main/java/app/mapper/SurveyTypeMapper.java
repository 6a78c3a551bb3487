/*
 * Converts survey type DTOs into records one item at a time.
 */
package app.mapper;

import com.dalveno.generic.dto.SurveyTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.SurveyTypeRecord;

/**
 * Maps survey types to SurveyTypeRecord, with the id in teamId and the name in teamName.
 */
public class SurveyTypeMapper {

    /**
     * A null list gives null. Null entries become null records, so the result keeps the input's
     * size and order.
     */
    public static List<SurveyTypeRecord> toSurveyTypeModels(List<SurveyTypeDTO> surveyTypeList) {
        if (surveyTypeList == null) return null;
        List<SurveyTypeRecord> models = new ArrayList<>();
        for (SurveyTypeDTO dto : surveyTypeList) {
            models.add(toSurveyTypeModel(dto));
        }
        return models;
    }

    public static SurveyTypeRecord toSurveyTypeModel(SurveyTypeDTO dto) {
        SurveyTypeRecord model = null;
        if (dto != null) {
            model = new SurveyTypeRecord();
            model.setTeamId(dto.getId());
            model.setTeamName(dto.getName());
        }
        return model;
    }
}
