/*
 * Converts contact types between ContactTypeDTO and LinkRecord using one fixed field pairing in
 * both directions. A DTO converted to a record and back therefore keeps its id, name and both
 * required flags. The list converter returns null for a null list and a null entry for each null
 * element.
 */
package app.mapper;

import com.dalveno.generic.dto.ContactTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.LinkRecord;

public class ContactTypeMapper {

	/**
	 * @param contactTypes
	 * @return
	 */
	public static List<LinkRecord> toContactTypes(List<ContactTypeDTO> contactTypes) {
		if (contactTypes == null) {
			return null;
		}
		List<LinkRecord> list = new ArrayList<>();
		for (ContactTypeDTO contactType : contactTypes) {
			list.add(toContactType(contactType));
		}
		return list;
	}

	/**
	 * @param contactType
	 * @return
	 */
	public static LinkRecord toContactType(ContactTypeDTO contactType) {
		LinkRecord contactTypeWrapper = null;
		if (contactType != null) {
			contactTypeWrapper = new LinkRecord();
			contactTypeWrapper.setChildId(contactType.getId());
			contactTypeWrapper.setKind(contactType.getName());
			// The doctor-required flag is stored in primary and the chemist-required flag in
			// active. toContactTypeDto reads them back from the same two fields.
			contactTypeWrapper.setPrimary(contactType.getRequiredForDoctor());
			contactTypeWrapper.setActive(contactType.getRequiredForChemist());
		}
		return contactTypeWrapper;
	}

	/**
	 * @param contactTypeWrapper
	 * @return
	 */
	public static ContactTypeDTO toContactTypeDto(LinkRecord contactTypeWrapper) {
		ContactTypeDTO contactTypeDTO = null;
		if (contactTypeWrapper != null) {
			contactTypeDTO = new ContactTypeDTO();
			contactTypeDTO.setId(contactTypeWrapper.getChildId());
			contactTypeDTO.setName(contactTypeWrapper.getKind());
			contactTypeDTO.setRequiredForDoctor(contactTypeWrapper.getPrimary());
			contactTypeDTO.setRequiredForChemist(contactTypeWrapper.getActive());
		}
		return contactTypeDTO;
	}
}
