/*
 * Flattens the product line links of one or more sites into TransferRecord models.
 * toProductLineModelList feeds each site to toProductLineModels and concatenates the results. Both
 * methods return a list, never null.
 */
package app.mapper;

import app.model2.TransferRecord;
import app.util.CommonUtils;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.SiteProductLineDTO;

import java.util.ArrayList;
import java.util.List;

public class SiteProductLineMapper {
  /**
   * Converts site DTO to product line models.
   * 
   * @param siteDTO
   * @return List<TransferRecord>
   */
  public static List<TransferRecord> toProductLineModels(SiteDTO siteDTO) {
    List<TransferRecord> productLineList = new ArrayList<>();
    // Each check narrows proceed. A null site, or a product line list the helper reports as empty,
    // skips straight to returning the empty list.
    boolean proceed = siteDTO != null;
    if (proceed) {
      List<SiteProductLineDTO> siteProductLineDTOList = siteDTO.getSiteProductLineList();
      proceed = CommonUtils.isNotEmpty(siteProductLineDTOList);
      if (proceed) {
        for (SiteProductLineDTO siteProductLineDTO : siteProductLineDTOList) {
          // Entries that are null or have no product line are skipped rather than added as null,
          // so the output can be shorter than the input.
          if (siteProductLineDTO != null) {
            ProductLineDTO productLineDTO = siteProductLineDTO.getProductLine();
            if (productLineDTO != null) {
              TransferRecord productLine = new TransferRecord();
              productLine.setFromId(siteProductLineDTO.getId());
              productLine.setToId(siteDTO.getId());
              productLine.setBatchId(productLineDTO.getId());
              productLine.setReference(productLineDTO.getName());
              productLineList.add(productLine);
            }
          }
        }
      }
    }
    return productLineList;
  }

  /**
   * Converts list of site DTO to list of product line models.
   *
   * @param siteDTOList
   * @return List<TransferRecord>
   */
  public static List<TransferRecord> toProductLineModelList(List<SiteDTO> siteDTOList) {
    List<TransferRecord> productLineList = new ArrayList<>();
    if (siteDTOList != null) {
      for(SiteDTO siteDTO : siteDTOList) {
        // A null site contributes nothing, since toProductLineModels returns an empty list for it.
        List<TransferRecord> productLines = toProductLineModels(siteDTO);
        productLineList.addAll(productLines);
      }
    }
    return productLineList;
  }
}
