/*
 * Child click handler of the city picker. The group and child positions go through the adapter to
 * get the city name.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Stores the tapped city under "address" in "pswLock", where personalization and the lock screens
 * read it, and closes the picker.
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final ExpandableListActivity activity;
    private final ExpandableListAdapter adapter;

    ChildClickListener(ExpandableListActivity activity, ExpandableListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The preferences are fetched again on every tap and kept in activity.prefs.
        activity.prefs = activity.getSharedPreferences("pswLock", Context.MODE_PRIVATE);
        // commit writes synchronously before finish, so the next screen to read the preferences
        // sees the new city. Returning true marks the click as handled.
        activity.prefs.edit().putString("address", adapter.getChild(groupPosition, childPosition)).commit();
        activity.finish();
        return true;
    }
}
