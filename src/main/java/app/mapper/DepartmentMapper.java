package app.mapper;

import com.dalveno.generic.dto.RallaZoDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.BookingRecord;

/**
 * Maps institute departments to institute_departments rows, with the id in parentKey and the name
 * in label.
 */
public class DepartmentMapper {

    /**
     * Null input gives null; null entries map to null elements.
     */
    public static List<BookingRecord> toRecord(List<RallaZoDTO> departmentList) {
        if (departmentList == null) return null;
        List<BookingRecord> records = new ArrayList<>();
        for (RallaZoDTO dto : departmentList) {
            BookingRecord record = null;
            if (dto != null) {
                record = new BookingRecord();
                record.setParentKey(dto.getId());
                record.setLabel(dto.getName());
            }
            records.add(record);
        }
        return records;
    }

    /**
     * One department as its stored row; null gives null.
     */
    public static BookingRecord fromDto(RallaZoDTO dto) {
        // singletonList accepts a null element, which toRecord maps to null, so get(0) returns
        // null for null input.
        return toRecord(java.util.Collections.singletonList(dto)).get(0);
    }

    /**
     * The stored department row back as a department; null gives null.
     */
    public static RallaZoDTO toDepartment(BookingRecord record) {
        RallaZoDTO department = null;
        if (record != null) {
            department = new RallaZoDTO();
            // Only id and name survive the round trip through the stored row.
            department.setId(record.getParentKey());
            department.setName(record.getLabel());
        }
        return department;
    }
}
