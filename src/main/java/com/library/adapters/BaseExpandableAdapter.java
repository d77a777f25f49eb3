/*
 * Adapts a list of header entities, each with a list of child entities supplied by the subclass,
 * to an expandable list widget. Group data lives in one list set through setListData. Children are
 * fetched through getListChild on every call, so child counts and lookups reflect whatever that
 * method returns at that moment. Subclasses also supply the group and child views and the ids.
 */
package com.library.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.library.entity.BaseEntity;

import java.util.ArrayList;

public abstract class BaseExpandableAdapter<THeader extends BaseEntity,TChild extends BaseEntity>
		extends BaseExpandableListAdapter {
	protected Context _context;
	protected LayoutInflater mInflater;
	private ArrayList<THeader> listData = new ArrayList<THeader>();

	public BaseExpandableAdapter(Context cx) {
		_context = cx;
		mInflater = (LayoutInflater) cx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through to
	 * getGroupCount and getGroup.
	 */
	public void setListData(ArrayList<THeader> listData) {
		this.listData = listData;
	}

	public abstract ArrayList<TChild> getListChild(int groupPosition);

	public abstract long getChildId(TChild t);

	public TChild getChildAt(int groupPosition, int childPosition) {
		return getListChild(groupPosition).get(childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getListChild(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Resolves the child entity first and lets the subclass derive the id from it, so an
		// out-of-range position throws before the id hook runs.
		return getChildId(getChildAt(groupPosition, childPosition));
	}

	@Override
	public abstract View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent);

	@Override
	public int getChildrenCount(int groupPosition) {
		return getListChild(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listData.get(groupPosition);
	}

	public THeader getGroupAt(int groupPosition) {
		return listData.get(groupPosition);
	}

	@Override
	public abstract long getGroupId(int groupPosition);

	@Override
	public abstract View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent);

	@Override
	public int getGroupCount() {
		return listData.size();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
