/*
 * Flattens each doctor's brand links into CountedRecord rows, one row per link that has a product
 * brand. toAllDoctorBrandModels joins the per-doctor results into one flat list, in input order.
 */
package app.mapper;

import com.dalveno.generic.dto.DoctorBrandDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.ProductBrandDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.CountedRecord;

import static app.util.CommonUtils.isNotEmpty;

public class DoctorBrandMapper {

    /**
     * Never returns null: a null doctor, or a brand list that isNotEmpty rejects, gives an empty
     * list. This lets toAllDoctorBrandModels call addAll without checks.
     */
    public static List<CountedRecord> toDoctorBrandModels(DoctorDTO doctorDto) {
        List<CountedRecord> models = new ArrayList<>();
        if (doctorDto == null) return models;
        List<DoctorBrandDTO> doctorBrandList = doctorDto.getDoctorBrandList();
        if (!isNotEmpty(doctorBrandList)) return models;
        for (DoctorBrandDTO doctorBrandDto : doctorBrandList) {
            ProductBrandDTO productBrandDto = doctorBrandDto.getProductBrand();
            // Links with no product brand are dropped, so the result can be shorter than the
            // doctor's brand list.
            if (productBrandDto == null) continue;
            CountedRecord model = new CountedRecord();
            model.setOwnerId(doctorBrandDto.getId());
            model.setParentId(doctorDto.getId());
            model.setGroupId(productBrandDto.getId());
            model.setLabel(productBrandDto.getName());
            model.setCount(doctorBrandDto.getPriority());
            models.add(model);
        }
        return models;
    }

    public static List<CountedRecord> toAllDoctorBrandModels(List<DoctorDTO> doctorList) {
        List<CountedRecord> models = new ArrayList<>();
        if (doctorList == null) return models;
        for (DoctorDTO dto : doctorList) {
            models.addAll(toDoctorBrandModels(dto));
        }
        return models;
    }
}
