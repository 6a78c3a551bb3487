/*
 * Lists group names in a ListView and reports taps to an OnGroupSelectedListener. getView reuses
 * rows through a ViewHolder, shows each name and attaches a click listener that passes that row's
 * name to the listener.
 */
package com.dalveno.generic.ui.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.util.CommonUtils;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class ProductGroupAdapter extends ArrayAdapter<String> {
    private List<String> groups;
    private OnGroupSelectedListener listener;
    private LayoutInflater inflater;
    public ProductGroupAdapter(Context context, OnGroupSelectedListener listener, List<String> groups) {
        super(context, R.layout.listitem_product_group, groups);
        this.listener = listener;
        this.groups = groups;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null group list is replaced with an empty one, so getCount and getItem have a list to
        // work on.
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
    }
    public interface OnGroupSelectedListener {
        void onGroupSelected(String item);
    }
    private void notifyGroupSelected(String item, View view) {
        // Taps are ignored when no listener is set; the view argument is not used.
        if (listener != null) {
            listener.onGroupSelected(item);
        }
    }

    @Override
    public String getItem(int position) {
        return groups.get(position);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, since group names carry no id of their own.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_product_group, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //Prepare data
        String item = getItem(position);
        //Handle data
        viewHolder.nameView.setVisibility(View.GONE);
        if (!CommonUtils.isBlank(item)) {
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(String.format("%s", item));
        }
        // The listener is set again on every bind so a recycled row reports its current item, not
        // the one it first showed.
        view.setOnClickListener((View clickedView) -> {
            notifyGroupSelected(item, clickedView);
        });
        return view;
    }
    class ViewHolder {
        TextView nameView;
    }
}
