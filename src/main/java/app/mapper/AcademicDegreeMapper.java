/*
 * Converts academic degree DTOs into RuleItemRecord items, then converts those items into
 * KeyedRecord references, copying the id and name at each step. The list methods run the
 * single-item converters over each element in order. A null list gives null, and a null element
 * becomes a null entry at the same position.
 */
package app.mapper;

import com.dalveno.generic.dto.AcademicDegreeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model.KeyedRecord;
import app.model2.RuleItemRecord;

public class AcademicDegreeMapper {

	/**
	 * @param academicDegrees
	 * @return
	 */
	public static List<RuleItemRecord> toAcademicDegrees(List<AcademicDegreeDTO> academicDegrees) {
		// A null input list returns null rather than an empty list, so callers must check for null
		// before iterating.
		if (academicDegrees == null) {
			return null;
		}
		List<RuleItemRecord> list = new ArrayList<>();
		for (AcademicDegreeDTO academicDegree : academicDegrees) {
			list.add(toAcademicDegree(academicDegree));
		}
		return list;
	}

	/**
	 * @param academicDegree
	 * @return
	 */
	public static RuleItemRecord toAcademicDegree(AcademicDegreeDTO academicDegree) {
		RuleItemRecord academicDegreeWrapper = null;
		if (academicDegree != null) {
			academicDegreeWrapper = new RuleItemRecord();
			academicDegreeWrapper.setItemId(academicDegree.getId());
			academicDegreeWrapper.setLabel(academicDegree.getName());
		}
		return academicDegreeWrapper;
	}

	/**
	 * @param academicDegreeWrappers
	 * @return
	 */
	public static List<KeyedRecord> toNamedRefs(List<RuleItemRecord> academicDegreeWrappers) {
		if (academicDegreeWrappers == null) {
			return null;
		}
		List<KeyedRecord> list = new ArrayList<>();
		for (RuleItemRecord academicDegreeWrapper : academicDegreeWrappers) {
			// toNamedRef returns null for a null item, so null elements carry through into the
			// result list.
			list.add(toNamedRef(academicDegreeWrapper));
		}
		return list;
	}

	/**
	 * @param academicDegreeWrapper
	 * @return
	 */
	public static KeyedRecord toNamedRef(RuleItemRecord academicDegreeWrapper) {
		KeyedRecord namedRef = null;
		if (academicDegreeWrapper != null) {
			// Uses the two-argument constructor, with the item id as the key and the label as the
			// name.
			namedRef = new KeyedRecord(academicDegreeWrapper.getItemId(), academicDegreeWrapper.getLabel());
		}
		return namedRef;
	}

}
