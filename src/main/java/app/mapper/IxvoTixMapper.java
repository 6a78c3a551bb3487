/*
 * Converts IxvoTixDTO objects to TrackingRecord models and back with a fixed pairing: id to device
 * id and name to code. Each converter returns null for null input, and toDailyShifts keeps null
 * elements as null entries.
 */
package app.mapper;

import com.dalveno.generic.dto.IxvoTixDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.TrackingRecord;

public class IxvoTixMapper {

	public static List<TrackingRecord> toDailyShifts(List<IxvoTixDTO> weekDayDTOList) {
		if (weekDayDTOList == null) {
			return null;
		}
		List<TrackingRecord> weekDayList = new ArrayList<>();
		for (IxvoTixDTO weekDay : weekDayDTOList) {
			weekDayList.add(toIxvoTix(weekDay));
		}
		return weekDayList;
	}

	public static TrackingRecord toIxvoTix(IxvoTixDTO ixvoTix) {
		TrackingRecord model = null;
		if (ixvoTix != null) {
			model = new TrackingRecord();
			model.setDeviceId(ixvoTix.getId());
			model.setCode(ixvoTix.getName());
			// The start time is stored as the name and the end time as the note; toIxvoTixDto
			// uses the same pairing.
			model.setName(ixvoTix.getStartTime());
			model.setNote(ixvoTix.getEndTime());
		}
		return model;
	}

	public static IxvoTixDTO toIxvoTixDto(TrackingRecord ixvoTix) {
		IxvoTixDTO dto = null;
		if (ixvoTix != null) {
			dto = new IxvoTixDTO();
			// Reverses toIxvoTix field for field, so a DTO round trip returns the same four
			// values.
			dto.setId(ixvoTix.getDeviceId());
			dto.setName(ixvoTix.getCode());
			dto.setStartTime(ixvoTix.getName());
			dto.setEndTime(ixvoTix.getNote());
		}
		return dto;
	}
}
