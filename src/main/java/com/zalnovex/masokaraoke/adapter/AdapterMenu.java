/*
 * Binds NavDrawerItem entries to item_menu rows for MainActivity's menu list, showing each entry's
 * icon resource and title. A row view handed back by the ListView is reused instead of inflated
 * again, and each item's id is just its position.
 */
package com.zalnovex.masokaraoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.masokaraoke.model.NavDrawerItem;
import com.daldetro.masokaraoke.R;

import java.util.ArrayList;

public class AdapterMenu extends BaseAdapter {
    private Context context;
    private ArrayList<NavDrawerItem> arrayList;

    public AdapterMenu(Context context, ArrayList<NavDrawerItem> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift if the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no recycled row; a recycled one already holds the item_menu
        // views and is simply rebound below.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_menu, null);
        }
        ImageView imgIcon = convertView.findViewById(R.id.imgIcon);
        TextView tvTitleMenu = convertView.findViewById(R.id.tvTitleMenu);
        // Both views are set on every call so a reused row never keeps the previous entry's icon
        // or title.
        imgIcon.setImageResource(arrayList.get(position).getIcon());
        tvTitleMenu.setText(arrayList.get(position).getTitle());
        return convertView;
    }
}
