package app.mapper;

import com.dalveno.generic.dto.DoctorVisitPlanBrandDTO;
import com.dalveno.generic.dto.ProductBrandDTO;

import java.util.ArrayList;
import java.util.List;

import app.model.KeyedRecord;
import app.model2.MemberRecord;
import app.util.CommonUtils;

/**
 * 
 * Mapper for converting between {@link ProductBrandDTO} and {@link app.model2.MemberRecord}.
 *
 */
public class ProductBrandMapper {

  /**
   * Extracts brand objects from list of visit plan items.
   * 
   * @param itemList Visit plan items.
   * 
   * @return Brand object list.
   */
  public static List<ProductBrandDTO> extractBrands(List<DoctorVisitPlanBrandDTO> itemList) {
    // Each item must be non-null, since its brand is read directly; a null brand is added as a
    // null entry.
    List<ProductBrandDTO> brandList = null;
    if (itemList != null) {
      brandList = new ArrayList<ProductBrandDTO>();
      for (DoctorVisitPlanBrandDTO item : itemList) {
        brandList.add(item.getBrand());
      }
    }
    return brandList;
  }

  /**
   * Maps to a list of {@link app.model2.MemberRecord} from a list of {@link ProductBrandDTO}.
   * 
   * @param itemList List of {@link ProductBrandDTO}.
   * 
   * @return List of item records.
   */
  public static List<MemberRecord> toEntityList(List<ProductBrandDTO> itemList) {
    // Null input gives null; null elements become null entries.
    List<MemberRecord> recordList = null;
    if (itemList != null) {
      recordList = new ArrayList<MemberRecord>();
      for (ProductBrandDTO item : itemList) {
        recordList.add(ProductBrandMapper.toEntity(item));
      }
    }
    return recordList;
  }

  /**
   * Maps to an instance of {@link app.model2.MemberRecord} from an instance of {@link ProductBrandDTO}.
   * 
   * @param item Instance of {@link ProductBrandDTO}.
   * 
   * @return Instance of {@link app.model2.MemberRecord}.
   */
  public static MemberRecord toEntity(ProductBrandDTO item) {
    MemberRecord record = null;
    if (item != null) {
      record = new MemberRecord();
      record.setParentKey(item.getId());
      record.setLabel(item.getName());
      // The commercial flag is stored in active, and toDto reads it back from there.
      record.setActive(item.isCommercial());
    }
    return record;
  }

  /**
   * Maps to a list of {@link KeyedRecord} from a list of {@link app.model2.MemberRecord}.
   * 
   * @param itemList List of {@link app.model2.MemberRecord}.
   * 
   * @return List of option records.
   */
  public static List<KeyedRecord> toOptionList(List<MemberRecord> itemList) {
    // Null input gives null; null records become null options.
    List<KeyedRecord> recordList = null;
    if (itemList != null) {
      recordList = new ArrayList<KeyedRecord>();
      for (MemberRecord item : itemList) {
        recordList.add(ProductBrandMapper.toKeyedRecord(item));
      }
    }
    return recordList;
  }

  /**
   * Maps to an instance of {@link KeyedRecord} from an instance of {@link app.model2.MemberRecord}.
   * 
   * @param item Instance of {@link app.model2.MemberRecord}.
   * 
   * @return Instance of {@link KeyedRecord}.
   */
  public static KeyedRecord toKeyedRecord(MemberRecord item) {
    KeyedRecord record = null;
    if (item != null) {
      // The option pairs the brand id with its name as key and label.
      record = new KeyedRecord(item.getParentKey(), item.getLabel());
    }
    return record;
  }

  /**
   * Maps to {@link ProductBrandDTO} from {@link app.model2.MemberRecord}.
   * 
   * @param record Instance of {@link app.model2.MemberRecord}.
   * 
   * @return Instance of {@link ProductBrandDTO}.
   */
  public static ProductBrandDTO toDto(MemberRecord record) {
    ProductBrandDTO brand = null;
    if (record != null) {
      brand = new ProductBrandDTO();
      brand.setId(record.getParentKey());
      brand.setName(record.getLabel());
      brand.setCommercial(record.getActive());
    }
    return brand;
  }

  /**
   * Maps to a list of brand IDs from a list of {@link app.model2.MemberRecord}.
   * 
   * @param itemList List of {@link app.model2.MemberRecord}.
   * 
   * @return List of IDs.
   */
  public static List<Long> extractIds(List<MemberRecord> itemList) {
    // Always returns a list; null records and records without an id are skipped, so its size can
    // be smaller than the input.
    List<Long> idList = new ArrayList<Long>();
    if (CommonUtils.isNotEmpty(itemList)) {
      for (MemberRecord item : itemList) {
        if (item != null) {
          if (item.getParentKey() != null) idList.add(item.getParentKey());
        }
      }
    }
    return idList;
  }
}
