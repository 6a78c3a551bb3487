/*
 * Converts prescription detail DTOs into ReportFilter models and builds the prescription section's
 * tab list from permissions. The mappers keep nulls as nulls instead of dropping them. The menu
 * offers a saved list, a prescription list and, for users with subordinates, a team list that
 * opens the same destination with different arguments.
 */
package app.beacon;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.dto.PrescriptionDetailDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.domain.Permission;
import app.mapper.ProductMapper;
import app.model.TabItem;
import app.model2.SyncSettings;
import app.model3.ReportFilter;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionMapper {
    /**
     * A null list gives null, not an empty list. Null DTOs become null elements, so the output is
     * always the same size as the input and in the same order.
     */
    public static List<ReportFilter> mapPrescriptionDetails(List<PrescriptionDetailDTO> list) {
        List<ReportFilter> mapList = null;
        if (list != null) {
            mapList = new ArrayList<ReportFilter>();
            for (PrescriptionDetailDTO dto : list) {
                ReportFilter reportFilter = mapPrescriptionDetail(dto);
                mapList.add(reportFilter);
            }
        }
        return mapList;
    }

    public static ReportFilter mapPrescriptionDetail(PrescriptionDetailDTO dto) {
        ReportFilter model = null;
        if (dto != null) {
            model = new ReportFilter();
            model.setId(dto.getId());
            // The DTO's deleted flag is copied into setActive unchanged.
            model.setActive(dto.getDeleted());

            // product or competitor product
            if (dto.getProduct() != null) {
                // A real product takes precedence, and the competitor product is used only when
                // the product is null. If both are null, the period is left unset.
                model.setPeriod(ProductMapper.toProductModel(dto.getProduct()));
            } else if (dto.getCompetitorProduct() != null) {
                // Wraps the competitor product in a SyncSettings with only its id, as local id,
                // and its name, as description.
                SyncSettings product = new SyncSettings();
                product.setLocalId(dto.getCompetitorProduct().getId());
                product.setDescription(dto.getCompetitorProduct().getName());
                model.setPeriod(product);
            }
        }
        return model;
    }

    /**
     * A null Context gives an empty list. Tabs are added in the order saved, own list, then team
     * list.
     */
    public static List<TabItem> getPrescriptionMenuItems(Context context) {
        List<TabItem> items = new ArrayList<>();
        if (context == null) {
            return items;
        }
        if (PermissionChecks.hasPermission(context, Permission.CREATE_PRESCRIPTION)) {
            TabItem item = new TabItem(
                    R.string.prescription_menu_saved_list, R.drawable.ic_dcr_list, R.id.dest_saved_prescription_list
            );
            items.add(item);
        }

        if (PermissionChecks.hasPermission(context, Permission.VIEW_PRESCRIPTION)) {
            items.add(
                    new TabItem(
                            R.string.prescription_menu_list,
                            R.drawable.ic_dcr_list,
                            R.id.dest_prescription_list
                    )
            );
        }

        // Needs VIEW_PRESCRIPTION plus subordinates. It opens the same dest_prescription_list as
        // the tab above, and only its label and the "TYPE" 4 bundle set it apart.
        if (PermissionChecks.hasPermission(context, Permission.VIEW_PRESCRIPTION) && UserSession.hasSubordinates(context)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 4);
            TabItem item = new TabItem(
                    R.string.prescription_menu_team_list,
                    R.drawable.ic_dcr_list,
                    R.id.dest_prescription_list,
                    bundle
            );
            items.add(item);
        }

        return items;
    }
}
