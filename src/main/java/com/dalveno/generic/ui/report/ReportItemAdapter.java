/*
 * Turns a list of tab items into rows, each with a title and an icon. For an item with a target
 * class, tapping the row starts that class as an activity and passes the item's arguments as
 * intent extras.
 */
package com.dalveno.generic.ui.report;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ClassTabItem;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class ReportItemAdapter extends BaseAdapter {
    private Context context;
    private List<ClassTabItem> items;

    ReportItemAdapter(Context context, List<ClassTabItem> items) {
        this.context = context;
        this.items = items;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (this.items == null) this.items = new ArrayList<>();
    }

    private void onItemClicked(ClassTabItem item, View view) {
        startTargetActivity(item.getFragmentClass(), item.getArguments());
    }

    private void startTargetActivity(Class<?> target, Bundle bundle) {
        // Without a target class the click does nothing; a null bundle just means the intent
        // carries no extras.
        if (target == null) return;
        Intent intent = new Intent(context, target);
        if (bundle != null) intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ClassTabItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated without a parent, so the list's layout parameters are not
            // applied to the row's root.
            if (inflater != null) convertView = inflater.inflate(R.layout.listitem_report, null);
        }

        // If no inflater was available and no view was recycled, the row is returned as null.
        if (convertView == null) return null;
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_report);
        final ClassTabItem item = getItem(position);
        if (item != null) {
            // A title resource id of 0 is skipped, so the text view keeps its current text.
            if (item.getTitleRes() != 0) tvTitle.setText(item.getTitleRes());
            try {
                // The drawable id is read from getCount; if no resource has that id, the exception
                // is caught and the icon stays unchanged.
                ivIcon.setImageDrawable(context.getResources().getDrawable(item.getCount()));
            } catch (Resources.NotFoundException nfe) {
            }
            if (item.getFragmentClass() != null) {
                convertView.setOnClickListener(v -> onItemClicked(item, v));
            }
        }

        return convertView;
    }
}
