/*
 * Paged list of the current account's gold history. The title extra selects the server's type
 * code, and loadPage fetches one page of money/UseHistory into an ArrayAdapter. The loading and
 * ended flags ensure that only one request runs at a time and that none follows an empty page.
 * onCreate, scrolling to the last row and the refresh button all call loadPage; refresh empties
 * the list and starts again at page 1.
 */
package com.zd.lckscr.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.model.UseHistoryVO;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account's gold history of one kind ("historyType": points, make money, extra gains or other), page by page
 * (money/UseHistory) as the list is scrolled to its end.
 */
public class UseHistoryActivity extends BaseActivity {
	private ArrayAdapter<UseHistoryVO> adapter;
	private String type;
	/**
	 * The next page to request, counted from 1; it advances only after a page has arrived.
	 */
	private int pageIndex = 1;
	/**
	 * True while a request is out, so scroll callbacks that arrive in the meantime send no
	 * duplicate requests.
	 */
	private boolean loading;
	/**
	 * Set by an empty page or any failure, and blocks further loads until refresh clears it.
	 */
	private boolean ended;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_history);
		String historyType = getIntent().getStringExtra("historyType");
		((TextView) findViewById(R.id.iv_btn_use_history_title)).setText(historyType);
		// Matched against the history-type strings: make money gives 1, extra gains 2, other 3,
		// and every other title 0.
		type = historyType.equals(getString(R.string.make_money_history)) ? "1"
				: historyType.equals(getString(R.string.extra_gains_history)) ? "2"
				: historyType.equals(getString(R.string.other_history)) ? "3" : "0";
		adapter = new ArrayAdapter<UseHistoryVO>(this, R.layout.history_listview_item, R.id.item_history_title) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates or reuses the row and puts the item's toString into the
				// title field, so all four fields are set again right after.
				View row = super.getView(position, convertView, parent);
				UseHistoryVO item = getItem(position);
				((TextView) row.findViewById(R.id.item_history_title)).setText(item.getOrigin());
				((TextView) row.findViewById(R.id.item_history_date)).setText(item.getGainDtTm());
				((TextView) row.findViewById(R.id.item_history_gold)).setText(item.getGainGold());
				((TextView) row.findViewById(R.id.item_history_status)).setText(item.getStatus());
				return row;
			}
		};
		ListView listView = (ListView) findViewById(R.id.use_history_listview);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// onScroll also fires on layout. With 20 rows and 8 visible starting at row 12, 12
				// + 8 >= 20 triggers a load. The total > 0 test keeps an empty list from loading
				// here, so the first page comes from onCreate or refresh.
				if (total > 0 && first + visible >= total) {
					loadPage();
				}
			}
		});
		findViewById(R.id.iv_btn_use_history_left_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.iv_btn_use_history_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared before the request, so the new first page is not appended to the old
				// rows.
				adapter.clear();
				pageIndex = 1;
				ended = false;
				loadPage();
			}
		});
		loadPage();
	}

	private void loadPage() {
		if (loading || ended) {
			return;
		}
		loading = true;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accountID", UserPreferences.getInstance(this).getAccountID());
		params.put("pageindex", String.valueOf(pageIndex));
		params.put("type", type);
		new ApiRequestTask(params, AppUtils.buildUrl("index.php/api/money/UseHistory"), getApplicationContext()) {
			@Override
			protected void onSuccess(Object result) {
				loading = false;
				Gson json = new Gson();
				Map<String, Object> data = json.fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
				// A refused page is handled like a failed request: it shows the error and sets
				// ended, so loads stop until refresh.
				if (!"1".equals(String.valueOf(data.get("flag")))) {
					onFailure(null);
					return;
				}
				List<UseHistoryVO> page = json.fromJson(String.valueOf(data.get("data")), new TypeToken<List<UseHistoryVO>>() {}.getType());
				// An empty page marks the end. Otherwise the page is appended and the index moves
				// on; for example, after page 3 arrives, pageIndex becomes 4.
				ended = page.isEmpty();
				pageIndex++;
				adapter.addAll(page);
			}

			@Override
			protected void onFailure(Throwable error) {
				loading = false;
				ended = true;
				Toast.makeText(getApplication(), R.string.access_error, Toast.LENGTH_LONG).show();
			}
		}.execute();
	}
}
