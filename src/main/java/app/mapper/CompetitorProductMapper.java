/*
 * Turns competitor product DTOs into NoteRecord models, one way only. A null list returns null,
 * and each null element maps to a null entry.
 */
package app.mapper;

import com.dalveno.generic.dto.CompetitorProductDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.NoteRecord;

public class CompetitorProductMapper {

	/**
	 * @param competitorProducts
	 * @return
	 */
	public static List<NoteRecord> toCompetitorProducts(List<CompetitorProductDTO> competitorProducts) {
		if (competitorProducts == null) {
			return null;
		}
		List<NoteRecord> list = new ArrayList<>();
		for (CompetitorProductDTO competitorProduct : competitorProducts) {
			list.add(toCompetitorProduct(competitorProduct));
		}
		return list;
	}

	/**
	 * @param competitorProduct
	 * @return
	 */
	public static NoteRecord toCompetitorProduct(CompetitorProductDTO competitorProduct) {
		NoteRecord competitorProductWrapper = null;
		if (competitorProduct != null) {
			competitorProductWrapper = new NoteRecord();
			// The id goes to the parent key and the code, not the name, fills the label; the name
			// lands in the body.
			competitorProductWrapper.setParentKey(competitorProduct.getId());
			competitorProductWrapper.setLabel(competitorProduct.getCode());
			competitorProductWrapper.setBody(competitorProduct.getName());
		}
		return competitorProductWrapper;
	}
}
