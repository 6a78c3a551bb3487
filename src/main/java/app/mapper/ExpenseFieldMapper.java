/*
 * Converts expense field DTOs to UserRole models and back. The per-type methods collect each
 * type's fields and tag every field with its type id; the single-item methods copy only id and
 * field name.
 */
package app.mapper;

import com.dalveno.generic.dto.ExpenseFieldDTO;
import com.dalveno.generic.dto.ExpenseTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.UserRole;
import app.util.CommonUtils;

public class ExpenseFieldMapper {

    /**
     * Returns an empty list, never null. Null fields are skipped, so the output can be shorter
     * than the input. The required flag and expenseTypeId are copied here but not by
     * toExpenseFieldModel.
     */
    public static List<UserRole> toExpenseFieldModels(ExpenseTypeDTO typeDTO) {
        List<UserRole> fieldList = new ArrayList<>();
        if (typeDTO != null) {
            List<ExpenseFieldDTO> dtoList = typeDTO.getFieldList();
            if (CommonUtils.isNotEmpty(dtoList)) {
                for (ExpenseFieldDTO fieldDTO : dtoList) {
                    if (fieldDTO != null) {
                        UserRole field = new UserRole();
                        field.setId(fieldDTO.getId());
                        field.setFieldName(fieldDTO.getFieldName());
                        field.setRequired(fieldDTO.getRequired());
                        field.setExpenseTypeId(typeDTO.getId());
                        fieldList.add(field);
                    }
                }
            }
        }
        return fieldList;
    }

    public static List<UserRole> toExpenseFieldModelList(List<ExpenseTypeDTO> typeList) {
        List<UserRole> fieldList = new ArrayList<>();
        if (typeList != null) {
            for (ExpenseTypeDTO typeDTO : typeList) {
                // Fields from all types are concatenated in type order; a null type adds nothing.
                fieldList.addAll(toExpenseFieldModels(typeDTO));
            }
        }
        return fieldList;
    }

    public static UserRole toExpenseFieldModel(ExpenseFieldDTO fieldDTO) {
        UserRole field = null;
        if(fieldDTO != null) {
            field = new UserRole();
            field.setId(fieldDTO.getId());
            field.setFieldName(fieldDTO.getFieldName());
        }
        return field;
    }

    /**
     * Only id and field name travel back, so a required flag or type id on the model is not
     * carried into the DTO.
     */
    public static ExpenseFieldDTO toExpenseFieldDto(UserRole field) {
        ExpenseFieldDTO fieldDTO = null;
        if(field != null) {
            fieldDTO = new ExpenseFieldDTO();
            fieldDTO.setId(field.getId());
            fieldDTO.setFieldName(field.getFieldName());
        }
        return fieldDTO;
    }
}
