package app.mapper;

import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.ChamberTypeDTO;
import com.dalveno.generic.dto.DoctorDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.ProductRecord;
import app.util.CommonUtils;

/**
 * Mapper for converting between {@link ChamberDTO} and {@link app.model2.ProductRecord}.
 */
public class ChamberMapper {

    /**
     * Maps to a list of {@link app.model2.ProductRecord} from the chambers of a {@link DoctorDTO}.
     *
     * @param doctorDCR DTO instance.
     * @return List of chamber records.
     */
    public static List<ProductRecord> toChamberEntities(DoctorDTO doctorDCR) {
        // Always returns a list, empty when the doctor is null or has no chambers, unlike the list
        // mappers that return null.
        List<ProductRecord> chamberEntityList = new ArrayList<>();
        if (doctorDCR != null) {
            List<ChamberDTO> chamberList = doctorDCR.getChamberList();
            if (CommonUtils.isNotEmpty(chamberList)) {
                for (ChamberDTO chamber : chamberList) {
                    // Null chambers are dropped, so the result can be shorter than the chamber
                    // list.
                    if (chamber == null) continue;

                    ProductRecord chamberEntity = new ProductRecord();
                    chamberEntity.setBatchKey(chamber.getId());
                    // The owner key ties each chamber record to its doctor, and toDto rebuilds a
                    // doctor holding only this id.
                    chamberEntity.setOwnerKey(doctorDCR.getId());

                    ChamberTypeDTO chamberType = chamber.getChamberType();
                    if (chamberType != null) {
                        chamberEntity.setParentKey(chamberType.getId());
                        chamberEntity.setLabel(chamberType.getName());
                    }

                    chamberEntity.setDescription(chamber.getName());
                    chamberEntity.setSku(chamber.getAddress());
                    chamberEntity.setUnitName(chamber.getPhone());
                    chamberEntity.setCount(chamber.getPracticeDayCount());
                    chamberEntity.setCategory(chamber.getRemarks());
                    // Latitude goes into price and longitude into weight; toDto reverses the same
                    // pairing.
                    chamberEntity.setPrice(chamber.getLatitude());
                    chamberEntity.setWeight(chamber.getLongitude());
                    chamberEntity.setNotes(chamber.getImage());
                    chamberEntityList.add(chamberEntity);
                }
            }
        }
        return chamberEntityList;
    }

    /**
     * Map to chamber entity list from doctor DCR list.
     *
     * @param doctorDCRList DoctorDCR DTO list
     * @return Chamber entity list.
     */
    public static List<ProductRecord> toChamberEntitiesFromDoctors(List<DoctorDTO> doctorDCRList) {
        List<ProductRecord> chamberEntityList = new ArrayList<ProductRecord>();
        if (doctorDCRList != null) {
            for (DoctorDTO doctorDCR : doctorDCRList) {
                List<ProductRecord> entities = ChamberMapper.toChamberEntities(doctorDCR);
                // Doctors that are null or have no chambers add nothing; results are concatenated
                // in doctor order.
                chamberEntityList.addAll(entities);
            }
        }
        return chamberEntityList;
    }

    /**
     * Maps to a {@link app.model2.ProductRecord} from a {@link ChamberDTO}.
     *
     * @param chamber Chamber DTO instance.
     * @return A {@link app.model2.ProductRecord} instance.
     */
    public static ProductRecord toEntity(ChamberDTO chamber) {
        ProductRecord record = null;
        if (chamber != null) {
            record = new ProductRecord();
            record.setBatchKey(chamber.getId());
            record.setDescription(chamber.getName());
            record.setSku(chamber.getAddress());
            record.setUnitName(chamber.getPhone());
            record.setCount(chamber.getPracticeDayCount());
            record.setCategory(chamber.getRemarks());

            if (chamber.getChamberType() != null) {
                record.setParentKey(chamber.getChamberType().getId());
                record.setLabel(chamber.getChamberType().getName());
            }
            record.setWeight(chamber.getLongitude());
            record.setPrice(chamber.getLatitude());
            record.setNotes(chamber.getImage());
        }
        return record;
    }

    /**
     * Maps to a list of {@link app.model2.ProductRecord} from a list of {@link ChamberDTO}.
     *
     * @param chamberList List of chamber DTOs.
     * @return List of chamber records.
     */
    public static List<ProductRecord> toEntityList(List<ChamberDTO> chamberList) {
        // Unlike toEntity, null elements are not checked here, and the owner key is never set.
        List<ProductRecord> recordList = new ArrayList<ProductRecord>();
        if (chamberList != null) {
            for (ChamberDTO chamber : chamberList) {
                ProductRecord record = new ProductRecord();
                record.setBatchKey(chamber.getId());
                record.setDescription(chamber.getName());
                record.setSku(chamber.getAddress());
                record.setUnitName(chamber.getPhone());
                record.setCount(chamber.getPracticeDayCount());
                record.setCategory(chamber.getRemarks());

                if (chamber.getChamberType() != null) {
                    record.setParentKey(chamber.getChamberType().getId());
                    record.setLabel(chamber.getChamberType().getName());
                }
                record.setWeight(chamber.getLongitude());
                record.setPrice(chamber.getLatitude());
                record.setNotes(chamber.getImage());
                recordList.add(record);
            }
        }
        return recordList;
    }

    /**
     * Maps to a {@link ChamberDTO} from a {@link app.model2.ProductRecord}.
     *
     * @param record Chamber record instance.
     * @return A {@link ChamberDTO} instance.
     */
    public static ChamberDTO toDto(ProductRecord record) {
        ChamberDTO chamber = null;
        if (record != null) {
            chamber = new ChamberDTO();
            chamber.setId(record.getBatchKey());
            chamber.setName(record.getDescription());
            chamber.setAddress(record.getSku());
            chamber.setRemarks(record.getCategory());
            chamber.setPracticeDayCount(record.getCount());
            chamber.setImage(record.getNotes());
            chamber.setPhone(record.getUnitName());
            chamber.setLatitude(record.getPrice());
            chamber.setLongitude(record.getWeight());

            DoctorDTO doctor = new DoctorDTO();
            doctor.setId(record.getOwnerKey());
            chamber.setDoctor(doctor);

            Long chamberTypeId = record.getParentKey();
            // The chamber type is rebuilt only when its id is present, so a name with no id is
            // dropped.
            if (chamberTypeId != null) {
                ChamberTypeDTO chamberType = new ChamberTypeDTO();
                chamberType.setId(chamberTypeId);
                chamberType.setName(record.getLabel());
                chamber.setChamberType(chamberType);
            }
        }
        return chamber;
    }

    /**
     * Maps to a list of {@link ChamberDTO} from a list of {@link app.model2.ProductRecord}.
     *
     * @param recordList Chamber model list.
     * @return List of {@link ChamberDTO}.
     */
    public static List<ChamberDTO> toDtoList(List<ProductRecord> recordList) {
        // Null input gives null; null records become null entries.
        List<ChamberDTO> list = null;
        if (recordList != null) {
            list = new ArrayList<ChamberDTO>();
            for (ProductRecord record : recordList) {
                ChamberDTO chamber = ChamberMapper.toDto(record);
                list.add(chamber);
            }
        }
        return list;
    }
}
