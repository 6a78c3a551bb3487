/*
 * Builds DoctorRecord objects from CustomerRecord rows whose address field holds a JSON-serialised
 * DoctorDTO. The JSON is parsed with Gson, converted by DoctorMapper, tagged with the row id and
 * wrapped. A null list or element yields null.
 */
package app.mapper;

import com.dalveno.generic.dto.DoctorDTO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.model2.DoctorRowRecord;
import app.model2.CustomerRecord;
import app.model4.DoctorRecord;

public class DoctorRecordMapper {

	/**
	 * @param doctorWrappers
	 * @return
	 */
	public static List<DoctorRecord> toDoctorRecords(List<CustomerRecord> doctorWrappers) {
		if (doctorWrappers == null) {
			return null;
		}
		List<DoctorRecord> list = new ArrayList<>();
		for (CustomerRecord doctorWrapper : doctorWrappers) {
			list.add(toDoctorRecord(doctorWrapper));
		}
		return list;
	}

	/**
	 * @param doctorWrapper
	 * @return
	 */
	public static DoctorRecord toDoctorRecord(CustomerRecord doctorWrapper) {
		DoctorRecord doctorRecord = null;
		if (doctorWrapper != null) {
			doctorRecord = new DoctorRecord();
			// The address text is parsed as DoctorDTO JSON, and malformed text makes Gson throw a
			// JsonSyntaxException out of this method.
			DoctorDTO doctorDTO = new Gson().fromJson(doctorWrapper.getAddress(), DoctorDTO.class);
			DoctorRowRecord doctor = DoctorMapper.toDoctorModel(doctorDTO);
			// The same row id is written to both the sequence and the owner id.
			doctor.setSequence(doctorWrapper.getRowId());
			doctor.setOwnerId(doctorWrapper.getRowId());
			doctorRecord.setDoctor(doctor);
		}
		return doctorRecord;
	}

}
