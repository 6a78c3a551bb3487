package app.mapper;

import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.ChemistProductLineDTO;
import com.dalveno.generic.dto.ProductLineDTO;

import java.util.ArrayList;
import java.util.List;

import app.model.KeyedRecord;
import app.model2.TeamRecord;
import app.util.CommonUtils;

public class ChemistProductLineMapper {

	/**
	 * @param chemistProductLines
	 * @return
	 */
	public static List<KeyedRecord> toChemistProductLines(List<TeamRecord> chemistProductLines) {
		// A null list returns null; null entries are kept as null elements.
		if (chemistProductLines == null) {
			return null;
		}
		List<KeyedRecord> list = new ArrayList<>();
		for (TeamRecord chemistProductLine : chemistProductLines) {
			list.add(toNamedRef(chemistProductLine));
		}
		return list;
	}

	/**
	 * returns named reference model object of Chemist Product Line Wrapper model
	 * object
	 *
	 * @param chemistProductLineWrapper
	 * @return
	 */
	public static KeyedRecord toNamedRef(TeamRecord chemistProductLineWrapper) {
		if (chemistProductLineWrapper == null) {
			return null;
		}
		KeyedRecord namedRef = new KeyedRecord();
		// Only the row key, label and parent key are copied; the batch key set during extraction
		// is dropped.
		namedRef.setKey(chemistProductLineWrapper.getRowKey());
		namedRef.setName(chemistProductLineWrapper.getLabel());
		namedRef.setParentKey(chemistProductLineWrapper.getParentKey());
		return namedRef;
	}

	/**
	 * Extracts and returns list of associated Chemist Product Line Wrapper model
	 * objects from Chemist DTO object
	 * 
	 * @param chemistDTO
	 * @return
	 */
	public static List<TeamRecord> extractProductLines(ChemistDTO chemistDTO) {
		// Unlike the to* mappers, a null chemist gives an empty list rather than null.
		List<TeamRecord> chemistProductLineWrappers = new ArrayList<>();
		if (chemistDTO == null) {
			return chemistProductLineWrappers;
		}
		List<ChemistProductLineDTO> chemistProductLineList = chemistDTO.getChemistProductLineList();
		if (CommonUtils.isNotEmpty(chemistProductLineList)) {
			for (ChemistProductLineDTO chemistProductLine : chemistProductLineList) {
				if (chemistProductLine == null) {
					continue;
				}
				ProductLineDTO productLine = chemistProductLine.getProductLine();
				// A line with no product line is dropped entirely rather than kept with empty
				// keys.
				if (productLine == null) {
					continue;
				}
				TeamRecord chemistProductLineWrapper = new TeamRecord();
				// The parent key holds the link id, the batch key the chemist id, and the row key
				// the product line id.
				chemistProductLineWrapper.setParentKey(chemistProductLine.getId());
				chemistProductLineWrapper.setBatchKey(chemistDTO.getId());
				chemistProductLineWrapper.setRowKey(productLine.getId());
				chemistProductLineWrapper.setLabel(productLine.getName());
				chemistProductLineWrappers.add(chemistProductLineWrapper);
			}
		}
		return chemistProductLineWrappers;
	}

	/**
	 * Extracts and returns list of associated Chemist Product Line Wrapper model
	 * objects from list of Chemist DTO objects
	 * 
	 * @param chemistDTOList
	 * @return
	 */
	public static List<TeamRecord> extractAllProductLines(List<ChemistDTO> chemistDTOList) {
		List<TeamRecord> chemistProductLineWrappers = new ArrayList<>();
		if (chemistDTOList == null) {
			return chemistProductLineWrappers;
		}
		// Null chemists add nothing, because extractProductLines returns an empty list for them.
		for (ChemistDTO chemistDTO : chemistDTOList) {
			List<TeamRecord> extractedProductLines = extractProductLines(chemistDTO);
			chemistProductLineWrappers.addAll(extractedProductLines);
		}
		return chemistProductLineWrappers;
	}
}
