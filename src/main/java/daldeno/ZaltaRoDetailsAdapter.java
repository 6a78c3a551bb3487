/*
 * Lists the plans of one day as cards. Each card binds its plan, marks itself selected with the
 * enabled flag, and turns red when the plan is flagged deleted. enabled is true only when canEdit
 * and canDelete are both true, and setting either one recomputes it and rebinds every row. A tap
 * or the action button opens the manage screen for the plan. A long press asks to delete or to
 * restore it. Confirming flips the deleted flag on the DTO itself and rebinds that row; the plan
 * stays in the list.
 */
package daldeno;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ZaltaRoDetailsItemBinding;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ZaltaRoDetailsAdapter
        extends RecyclerView.Adapter<ZaltaRoDetailsAdapter.DetailsViewHolder> {

    private Context context;
    private List<ZaltaRoDTO> tourPlans = new ArrayList<>();

    /**
     * canEdit and canDelete only feed updateEnabled. Nothing else reads them.
     */
    private Boolean canEdit;
    private Boolean canDelete;
    private Boolean enabled;

    public ZaltaRoDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * With canEdit true and canDelete false, enabled is false. Cards then show as unselected, and
     * taps and long presses open nothing.
     */
    public void updateEnabled() {
        this.enabled = CommonUtils.isTrue(canEdit) && CommonUtils.isTrue(canDelete);
        notifyDataSetChanged();
    }

    public void setDate(Calendar date) {
    }

    /**
     * The manage destination receives the position, the plan DTO itself under "tour_plan", and the
     * boxed Integer 2 under "TYPE".
     */
    private void openManage(int position, ZaltaRoDTO zaltaRo) {
        if (enabled && context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("POSITION_KEY", position);
            bundle.putSerializable("tour_plan", zaltaRo);
            bundle.putSerializable("TYPE", 2);
            Navigation.findNavController(((Activity)context).findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_tour_plan_manage, bundle);
        }
    }

    private void onEditClick(int position, ZaltaRoDTO zaltaRo, View v) {
        openManage(position, zaltaRo);
    }

    private void onItemClick(int position, ZaltaRoDTO zaltaRo, View v) {
        openManage(position, zaltaRo);
    }

    /**
     * The flag is changed on the DTO held in the list. Rebinding the row turns its background red.
     */
    private void markDeleted(ZaltaRoDTO zaltaRo, int position, DialogInterface dialog, int which) {
        zaltaRo.setDeleted(true);
        notifyItemChanged(position);
    }

    private void restoreItem(ZaltaRoDTO zaltaRo, int position, DialogInterface dialog, int which) {
        // Restore sets the flag back to null, not false, which the isTrue checks treat as not
        // deleted.
        zaltaRo.setDeleted(null);
        notifyItemChanged(position);
    }

    private boolean showDeleteDialog(int position, ZaltaRoDTO zaltaRo, View view) {
        if (enabled) {
            // The dialog name falls back to the 1-based row number. The third row with no market
            // name is shown as "3".
            String name = Integer.toString(position + 1);
            if (zaltaRo.getMarket() != null
                    && CommonUtils.isNotBlank(zaltaRo.getMarket().getName())) {
                name = zaltaRo.getMarket().getName();
            }
            // A null or false flag counts as not deleted here and offers deletion; only true
            // offers restore.
            if (!CommonUtils.isTrue(zaltaRo.getDeleted())) {
                UiHelper.showDeleteWarning(
                        context, name, (dialog, which) -> markDeleted(zaltaRo, position, dialog, which));
            } else {
                UiHelper.showRestoreWarning(
                        context, name, (dialog, which) -> restoreItem(zaltaRo, position, dialog, which));
            }
        }
        // Returns true even when disabled, so the long press is always consumed.
        return true;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
        updateEnabled();
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
        updateEnabled();
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ZaltaRoDetailsItemBinding binding =
                DataBindingUtil.inflate(
                        layoutInflater, R.layout.tour_plan_details_item, parent, false);
        return new DetailsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int position) {
        ZaltaRoDTO zaltaRo = tourPlans.get(position);
        holder.binding.setZaltaRo(zaltaRo);
        // The enabled flag is bound as the item's selected state.
        holder.binding.setSelected(enabled);
        // Rows with deleted true get the red background; null or false get the normal card color.
        holder.binding.cardView.setBackgroundColor(
                !CommonUtils.isTrue(zaltaRo.getDeleted())
                        ? context.getResources().getColor(R.color.colorCardViewBackground)
                        : context.getResources().getColor(R.color.colorRed));
        holder.binding.executePendingBindings();
        // Both listeners keep the position and DTO from bind time. notifyItemChanged after a flag
        // change rebinds them.
        holder.binding.actionButton.setOnClickListener(v -> onEditClick(position, zaltaRo, v));
        holder.itemView.setOnClickListener(v -> onItemClick(position, zaltaRo, v));
        holder.itemView.setOnLongClickListener(v -> showDeleteDialog(position, zaltaRo, v));
    }

    public void setTourPlans(List<ZaltaRoDTO> tourPlans) {
        this.tourPlans = tourPlans;
        // A null list becomes an empty one, so getItemCount never sees null.
        if (this.tourPlans == null) this.tourPlans = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tourPlans.size();
    }

    public static class DetailsViewHolder extends RecyclerView.ViewHolder {
        ZaltaRoDetailsItemBinding binding;

        public DetailsViewHolder(ZaltaRoDetailsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
