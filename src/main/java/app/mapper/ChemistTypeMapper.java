/*
 * Converts chemist types between ChemistTypeDTO and ClientRecord in both directions. The id
 * travels via the parent key and the name via the label, so a round trip keeps both values. The
 * list conversion returns null for a null list and keeps each null element as a null entry.
 */
package app.mapper;

import com.dalveno.generic.dto.ChemistTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.ClientRecord;

public class ChemistTypeMapper {

	public static List<ClientRecord> toChemistTypes(List<ChemistTypeDTO> chemistTypes) {
		if (chemistTypes == null) {
			return null;
		}
		List<ClientRecord> list = new ArrayList<>();
		for (ChemistTypeDTO chemistType : chemistTypes) {
			list.add(toChemistType(chemistType));
		}
		return list;
	}

	public static ClientRecord toChemistType(ChemistTypeDTO chemistType) {
		ClientRecord chemistTypeWrapper = null;
		if (chemistType != null) {
			chemistTypeWrapper = new ClientRecord();
			// The id is held in the parent key, and toChemistTypeDto reads it back from that
			// field.
			chemistTypeWrapper.setParentKey(chemistType.getId());
			chemistTypeWrapper.setLabel(chemistType.getName());
		}
		return chemistTypeWrapper;
	}

	public static ChemistTypeDTO toChemistTypeDto(ClientRecord chemistTypeWrapper) {
		ChemistTypeDTO chemistTypeDTO = null;
		if (chemistTypeWrapper != null) {
			chemistTypeDTO = new ChemistTypeDTO();
			chemistTypeDTO.setId(chemistTypeWrapper.getParentKey());
			chemistTypeDTO.setName(chemistTypeWrapper.getLabel());
		}
		return chemistTypeDTO;
	}
}
