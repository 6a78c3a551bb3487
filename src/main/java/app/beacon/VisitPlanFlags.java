/*
 * Builds the display strings for a doctor visit plan row. These are its brand names, its
 * non-sample product names and its sample names, each joined with ", ", plus a locked or unlocked
 * label taken from the approval flag. A null plan or a null list yields an empty string. Products
 * and samples both come from the same product list, which productNames splits on each product's
 * sample flag.
 */
package app.beacon;

import android.content.Context;

import app.util.CommonUtils;

import com.dalveno.generic.dto.DoctorVisitPlanBrandDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts a visit plan row shows: its brands, its gift products and its samples, each a
 * comma-separated list (products with their quantity).
 */
public class VisitPlanFlags {

    public static String buildBrandNames(Context context, DoctorVisitPlanDTO plan) {
        List<String> names = new ArrayList<>();
        if (plan != null && plan.getVisitPlanBrandList() != null) {
            for (DoctorVisitPlanBrandDTO brand : plan.getVisitPlanBrandList()) {
                // Null entries and entries with no brand are skipped.
                if (brand != null && brand.getBrand() != null) names.add(brand.getBrand().getName());
            }
        }
        // For example, ["A", "B"] gives "A, B", and an empty list gives "".
        return String.join(", ", names);
    }

    public static String buildProductNames(Context context, DoctorVisitPlanDTO plan) {
        return productNames(plan, false);
    }

    public static String buildSampleNames(Context context, DoctorVisitPlanDTO plan) {
        return productNames(plan, true);
    }

    /** "Locked" once the plan is approved, "unlocked" before. */
    public static String lockStatusText(Context context, DoctorVisitPlanDTO plan) {
        // A null plan counts as unlocked.
        return context.getString(plan != null && CommonUtils.isTrue(plan.getIsApproved())
                ? R.string.common_locked : R.string.common_unlocked);
    }

    private static String productNames(DoctorVisitPlanDTO plan, boolean samples) {
        List<String> names = new ArrayList<>();
        if (plan != null && plan.getVisitPlanProductList() != null) {
            for (DoctorVisitPlanProductDTO item : plan.getVisitPlanProductList()) {
                ProductDTO product = item == null ? null : item.getProduct();
                // Items with no product are skipped. Only products whose sample flag equals the
                // requested kind are kept, so the two lists never share an item.
                if (product == null || CommonUtils.isTrue(product.getSample()) != samples) continue;
                // intValue drops any fraction of the quantity; a product "Tab" with quantity 3
                // shows as "Tab (3)", and with no quantity just "Tab".
                names.add(item.getQuantity() == null ? product.getName()
                        : String.format("%s (%s)", product.getName(), item.getQuantity().intValue()));
            }
        }
        return String.join(", ", names);
    }
}
