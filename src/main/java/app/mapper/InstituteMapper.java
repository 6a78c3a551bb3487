/*
 * Converts institutes between the server DTO and the stored ShipmentRecord row, and turns rows
 * into KeyedRecord choices. The row reuses generic columns: id in parentKey, name in label,
 * address in code, and the type's id and name in quantity and note. toEntityList calls toEntity
 * for each item, and toInstitute reverses toEntity. Null lists give null, and null items stay as
 * null entries at the same index.
 */
package app.mapper;

import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.InstituteTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model.KeyedRecord;
import app.model2.ShipmentRecord;

/**
 * Maps institutes to institutes rows: id, name, address and the institute type.
 */
public class InstituteMapper {

	public static List<ShipmentRecord> toEntityList(List<InstituteDTO> institutes) {
		if (institutes == null) {
			return null;
		}
		List<ShipmentRecord> list = new ArrayList<>();
		for (InstituteDTO institute : institutes) {
			list.add(toEntity(institute));
		}
		return list;
	}

	/**
	 * Institutes as selectable items: key is the institute's id, name its name.
	 */
	public static List<KeyedRecord> toNamedItems(List<ShipmentRecord> institutes) {
		if (institutes == null) {
			return null;
		}
		List<KeyedRecord> list = new ArrayList<>();
		for (ShipmentRecord institute : institutes) {
			// A null row keeps a null entry, so the items line up index for index with the input
			// rows.
			list.add(institute == null ? null : new KeyedRecord(institute.getParentKey(), institute.getLabel()));
		}
		return list;
	}

	public static ShipmentRecord toEntity(InstituteDTO institute) {
		ShipmentRecord record = null;
		if (institute != null) {
			record = new ShipmentRecord();
			record.setParentKey(institute.getId());
			record.setLabel(institute.getName());
			record.setCode(institute.getAddress());
			InstituteTypeDTO instituteType = institute.getInstituteType();
			if (instituteType != null) {
				record.setQuantity(instituteType.getId());
				record.setNote(instituteType.getName());
			}
		}
		return record;
	}

	/**
	 * The stored institute row back as the institute it was made from; null gives null.
	 */
	public static InstituteDTO toInstitute(ShipmentRecord record) {
		InstituteDTO institute = null;
		if (record != null) {
			institute = new InstituteDTO();
			institute.setId(record.getParentKey());
			institute.setName(record.getLabel());
			institute.setAddress(record.getCode());
			// The type is rebuilt only when quantity holds an id. A row whose quantity is null
			// comes back without an institute type, even if note has text.
			if (record.getQuantity() != null) {
				InstituteTypeDTO instituteType = new InstituteTypeDTO();
				instituteType.setId(record.getQuantity());
				instituteType.setName(record.getNote());
				institute.setInstituteType(instituteType);
			}
		}
		return institute;
	}
}
