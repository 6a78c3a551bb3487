package mapper;

import java.util.ArrayList;
import java.util.List;

import app.model.KeyedRecord;
import app.model2.AccountRecord;

/**
 * Turns the stored roles a visit can be accompanied by into picker options.
 */
public class RoleMapper {

    /**
     * A null list gives null, not an empty list; null roles are skipped, and each option is keyed
     * by the role's parent key.
     */
    public static List<KeyedRecord> toRoleModels(List<AccountRecord> roles) {
        if (roles == null) {
            return null;
        }
        List<KeyedRecord> options = new ArrayList<>();
        for (AccountRecord role : roles) {
            if (role != null) {
                options.add(new KeyedRecord(role.getParentKey(), role.getLabel()));
            }
        }
        return options;
    }
}
