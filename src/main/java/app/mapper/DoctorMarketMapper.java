package app.mapper;

import com.dalveno.generic.dto.DoctorCategoryDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorMarketDTO;
import com.dalveno.generic.dto.MarketDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.PeriodRecord;
import app.model2.ReportRecord;
import app.model2.RuleLabelRecord;
import app.model3.NamedId;

import static app.util.CommonUtils.isNotEmpty;

public class DoctorMarketMapper {

    public static Integer toIntegerId(PeriodRecord model) {
        if (model == null) return null;
        if (model.getEndId() == null) return null;
        return model.getEndId().intValue();
    }

    public static List<Integer> toIntegerIds(List<PeriodRecord> periodRecords) {
        if (periodRecords == null) return null;
        List<Integer> integerIds = new ArrayList<>();
        for (PeriodRecord model : periodRecords) {
            integerIds.add(toIntegerId(model));
        }
        return integerIds;
    }

    public static List<RuleLabelRecord> toMarketModels(List<PeriodRecord> periodRecords) {
        if (periodRecords == null) return null;
        List<RuleLabelRecord> models = new ArrayList<>();
        for (PeriodRecord dto : periodRecords) {
            models.add(toMarketModel(dto));
        }
        return models;
    }

    /**
     * A row without a category id gives null rather than a partly filled record.
     */
    public static RuleLabelRecord toMarketModel(PeriodRecord dto) {
        if (dto == null) return null;
        if (dto.getStartId() == null) return null;
        RuleLabelRecord model = new RuleLabelRecord();
        model.setItemId(dto.getStartId());
        model.setLabel(dto.getNote());
        return model;
    }

    public static List<ReportRecord> toMarketCategoryModels(List<PeriodRecord> periodRecords) {
        if (periodRecords == null) return null;
        List<ReportRecord> models = new ArrayList<>();
        for (PeriodRecord dto : periodRecords) {
            models.add(toMarketCategoryModel(dto));
        }
        return models;
    }

    public static ReportRecord toMarketCategoryModel(PeriodRecord dto) {
        if (dto == null) return null;
        ReportRecord model = new ReportRecord();
        // Carries the market id as parentKey and the link id as sequence.
        model.setParentKey(dto.getBatchId());
        model.setCode(dto.getCode());
        model.setLabel(dto.getLabel());
        model.setSequence(dto.getParentId());
        return model;
    }

    /**
     * Never returns null: a null doctor, or a list that isNotEmpty rejects, gives an empty list,
     * which toAllDoctorMarkets relies on for addAll.
     */
    public static List<PeriodRecord> toDoctorMarketModels(DoctorDTO doctorDto) {
        List<PeriodRecord> marketModels = new ArrayList<>();
        if (doctorDto == null) return marketModels;
        List<DoctorMarketDTO> doctorMarketList = doctorDto.getDoctorMarketList();
        if (!isNotEmpty(doctorMarketList)) return marketModels;
        for (DoctorMarketDTO doctorMarketDto : doctorMarketList) {
            if (doctorMarketDto == null) continue;
            PeriodRecord model = new PeriodRecord();
            model.setParentId(doctorMarketDto.getId());
            model.setOwnerId(doctorDto.getId());
            // market
            MarketDTO marketDto = doctorMarketDto.getMarket();
            // Market and category are each optional. A missing one leaves its fields at the
            // record's defaults, and the row is still added.
            if (marketDto != null) {
                model.setBatchId(marketDto.getId());
                model.setCode(marketDto.getCode());
                model.setLabel(marketDto.getName());
            }
            // category
            DoctorCategoryDTO categoryDto = doctorMarketDto.getCategory();
            if (categoryDto != null) {
                model.setStartId(categoryDto.getId());
                model.setNote(categoryDto.getName());
            }
            // average prescription count
            Integer averagePrescriptionCount = doctorMarketDto.getAveragePrescriptionCount();
            if (averagePrescriptionCount != null) {
                model.setEndId(averagePrescriptionCount.longValue());
            }
            // top doctor
            model.setClosed(doctorMarketDto.getTopDoctor());

            // add item to models
            marketModels.add(model);
        }
        return marketModels;
    }

    public static List<PeriodRecord> toAllDoctorMarkets(List<DoctorDTO> doctorList) {
        List<PeriodRecord> models = new ArrayList<>();
        if (doctorList == null) return models;
        for (DoctorDTO doctorDto : doctorList) {
            models.addAll(toDoctorMarketModels(doctorDto));
        }
        return models;
    }

    public static List<NamedId> toMarketOptions(List<PeriodRecord> marketModels) {
        if (marketModels == null) return null;
        List<NamedId> options = new ArrayList<>();
        for (PeriodRecord model : marketModels) {
            options.add(toMarketOption(model));
        }
        return options;
    }

    public static NamedId toMarketOption(PeriodRecord model) {
        NamedId option = null;
        if (model != null) {
            option = new NamedId();
            // Options are keyed by market id, so two links to the same market give two options
            // with the same id.
            option.setId(model.getBatchId());
            option.setName(model.getLabel());
        }
        return option;
    }
}
