package app.mapper;

import android.content.Context;

import com.dalveno.generic.dto.AcademicDegreeDTO;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.ChamberTypeDTO;
import com.dalveno.generic.dto.DoctorBrandDTO;
import com.dalveno.generic.dto.DoctorCategoryDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorDegreeDTO;
import com.dalveno.generic.dto.JalleZaDTO;
import com.dalveno.generic.dto.DoctorMarketDTO;
import com.dalveno.generic.dto.DoctorSpecialityDTO;
import com.dalveno.generic.dto.DoctorSubSpecialityDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.InstituteDoctorDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.SpecialityDTO;
import com.dalveno.generic.dto.SubSpecialityDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.model.KeyedRecord;
import app.model2.DoctorRowRecord;
import app.model4.DoctorRecord;
import app.util.UiHelper;

import static app.util.CommonUtils.compareNullSafe;
import static app.util.CommonUtils.isNotEmptyMap;
import static app.util.CommonUtils.isNotBlank;
import static app.util.CommonUtils.isNotEmpty;
import static app.util.CommonUtils.joinWithComma;
import static app.util.CommonUtils.joinWithCommaSpace;

public class DoctorMapper {

    /**
     * Returns null, not an empty list, when isNotEmpty rejects the input, so callers must check
     * for null. A link without a product brand still yields a record, but it carries only its
     * parentKey and leaves key and name unset.
     */
    public static List<KeyedRecord> toBrandOptions(List<DoctorBrandDTO> doctorBrandList) {
        if (!isNotEmpty(doctorBrandList)) return null;
        List<KeyedRecord> results = new ArrayList<>();
        for (DoctorBrandDTO ledger : doctorBrandList) {
            if (ledger == null) continue;
            KeyedRecord model = new KeyedRecord();
            ProductBrandDTO party = ledger.getProductBrand();
            if (party != null) {
                model.setKey(party.getId());
                model.setName(party.getName());
            }
            model.setParentKey(ledger.getId());
            results.add(model);
        }
        return results;
    }

    /**
     * Same shape as toBrandOptions, reading each link's academic degree. Null links are skipped,
     * and links without a degree keep only their parentKey.
     */
    public static List<KeyedRecord> toDegreeOptions(List<DoctorDegreeDTO> doctorDegreeList) {
        if (!isNotEmpty(doctorDegreeList)) return null;
        List<KeyedRecord> results = new ArrayList<>();
        for (DoctorDegreeDTO ledger : doctorDegreeList) {
            if (ledger == null) continue;
            KeyedRecord model = new KeyedRecord();
            AcademicDegreeDTO party = ledger.getDegree();
            if (party != null) {
                model.setKey(party.getId());
                model.setName(party.getName());
            }
            model.setParentKey(ledger.getId());
            results.add(model);
        }
        return results;
    }

    /**
     * A null input gives null. Each null doctor maps to a null entry, so the result has the same
     * size and order as the input.
     */
    public static List<DoctorRecord> toDoctorDetails(List<DoctorDTO> doctorList) {
        if (doctorList == null) return null;
        List<DoctorRecord> models = new ArrayList<>();
        for (DoctorDTO item : doctorList) {
            models.add(toDoctorDetail(item));
        }
        return models;
    }

    public static DoctorRecord toDoctorDetail(DoctorDTO item) {
        if (item == null) return null;
        DoctorRecord model = new DoctorRecord();
        model.setDoctor(toDoctorModel(item));
        model.setChambers(ChamberMapper.toChamberEntities(item));
        return model;
    }

    /**
     * Null doctors give null entries, so the result matches the input's size and order.
     */
    public static List<DoctorRowRecord> toDoctorModels(List<DoctorDTO> doctorList) {
        if (doctorList == null) return null;
        List<DoctorRowRecord> models = new ArrayList<>();
        for (DoctorDTO item : doctorList) {
            models.add(toDoctorModel(item));
        }
        return models;
    }

