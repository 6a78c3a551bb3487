/*
 * Turns a list of TabItem menu entries into RecyclerView rows with an icon and a label, and wires
 * each row's click to one of two launch routes. onCreateViewHolder inflates the row layout, and
 * MenuViewHolder keeps its image and text views. onBindViewHolder fills those views and picks the
 * route. Navigation goes through the NavController found on the host activity's nav host fragment
 * view. The other route starts an activity with an Intent, and both routes pass the entry's
 * arguments bundle. navigateToDestination casts the stored context to Activity, so the adapter
 * must be built with one.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TabItem;

import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    private Context context;
    private List<TabItem> items;

    public MenuAdapter(Context context, List<TabItem> items) {
        this.context = context;
        this.items = items;
        // A null list becomes empty, so getItemCount returns 0 instead of failing.
        if(this.items == null) this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final TabItem item = items.get(position);
        // A null entry returns before any view is touched, so a recycled row keeps the icon, label
        // and click listener it was last bound with.
        if(item == null) return;
        // icons
        if(item.isSelected()){
            // Selected entries use the getCount value directly as an image resource. Other entries
            // load the same value through Picasso, which shows the menu drawable while loading and
            // on failure.
            holder.icon.setImageResource(item.getCount());
        } else{
            Picasso.get()
                    .load(item.getCount())
                    .placeholder(R.drawable.baseline_menu_black_24)
                    .error(R.drawable.baseline_menu_black_24)
                    .into(holder.icon);
        }
        // label
        holder.label.setText(item.getIndex());
        // click action
        boolean launchFromActivity = false;
        boolean launchFromNavigation = false;
        // A nonzero navigation destination takes precedence over an activity class. An entry with
        // neither gets no click listener; a recycled row drops the one of its earlier entry.
        holder.itemView.setOnClickListener(null);
        if (item.getTitleRes() != 0) launchFromNavigation = true;
        else if (item.getFragmentClass() != null) launchFromActivity = true;
        else return;
        // do the launching
        if (launchFromNavigation) {
            // The lambda captures this binding's entry, so a click launches the entry shown when
            // the row was bound.
            holder.itemView.setOnClickListener(view -> navigateToDestination(item, view));
        } else if (launchFromActivity) {
            holder.itemView.setOnClickListener(view -> launchActivity(item, view));
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.listitem_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void navigateToDestination(TabItem item, View view){
        Activity activity = (Activity)context;
        NavController navController = Navigation.findNavController(activity.findViewById(R.id.my_nav_host_fragment));
        // The arguments bundle goes to the destination as it is and may be null.
        navController.navigate(item.getTitleRes(), item.getArguments());
    }


    private void launchActivity(TabItem item, View view){
        startActivity(item.getFragmentClass(), item.getArguments());
    }

    private void startActivity(Class<?> cls, Bundle bundle){
        if(cls == null) return;
        Intent intent = new Intent(context, cls);
        // Extras are copied only from a non-null bundle.
        if(bundle != null) intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public MenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image_view);
            label = itemView.findViewById(R.id.text_view);
        }
    }
}
