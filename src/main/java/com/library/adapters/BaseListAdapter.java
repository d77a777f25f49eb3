/*
 * List adapter base that holds items of one entity type, lets subclasses build each row view, and
 * tracks which row was clicked last. getView wraps the subclass's view with a click handler. That
 * handler records the selected position and item, refreshes the list, then passes the item to an
 * optional listener.
 */
package com.library.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.library.entity.BaseEntity;

import java.util.ArrayList;

public abstract class BaseListAdapter<T extends BaseEntity> extends
		BaseAdapter {
	public void setOnItemClickListener(
			OnItemClickListener<T> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	protected ArrayList<T> listData = new ArrayList<T>();
	protected OnItemClickListener<T> onItemClickListener;
	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * Starts at 0 while itemSelected stays null until the first click, so the index alone does not
	 * show that an item was chosen.
	 */
	protected int itemSelectedIndex = 0;
	protected T itemSelected;

	public void setListData(ArrayList<T> listData) {
		this.listData = listData;
	}

	public int getItemSelectedIndex() {
		return itemSelectedIndex;
	}

	public T getItemSelected() {
		return itemSelected;
	}

	public BaseListAdapter(Context cx) {
		context = cx;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addAll(ArrayList<T> list) {
		listData.addAll(list);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	public T getItemAt(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = this.getViewBy(position, convertView, parent);
		// Set on every returned view, recycled ones included, replacing any earlier handler so the
		// captured position matches the row now shown.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				itemSelectedIndex = position;
				itemSelected = getItemAt(position);
				notifyDataSetInvalidated();
				if (onItemClickListener != null) {
					onItemClickListener.onClick(itemSelected);
				}
			}
		});
		return convertView;
	}

	public abstract View getViewBy(int position, View convertView,
			ViewGroup parent);

	public interface OnItemClickListener<T extends BaseEntity> {
		public void onClick(T item);
	}
}