    /**
     * Flattens one doctor into a DoctorRowRecord, storing each list both as a comma-space display
     * string and as its full JSON so the detail can be rebuilt.
     */
    public static DoctorRowRecord toDoctorModel(DoctorDTO item) {
        if (item == null) return null;
        DoctorRowRecord model = new DoctorRowRecord();
        model.setOwnerId(item.getId());
        model.setCode(item.getCode());
        model.setName(item.getName());
        model.setKind(item.getImage());

        // degrees
        List<DoctorDegreeDTO> doctorDegreeList = item.getDoctorDegreeList();
        List<String> doctorDegrees = new ArrayList<>();
        if (isNotEmpty(doctorDegreeList)) {
            for (DoctorDegreeDTO ledger : doctorDegreeList) {
                if (ledger == null) continue;
                AcademicDegreeDTO degree = ledger.getDegree();
                if (degree == null) continue;
                String name = degree.getName();
                if (isNotBlank(name)) doctorDegrees.add(name);
            }
        }
        // Each list below follows the same pattern. Null links, null targets and names that fail
        // isNotBlank are skipped, and the remaining names are joined by joinWithCommaSpace into a
        // display field. For example, degree names A and B become one display string in color,
        // while size keeps the whole list as JSON.
        model.setColor(joinWithCommaSpace(doctorDegrees));
        // One Gson instance serves every JSON field of this row. The JSON is taken from the
        // original list, so entries skipped for the display text still appear in it.
        Gson gson = new Gson();
        model.setSize(gson.toJson(item.getDoctorDegreeList()));

        // designation
        JalleZaDTO designation = item.getJalleZa();
        // Without a designation, groupId and stage keep the record's defaults.
        if (designation != null) {
            model.setGroupId(designation.getId());
            model.setStage(designation.getName());
        }

        // specialities
        List<DoctorSpecialityDTO> doctorSpecialityList = item.getDoctorSpecialityList();
        List<String> doctorSpecialities = new ArrayList<>();
        if (isNotEmpty(doctorSpecialityList)) {
            for (DoctorSpecialityDTO ledger : doctorSpecialityList) {
                if (ledger == null) continue;
                SpecialityDTO speciality = ledger.getSpeciality();
                if (speciality == null) continue;
                String name = speciality.getName();
                if (isNotBlank(name)) doctorSpecialities.add(name);
            }
        }
        model.setAlias(joinWithCommaSpace(doctorSpecialities));
        model.setZone(gson.toJson(item.getDoctorSpecialityList()));

        // sub specialities
        List<DoctorSubSpecialityDTO> doctorSubSpecialityList = item.getDoctorSubSpecialityList();
        List<String> doctorSubSpecialities = new ArrayList<>();
        if (isNotEmpty(doctorSubSpecialityList)) {
            for (DoctorSubSpecialityDTO ledger : doctorSubSpecialityList) {
                if (ledger == null) continue;
                SubSpecialityDTO doctorSubSpeciality = ledger.getSubSpeciality();
                if (doctorSubSpeciality == null) continue;
                String name = doctorSubSpeciality.getName();
                if (isNotBlank(name)) doctorSubSpecialities.add(name);
            }
        }
        model.setRegion(joinWithCommaSpace(doctorSubSpecialities));
        model.setDistrict(gson.toJson(item.getDoctorSubSpecialityList()));

        // brands
        List<DoctorBrandDTO> doctorBrands = item.getDoctorBrandList();
        List<String> brands = new ArrayList<>();
        if (isNotEmpty(doctorBrands)) {
            for (DoctorBrandDTO db : doctorBrands) {
                if (db == null) continue;
                ProductBrandDTO pb = db.getProductBrand();
                if (pb == null) continue;
                String name = pb.getName();
                if (isNotBlank(name)) brands.add(name);
            }
        }
        model.setStreet(joinWithCommaSpace(brands));
        model.setCity(gson.toJson(item.getDoctorBrandList()));

        // markets
        List<DoctorMarketDTO> doctorMarkets = item.getDoctorMarketList();
        List<String> marketCategories = new ArrayList<>();
        if (isNotEmpty(doctorMarkets)) {
            // Each market's own id is added before the ids in its parent list. A market 7 with
            // parents 3 and 1 contributes 7, 3, 1 in that order, and an id shared by several
            // markets is added once per market.
            List<Long> marketIdList = new ArrayList<>();
            for (DoctorMarketDTO dm : doctorMarkets) {
                if (dm == null) continue;
                MarketDTO market = dm.getMarket();
                if (market != null) {
                    marketIdList.add(market.getId());
                    List<MarketDTO> marketParentList = market.getParentList();
                    if (isNotEmpty(marketParentList)) {
                        for (MarketDTO m : marketParentList) {
                            if (m == null) continue;
                            marketIdList.add(m.getId());
                        }
                    }
                }
                // The category is read even when the market is null, so a link can add a category
                // name without adding any market id.
                DoctorCategoryDTO category = dm.getCategory();
                if (category == null) continue;
                String name = category.getName();
                if (isNotBlank(name)) marketCategories.add(name);
            }
            // Title is set only when the market list passes isNotEmpty; otherwise it keeps its
            // default. Province below is always set, possibly from an empty list. Unlike the other
            // lists, the market list itself is not stored as JSON.
            model.setTitle(joinWithComma(marketIdList));
        }
        model.setProvince(joinWithCommaSpace(marketCategories));

        // institutes
        List<InstituteDoctorDTO> doctorInstituteList = item.getDoctorInstituteList();
        // Serialized before the loop, from the full list including any null entries.
        model.setCountry(gson.toJson(doctorInstituteList));
        List<String> doctorInstitutes = new ArrayList<>();
        if (isNotEmpty(doctorInstituteList)) {
            for (InstituteDoctorDTO doctorInstitute : doctorInstituteList) {
                if (doctorInstitute == null) continue;
                InstituteDTO institute = doctorInstitute.getInstitute();
                if (institute == null) continue;
                // Names are added as they are, without the isNotBlank filter used for the other
                // lists.
                doctorInstitutes.add(institute.getName());
            }
        }
        model.setPostal(joinWithCommaSpace(doctorInstitutes));

        // chambers
        List<ChamberDTO> chamberList = item.getChamberList();
        if (isNotEmpty(chamberList)) {
            // Only the first chamber feeds the row. A null first entry leaves priorityId, phone
            // and email unset, even if later chambers exist.
            ChamberDTO chamber = chamberList.get(0);
            if (chamber != null) {
                ChamberTypeDTO chamberType = chamber.getChamberType();
                if (chamberType != null) {
                    model.setPriorityId(chamberType.getId());
                    model.setPhone(chamberType.getName());
                }
                model.setEmail(chamber.getAddress());
            }
        }

        // The remaining scalar values are copied one to one into record fields whose names differ
        // from the DTO's. The lists among them are kept only as JSON.
        model.setWebsite(item.getDivision());
        model.setFax(item.getDistrict());
        model.setMobile(item.getThana());
        model.setPager(item.getUnion());
        model.setTelex(item.getRemarks());
        model.setHeader(item.getReligion());
        model.setFooter(item.getMaritalStatus());
        model.setTagline(item.getHobby());
        model.setScore(item.getYearlyBusinessCapacity());
        model.setSubtitle(gson.toJson(item.getDoctorSubSegmentList()));
        model.setEnabled(item.getIsApproved());
        model.setVisible(item.getCanEdit());
        model.setSelected(item.getCanApprove());
        model.setSummary(gson.toJson(item.getDoctorContactList()));
        model.setCaption(gson.toJson(item.getDoctorImageList()));
        // Heading holds the additional fields as JSON when the doctor has any.
        if (isNotEmptyMap(item.getAdditionalFields())) {
            model.setHeading(gson.toJson(item.getAdditionalFields()));
        }
        return model;
    }

