/*
 * Lets a wrapped list adapter's rows show or hide a detail view. getView has the wrapped adapter
 * build or recycle the row, calls the subclass's bind to fill it, then sets the detail view's
 * visibility from the opened set. It also attaches a fresh click listener to the toggle view.
 * Every other adapter call goes straight to the wrapped adapter, so counts, ids, view types and
 * data-set observers all come from it. The opened set is the only state, shared between getView
 * and the listeners it creates.
 */
package com.zd.lckscr.expandadapter;

import java.util.HashSet;
import java.util.Set;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 可展开的列表：包住一个列表适配器，行由它生成，再填上本行的内容。点行里的 toggleId 视图展开或收起
 * expandableId 视图；展开的行记在这里，滚动复用时不会错位。
 */
abstract class ExpandAdapter implements WrapperListAdapter {
	private final ListAdapter wrapped;
	private final int toggleId;
	private final int expandableId;
	/**
	 * Holds row positions, not items, so an open row stays open at the same position even if the
	 * list's contents change under it.
	 */
	private final Set<Integer> opened = new HashSet<Integer>();

	ExpandAdapter(ListAdapter wrapped, int toggleId, int expandableId) {
		this.wrapped = wrapped;
		this.toggleId = toggleId;
		this.expandableId = expandableId;
	}

	/** 填上第 position 行的内容。 */
	abstract void bind(View row, int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = wrapped.getView(position, convertView, parent);
		bind(row, position);
		View body = row.findViewById(expandableId);
		// Visibility is set on every call because a recycled row may still carry the state of the
		// position it showed before.
		body.setVisibility(opened.contains(position) ? View.VISIBLE : View.GONE);
		// A new listener per call ties the click to this position and this row's detail view,
		// replacing the listener left from the row's previous use.
		row.findViewById(toggleId).setOnClickListener(new ToggleListener(position, body));
		return row;
	}

	private class ToggleListener implements View.OnClickListener {
		private final int position;
		private final View body;

		ToggleListener(int position, View body) {
			this.position = position;
			this.body = body;
		}

		@Override
		public void onClick(View v) {
			// add returns false when the position is already open, so one call both tests and
			// opens; the closed case then removes it, e.g. the first click on row 3 opens it and
			// the second closes it.
			boolean open = opened.add(position);
			if (!open) {
				opened.remove(position);
			}
			body.setVisibility(open ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return wrapped;
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return wrapped.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrapped.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		wrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrapped.unregisterDataSetObserver(observer);
	}
}
