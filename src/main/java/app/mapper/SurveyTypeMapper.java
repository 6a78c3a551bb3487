package app.mapper;

import com.dalveno.generic.dto.SurveyTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.TeamRecord2;

/**
 * Maps survey types to TeamRecord2, with the id in teamId and the name in teamName.
 */
public class SurveyTypeMapper {

    /**
     * Null input gives null; null entries map to null elements.
     */
    public static List<TeamRecord2> toSurveyTypeModels(List<SurveyTypeDTO> surveyTypeList) {
        if (surveyTypeList == null) return null;
        List<TeamRecord2> models = new ArrayList<>();
        for (SurveyTypeDTO dto : surveyTypeList) {
            models.add(toSurveyTypeModel(dto));
        }
        return models;
    }

    public static TeamRecord2 toSurveyTypeModel(SurveyTypeDTO dto) {
        TeamRecord2 model = null;
        if (dto != null) {
            model = new TeamRecord2();
            model.setTeamId(dto.getId());
            model.setTeamName(dto.getName());
        }
        return model;
    }
}