    public static List<KeyedRecord> toInstituteOptions(List<InstituteDoctorDTO> instituteDoctorList) {
        if (!isNotEmpty(instituteDoctorList)) return null;
        List<KeyedRecord> results = new ArrayList<>();
        for (InstituteDoctorDTO ledger : instituteDoctorList) {
            if (ledger == null) continue;
            KeyedRecord model = new KeyedRecord();
            InstituteDTO party = ledger.getInstitute();
            if (party != null) {
                model.setKey(party.getId());
                model.setName(party.getName());
            }
            model.setParentKey(ledger.getId());
            results.add(model);
        }
        return results;
    }

    /**
     * Sorts the caller's list in place before converting it, so the caller also sees the new order
     * afterwards. Collections.sort is stable, so brands that compare as equal keep their original
     * relative order.
     */
    public static List<KeyedRecord> sortedBrandOptions(List<DoctorBrandDTO> doctorBrandList) {
        // sort the list
        Comparator<DoctorBrandDTO> comparator = (DoctorBrandDTO a, DoctorBrandDTO b) -> compareBrands(a, b);
        if (doctorBrandList != null) Collections.sort(doctorBrandList, comparator);
        return toBrandOptions(doctorBrandList);
    }

    /**
     * Orders by priority through compareNullSafe, then by product brand name. If either link lacks
     * a product brand, the name step is skipped and the pair counts as equal. For example, two
     * links of priority 2 where one has no brand compare as 0 and stay in input order.
     */
    private static int compareBrands(DoctorBrandDTO a, DoctorBrandDTO b) {
        // compare using priority
        int compareValue = compareNullSafe(a.getPriority(), b.getPriority());
        if (compareValue != 0) return compareValue;
        // compare using name
        compareValue = 0;
        ProductBrandDTO pa = a.getProductBrand();
        ProductBrandDTO pb = b.getProductBrand();
        if (pa != null && pb != null) {
            compareValue = compareNullSafe(pa.getName(), pb.getName());
        }
        return compareValue;
    }

