package app.mapper;

import com.dalveno.generic.dto.VisitTypeFieldDTO;

import app.model2.LocationRecord;

/**
 * Maps a visit type field between the server's form and its stored form (visit_type_fields columns: id,
 * name, required, dataType, sequence).
 */
public class MarketDaoBase {

    /**
     * Holds only static mapping methods, so no instances are made.
     */
    private MarketDaoBase() {
    }

    /** Null gives null. */
    public static LocationRecord toEntity(VisitTypeFieldDTO field) {
        if (field == null) return null;
        LocationRecord record = new LocationRecord();
        // Required is stored as active, dataType as code and sequence as count. toFieldDto reads
        // the same pairs back, so a change here must be made there too.
        record.setParentKey(field.getId());
        record.setLabel(field.getName());
        record.setActive(field.getRequired());
        record.setCode(field.getDataType());
        record.setCount(field.getSequence());
        return record;
    }

    /** The field definition sent back with a visit's value; null gives null. */
    public static VisitTypeFieldDTO toFieldDto(LocationRecord record) {
        if (record == null) return null;
        VisitTypeFieldDTO field = new VisitTypeFieldDTO();
        // This reverses the pairs written by toEntity: active goes back to required, code to
        // dataType and count to sequence.
        field.setId(record.getParentKey());
        field.setName(record.getLabel());
        field.setRequired(record.getActive());
        field.setDataType(record.getCode());
        field.setSequence(record.getCount());
        return field;
    }
}
