/*
 * Converts TorbeViaDTO objects to SalesRecord models and back. toTorbeVia puts the DTO name into
 * the code field and the DTO code into the name field. A null list returns null, and a null
 * element gives a null entry.
 */
package app.mapper;

import com.dalveno.generic.dto.TorbeViaDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.SalesRecord;

public class TorbeViaMapper {

	public static List<SalesRecord> toSalesCenters(List<TorbeViaDTO> salesCenters) {
		if (salesCenters == null) {
			return null;
		}
		List<SalesRecord> list = new ArrayList<>();
		for (TorbeViaDTO torbeVia : salesCenters) {
			list.add(toTorbeVia(torbeVia));
		}
		return list;
	}

	public static SalesRecord toTorbeVia(TorbeViaDTO torbeVia) {
		SalesRecord torbeViaWrapper = null;
		if (torbeVia != null) {
			torbeViaWrapper = new SalesRecord();
			torbeViaWrapper.setCenterId(torbeVia.getId());
			torbeViaWrapper.setCode(torbeVia.getName());
			torbeViaWrapper.setName(torbeVia.getCode());
		}
		return torbeViaWrapper;
	}

	/**
	 * Only the center id is carried back, so the resulting DTO has no name or code set.
	 */
	public static TorbeViaDTO toTorbeViaDto(SalesRecord torbeViaWrapper) {
		TorbeViaDTO torbeViaDTO = null;
		if (torbeViaWrapper != null) {
			torbeViaDTO = new TorbeViaDTO();
			torbeViaDTO.setId(torbeViaWrapper.getCenterId());
		}
		return torbeViaDTO;
	}

}