    /**
     * Same shape as the other option builders, using each link's speciality.
     */
    public static List<KeyedRecord> toSpecialityOptions(List<DoctorSpecialityDTO> doctorSpecialityList) {
        if (!isNotEmpty(doctorSpecialityList)) return null;
        List<KeyedRecord> results = new ArrayList<>();
        for (DoctorSpecialityDTO ledger : doctorSpecialityList) {
            if (ledger == null) continue;
            KeyedRecord model = new KeyedRecord();
            SpecialityDTO party = ledger.getSpeciality();
            if (party != null) {
                model.setKey(party.getId());
                model.setName(party.getName());
            }
            model.setParentKey(ledger.getId());
            results.add(model);
        }
        return results;
    }

    /**
     * Same shape again, using each link's sub speciality.
     */
    public static List<KeyedRecord> toSubSpecialityOptions(List<DoctorSubSpecialityDTO> doctorSubSpecialityList) {
        if (!isNotEmpty(doctorSubSpecialityList)) return null;
        List<KeyedRecord> results = new ArrayList<>();
        for (DoctorSubSpecialityDTO ledger : doctorSubSpecialityList) {
            if (ledger == null) continue;
            KeyedRecord model = new KeyedRecord();
            SubSpecialityDTO party = ledger.getSubSpeciality();
            if (party != null) {
                model.setKey(party.getId());
                model.setName(party.getName());
            }
            model.setParentKey(ledger.getId());
            results.add(model);
        }
        return results;
    }

    /**
     * Only the id is carried over; none of the row's other fields reach the DTO.
     */
    public static DoctorDTO toDoctorDto(DoctorRowRecord model) {
        if (model == null) return null;
        DoctorDTO dto = new DoctorDTO();
        dto.setId(model.getOwnerId());
        return dto;
    }

    /**
     * A null input gives null, and each null row maps to a null option.
     */
    public static List<KeyedRecord> toDoctorOptions(Context context, List<DoctorRowRecord> models) {
        if (models == null) return null;
        List<KeyedRecord> options = new ArrayList<>();
        for (DoctorRowRecord item : models) {
            options.add(toDoctorOption(context, item));
        }
        return options;
    }

    /**
     * The display name fills the name_and_code_tv format with the row's name and code, each passed
     * through nonEmptyOrDummy. The option is keyed by the row's ownerId. The code is also stored
     * on its own so that fromDoctorOption can restore it without parsing the text.
     */
    public static KeyedRecord toDoctorOption(Context context, DoctorRowRecord model) {
        KeyedRecord option = null;
        if (model != null) {
            String name = String.format(context.getString(R.string.name_and_code_tv),
                    UiHelper.nonEmptyOrDummy(context, model.getName()),
                    UiHelper.nonEmptyOrDummy(context, model.getCode()));
            option = new KeyedRecord(model.getOwnerId(), name);
            option.setCode(model.getCode());
        }
        return option;
    }

    /**
     * Rebuilds a minimal DoctorDTO holding only id, name and code. Name recovery depends on the
     * display text having a hyphen with a one-character separator in front of it.
     */
    public static DoctorDTO fromDoctorOption(KeyedRecord option) {
        DoctorDTO model = null;
        if (option != null) {
            model = new DoctorDTO();
            model.setId(option.getKey());
            String name = option.getName();
            try {
                // The cut drops the hyphen and the character before it. For "Alpha - 12" the
                // hyphen is at 6, x is 5, and the name becomes "Alpha". With no hyphen, x is -2
                // and substring throws; a null name throws too. In both cases the exception is
                // printed, the name stays unset, and the code below is still copied.
                int x = name.lastIndexOf("-") - 1;
                name = name.substring(0, x);
                model.setName(name);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            model.setCode(option.getCode());
        }
        return model;
    }
}
