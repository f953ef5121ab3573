/*
 * Hosts a RecyclerView in a bare activity and drives the tasks-tab and mine-tab adapters the way
 * their fragments do. Each test builds a new activity and list in setUp, sets its adapter, and
 * calls layout() so that view holders exist for the positions it then reads. The first test checks
 * the header offset: item counts, view types that stay clear of the header's type, a single header
 * bind, and that adapter position p shows data item p - 1. The second checks that the position a
 * row's click reports is the index the adapter then selects.
 */
package com.sollalix.android.wzcccv2.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.model.bean.TaskBean;
import com.sollalix.android.wzcccv2.ui.adapter.MainTaskAdapter;
import com.sollalix.android.wzcccv2.ui.adapter.MineWithdrawalAdapter;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BaseRecyclerAdapter's rules, through the adapters of the tasks and mine tabs used as their
 * fragments use them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterRulesTest {

    private Activity mActivity;
    private RecyclerView mRv;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mRv = new RecyclerView(mActivity);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Placing the list in the activity's content gives it a window to lay out in.
        mActivity.setContentView(mRv);
    }

    private void layout() {
        // An exact 480×20000 size is large enough that every row gets a view holder; with a
        // shorter list, positions beyond the screen would have no holder and
        // findViewHolderForAdapterPosition would return null.
        mRv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        mRv.layout(0, 0, 480, 20000);
    }

    @Test
    public void taskListUnderAHeaderIsReplacedOnRefreshAndKeepsItsOwnViewTypes() {
        // As MainTaskFragment: a header row, then the whole task list on every refresh.
        MainTaskAdapter adapter = new MainTaskAdapter();
        mRv.setAdapter(adapter);
        final TextView header = new TextView(mActivity);
        // A one-element array lets the anonymous ItemView count binds, since it can only capture
        // effectively final locals.
        final int[] headerBinds = {0};
        adapter.addHeaderView(new BaseRecyclerAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return header;
            }

            @Override
            public void onBindView(View headerView) {
                headerBinds[0]++;
                assertSame(header, headerView);
            }
        });
        List<TaskBean> tasks = QuizValueUtil.getInstance().getTaskList();
        adapter.addItems(tasks);
        // The second call acts as a refresh; the size check below expects it to replace the list,
        // not to append to it.
        adapter.addItems(QuizValueUtil.getInstance().getTaskList());
        assertEquals(1, adapter.getHeaderSize());
        assertEquals(tasks.size(), adapter.getItemSize());
        // The count is header plus data, e.g. 1 + tasks.size(); the adapter adds no separate
        // footer row.
        assertEquals(1 + tasks.size(), adapter.getItemCount());

        // The header's type stays clear of the adapter's 3 (card), 4 (task) and 5 (footer).
        int headerType = adapter.getItemViewType(0);
        assertFalse(Arrays.asList(3, 4, 5).contains(headerType));
        // The header shifts everything by one: position 1 is data item 0 (type 3), position 2 is
        // data item 1 (type 4), and position tasks.size() is the last data item, which reports
        // type 5.
        assertEquals(3, adapter.getItemViewType(1));
        assertEquals(4, adapter.getItemViewType(2));
        assertEquals(5, adapter.getItemViewType(tasks.size()));

        layout();
        assertSame(header, mRv.findViewHolderForAdapterPosition(0).itemView);
        // Layout must bind the header exactly once, with the view it created.
        assertEquals(1, headerBinds[0]);
        // Row 3 shows data item 2 (getItem takes the data index): the first "累计答对…" task.
        TextView title = mRv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_task_title_tv);
        // Position 3 minus one header row gives data index 2.
        assertEquals(tasks.get(2).getTaskName(), title.getText().toString());
    }

    @Test
    public void aTappedRowIsTheRowTheAdapterSelects() {
        // As MainMineFragment: the click position goes straight to setSelectItem.
        final MineWithdrawalAdapter adapter = new MineWithdrawalAdapter();
        mRv.setAdapter(adapter);
        // This adapter has no header, so the click position equals the data index passed to
        // setSelectItem.
        adapter.setOnItemClickListener((view, position) -> adapter.setSelectItem(position));
        List<WithdrawItemV3> items = new ArrayList<>();
        for (String balance : new String[]{"0.3", "20", "50"}) {
            WithdrawItemV3 item = new WithdrawItemV3();
            item.balance = balance;
            item.residue = 1;
            items.add(item);
        }
        adapter.addItems(items);
        layout();

        // Clicking row 2 must select the item with balance "50", both as an object and as index 2.
        mRv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("50", adapter.getSelectItem().balance);
        assertEquals(2, adapter.getCurrentSelectItem());
    }
}
