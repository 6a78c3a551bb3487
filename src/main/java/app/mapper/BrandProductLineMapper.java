/*
 * Flattens the links between product brands and product lines into OfferRecord rows, one row per
 * link that has a product line. toBrandProductLineList hands each brand to toBrandProductLines and
 * concatenates the results, so rows come out in brand order and then in link order.
 */
package app.mapper;

import com.dalveno.generic.dto.BrandProductLineDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductLineDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.OfferRecord;
import app.util.CommonUtils;

public class BrandProductLineMapper {
  public static List<OfferRecord> toBrandProductLines(ProductBrandDTO brand) {
    List<OfferRecord> recordList = new ArrayList<OfferRecord>();
    if(brand != null) {
      List<BrandProductLineDTO> brandProductLineList = brand.getBrandProductLineList();
      if(CommonUtils.isNotEmpty(brandProductLineList)) {
        for(BrandProductLineDTO brandProductLine: brandProductLineList) {
          // Null links and links without a product line produce no row, so the output can be
          // shorter than the link list.
          if(brandProductLine == null) continue;
          
          ProductLineDTO productLine = brandProductLine.getProductLine();
          if(productLine == null) continue;
          
          OfferRecord record = new OfferRecord();
          record.setParentKey(brandProductLine.getId());
          record.setBatchKey(brand.getId());
          record.setRowKey(productLine.getId());
          record.setLabel(productLine.getName());
          recordList.add(record);
        }
      }
    }
    // A null brand or an empty link list yields an empty list, not null.
    return recordList;
  }

  public static List<OfferRecord> toBrandProductLineList(List<ProductBrandDTO> brandList) {
    List<OfferRecord> recordList = new ArrayList<OfferRecord>();
    if(brandList != null) {
      for(ProductBrandDTO brand: brandList) {
        List<OfferRecord> list = BrandProductLineMapper.toBrandProductLines(brand);
        recordList.addAll(list);
      }
    }
    return recordList;
  }
}
