package app.mapper;

import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.UserProductLineDTO;

import java.util.ArrayList;
import java.util.List;

import app.model.KeyedRecord;

/**
 * Maps the user's product lines to selectable records (key = product line id, name = its name).
 */
public class ProductLineMapper {

    /**
     * A null list gives an empty one; entries without a product line are skipped.
     */
    public static List<KeyedRecord> toKeyedRecords(List<UserProductLineDTO> userProductLines) {
        List<KeyedRecord> records = new ArrayList<>();
        if (userProductLines != null) {
            for (UserProductLineDTO userProductLine : userProductLines) {
                // Null entries and entries without a product line are both skipped. The result can
                // be shorter than the input, so its positions need not match the input's.
                ProductLineDTO productLine = userProductLine == null ? null : userProductLine.getProductLine();
                if (productLine != null) {
                    records.add(new KeyedRecord(productLine.getId(), productLine.getName()));
                }
            }
        }
        return records;
    }
}
