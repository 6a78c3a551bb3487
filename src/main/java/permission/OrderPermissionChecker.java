package permission;

import android.content.Context;

import app.beacon.PermissionChecks;
import app.domain.OrderType;
import app.domain.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * The order types the signed-in user may create: regular orders with the create-order permission,
 * return orders (re-orders of returned goods) with the re-order permission of the matching
 * returns, for distributor (primary) or customer (secondary) orders.
 */
public class OrderPermissionChecker {

    private final Context context;

    public OrderPermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * isPrimaryOrder selects the distributor permissions, otherwise the customer ones. The result
     * may be empty; with both permissions, ORDER comes before RETURN_ORDER.
     */
    public List<OrderType> getAllowedOrderTypes(boolean isPrimaryOrder) {
        List<OrderType> types = new ArrayList<>();
        if (PermissionChecks.hasPermission(context,
                isPrimaryOrder ? Permission.CREATE_PRIMARY_ORDER : Permission.CREATE_SECONDARY_ORDER)) {
            types.add(OrderType.ORDER);
        }
        if (PermissionChecks.hasPermission(context,
                isPrimaryOrder ? Permission.RE_ORDER_DISTRIBUTOR_RETURN : Permission.RE_ORDER_CUSTOMER_RETURN)) {
            types.add(OrderType.RETURN_ORDER);
        }
        return types;
    }
}
