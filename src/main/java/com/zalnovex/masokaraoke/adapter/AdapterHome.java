/*
 * Shows Karaoke records as list rows and lets the user filter them by text and toggle a favourite
 * flag. getView reuses row views through a ViewHolder stored in each row's tag and fills the row
 * from the current list. Two lists are kept. arrayList is the caller's own list object: it is what
 * the rows show, and filter clears and refills it. arrayListAll is a copy taken once in the
 * constructor and is what filter searches. A tap on the heart icon flips the item's fav value in
 * memory and writes it to the database table named by title.
 */
package com.zalnovex.masokaraoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.masokaraoke.model.Karaoke;
import com.zalnovex.masokaraoke.sqLite.DatabaseHelper;
import com.daldetro.masokaraoke.R;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterHome extends BaseAdapter {
    /**
     * Name of the database table that favourite changes are written to.
     */
    private String title;
    ArrayList<Karaoke> arrayList; //dang con tro` trỏ đến dữ liệu được đưa vào adapter
    private DatabaseHelper mDBHelper;
    /**
     * Holds the same Karaoke objects as the caller's list, so fav changes show in both lists, but
     * items added to the caller's list after construction are not in this copy.
     */
    private ArrayList<Karaoke> arrayListAll;
    private Context context;

    public AdapterHome(Context context, ArrayList<Karaoke> arrayList, String title) {
        this.context = context;
        this.arrayList = arrayList;
        arrayListAll = new ArrayList<Karaoke>();
        this.arrayListAll.addAll(arrayList);
        this.title = title;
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
        // The id is just the position, so it refers to a different item after filter changes the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Inflate the row and look up its child views only for a new row; a recycled row gets its
        // holder back from the tag.
        if(convertView==null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_home, null);
            holder = new ViewHolder();
            holder.tvMaso = convertView.findViewById(R.id.tvMaso);
            holder.tvVol = convertView.findViewById(R.id.tvVol);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.imageView = convertView.findViewById(R.id.checkFav);
            holder.rel = convertView.findViewById(R.id.rel);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        // The int is joined with "" to pass a String, because setText with an int would treat it
        // as a resource id.
        holder.tvMaso.setText(arrayList.get(position).getMaso()+"");
        // The volume label shows only for positive values, so 3 shows "V 3". Zero or below clears
        // the text so a recycled row loses its old label.
        if(arrayList.get(position).getV()>0){
            holder.tvVol.setText("V "+arrayList.get(position).getV());
        }else{
            holder.tvVol.setText("");
        }
        holder.tvName.setText(arrayList.get(position).getTitle());
        holder.tvTitle.setText(arrayList.get(position).getIntro());

        // The icon is set on every bind because a recycled row still shows the previous item's
        // state.
        if(arrayList.get(position).getFav()==0){
            holder.imageView.setImageResource(R.drawable.ic_like_off);
        }else{
            holder.imageView.setImageResource(R.drawable.ic_like_on);
        }


        // Stripes rows by position: position 0 gets color_2, position 1 white, position 2 color_2
        // again.
        if (position % 2 != 0) {
            holder.rel.setBackgroundResource(R.color.color_white);
        } else if (position % 2 == 0) {
            holder.rel.setBackgroundResource(R.color.color_2);
        }




        // The listener is set again on each bind, so a recycled row acts on the position it now
        // shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is made on every tap; update_byID opens and closes the database
                // itself.
                mDBHelper = new DatabaseHelper(context);
                // Fav 0 becomes 1. Any other value becomes 0, and the icon, the item and the table
                // row change together.
                if(arrayList.get(position).getFav()==0){
                    holder.imageView.setImageResource(R.drawable.ic_like_on);
                    arrayList.get(position).setFav(1);
                    mDBHelper.update_byID(arrayList.get(position).getId(),title,1);
                }else{
                    holder.imageView.setImageResource(R.drawable.ic_like_off);
                    arrayList.get(position).setFav(0);
                    mDBHelper.update_byID(arrayList.get(position).getId(),title,0);
                }

            }
        });


        return convertView;
    }

    /**
     * Both the query and the fields are lowercased with the default locale. An empty query
     * restores every item from the copy. Otherwise an item stays when its title_search or
     * intro_search contains the query, so "anh" keeps an item whose title_search is "Em Anh". A
     * null query throws.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());//viết thường
        arrayList.clear();//xoa dataset để thêm sau đó
        if (charText.length() == 0) {
            arrayList.addAll(arrayListAll); // mảng con trỏ lưu data cần sort, kieu array  . addAll la phuong thuc mảng
        } else {
            for (Karaoke karaoke : arrayListAll) {
                if (karaoke.getTitle_search().toLowerCase(Locale.getDefault()).contains(charText) || karaoke.getIntro_search().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayList.add(karaoke); // mảng con trỏ lưu sau khi đã sort, chỉ có karaoke thỏa mãn mới đc add. dùng để hiển thị
                }
            }
        }
        // Tells the list to redraw from the changed arrayList.
        notifyDataSetChanged();
    }

    /**
     * Holds a row's child views so getView looks them up only once per inflated row.
     */
    static class ViewHolder {
        TextView tvMaso;
        TextView tvVol;
        TextView tvName;
        TextView tvTitle;
        ImageView imageView;
        RelativeLayout rel;
    }

}
