/*
 * Binds rows through RichListAdapter and MessageExpandAdapter with a bare parent and inspects the
 * returned views. The rank list must read the caller's own list and mark the signed-in account's
 * row. A message row must open and close on a tap of its title, and keep that state when the same
 * view is bound again.
 */
package com.zd.lckscr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.expandadapter.MessageExpandAdapter;
import com.zd.lckscr.model.MessageVO;
import com.zd.lckscr.model.RichListVO;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The nickname is the account id with n in front, so a bound row can be told apart by its name
     * text.
     */
    private static RichListVO row(String accountId) {
        RichListVO vo = new RichListVO();
        vo.setAccountID(accountId);
        vo.setNicknm("n" + accountId);
        vo.setGold("10");
        vo.setRank("1");
        return vo;
    }

    @Test
    public void rankListMarksOwnRowAndFollowsTheCallersList() {
        List<RichListVO> rows = new ArrayList<RichListVO>();
        rows.add(row("13800000001"));
        RichListAdapter adapter = new RichListAdapter(context, new ListView(context), rows);
        adapter.setAccountId("13800000002");
        // This row is added after construction with no notify call, yet it is counted, so the
        // adapter must hold the caller's list rather than a copy.
        rows.add(row("13800000002"));
        assertEquals(2, adapter.getCount());
        FrameLayout parent = new FrameLayout(context);
        assertNull(adapter.getView(0, null, parent).getBackground());
        View own = adapter.getView(1, null, parent);
        // The own row's mark is expected as a ColorDrawable of list_row_selected, while other rows
        // keep a null background, as position 0 shows.
        assertEquals(context.getResources().getColor(R.color.list_row_selected), ((ColorDrawable) own.getBackground()).getColor());
        assertEquals("n13800000002", ((TextView) own.findViewById(R.id.tv_rich_name)).getText().toString());
    }

    @Test
    public void messageRowOpensAndClosesOnATapOfItsTitle() {
        MessageVO message = new MessageVO();
        message.setTitle("t");
        message.setContent("c");
        MessageExpandAdapter adapter = new MessageExpandAdapter(context,
                new ArrayAdapter<String>(context, R.layout.message_listview_item, R.id.item_message_title_type, new String[] { "" }),
                R.id.item_message_item, R.id.item_message_info);
        adapter.setMessages(Collections.singletonList(message));
        FrameLayout parent = new FrameLayout(context);
        View row = adapter.getView(0, null, parent);
        View body = row.findViewById(R.id.item_message_info);
        assertEquals(View.GONE, body.getVisibility());
        row.findViewById(R.id.item_message_item).performClick();
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals("c", ((TextView) row.findViewById(R.id.item_message_content)).getText().toString());
        // Handing the row back as convertView is how a ListView reuses it, so binding must not
        // reset the open state.
        row = adapter.getView(0, row, parent);
        assertEquals("stays open when the row is bound again", View.VISIBLE, body.getVisibility());
        row.findViewById(R.id.item_message_item).performClick();
        assertEquals(View.GONE, body.getVisibility());
    }
}
