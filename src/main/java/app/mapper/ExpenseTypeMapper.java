/*
 * Converts expense type DTOs to ItemRecord models and back. parentKey holds the id, label the
 * name, and active holds whether an image is required.
 */
package app.mapper;

import com.dalveno.generic.dto.ExpenseTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.ItemRecord;

public class ExpenseTypeMapper {

    /**
     * Returns null for a null list. Null elements stay as null entries, so input and output line
     * up by index.
     */
    public static List<ItemRecord> toExpenseTypeModels(List<ExpenseTypeDTO> expenseTypeDtoList) {
        List<ItemRecord> expenseTypeModelList = null;
        if(expenseTypeDtoList != null) {
            expenseTypeModelList = new ArrayList<>();
            for(ExpenseTypeDTO expenseTypeDto: expenseTypeDtoList) {
                expenseTypeModelList.add(toExpenseTypeModel(expenseTypeDto));
            }
        }
        return expenseTypeModelList;
    }

    public static ItemRecord toExpenseTypeModel(ExpenseTypeDTO expenseTypeDTO) {
        ItemRecord expenseTypeModel = null;
        if(expenseTypeDTO != null) {
            expenseTypeModel = new ItemRecord();
            expenseTypeModel.setParentKey(expenseTypeDTO.getId());
            expenseTypeModel.setLabel(expenseTypeDTO.getName());
            expenseTypeModel.setActive(expenseTypeDTO.getImageRequired());
        }
        return expenseTypeModel;
    }

    public static ExpenseTypeDTO toExpenseTypeDto(ItemRecord expenseTypeModel) {
        ExpenseTypeDTO expenseTypeDTO = null;
        if(expenseTypeModel != null) {
            expenseTypeDTO = new ExpenseTypeDTO();
            // Only id and name are copied back; the image-required flag kept in active is not
            // restored.
            expenseTypeDTO.setId(expenseTypeModel.getParentKey());
            expenseTypeDTO.setName(expenseTypeModel.getLabel());
        }
        return expenseTypeDTO;
    }
}
