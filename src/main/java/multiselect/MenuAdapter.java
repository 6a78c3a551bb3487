/*
 * Shows a list of IntentTabItem entries as menu rows in a RecyclerView, each with an icon and a
 * title. A tap on a row starts that item's intent. The icon resource id comes from getCount and
 * the title from getIndex through UiHelper.toStringOrDummy. The constructor swaps a null list for
 * an empty one, so getItemCount and onBindViewHolder never read a null list.
 */
package multiselect;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.model.IntentTabItem;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

  private Context context;
  private List<IntentTabItem> menuItems;

  /**
   * The caller's list is kept by reference, so later changes to it show only after the
   * RecyclerView is told the data changed.
   */
  public MenuAdapter(Context context, List<IntentTabItem> menuItems) {
    this.context = context;
    this.menuItems = menuItems;
    if (menuItems == null) {
      this.menuItems = new ArrayList<>();
    }
  }

  public static class MenuViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;

    public MenuViewHolder(View view) {
      super(view);
      iconView = (ImageView) view.findViewById(R.id.image_view);
      titleView = (TextView) view.findViewById(R.id.text_view);
    }
  }

  /**
   * Starts the intent with the adapter's own context rather than the view's. It is attached only
   * when getIntent returned non-null at bind time.
   */
  private void openActivity(IntentTabItem item, View view) {
    Intent intent = item.getIntent();
    context.startActivity(intent);
  }

  @Override
  public void onBindViewHolder(MenuViewHolder holder, int position) {
    IntentTabItem item = menuItems.get(position);
    if (item != null) {
      try {
        // The value from getCount is used directly as a drawable resource id. An id with no
        // drawable throws NotFoundException, which is caught so the title and click binding below
        // still run.
        holder.iconView.setImageDrawable(
            context.getResources().getDrawable(item.getCount()));
      } catch (Resources.NotFoundException ex) {
        // The icon stays empty when the drawable is missing
      }
      holder.titleView.setText(
          UiHelper.toStringOrDummy(context, item.getIndex()));
      // Without an intent, the click listener is cleared so a recycled view does not keep the
      // listener from an earlier item.
      if (item.getIntent() != null) {
        holder.itemView.setOnClickListener(view -> openActivity(item, view));
      } else {
        holder.itemView.setOnClickListener(null);
      }
    }
  }

  @Override
  public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself. Passing the
    // parent still lets the row's layout params be resolved against it.
    View mView =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.listitem_menu_details_activity, parent, false);
    return new MenuViewHolder(mView);
  }

  @Override
  public int getItemCount() {
    return menuItems.size();
  }
}
