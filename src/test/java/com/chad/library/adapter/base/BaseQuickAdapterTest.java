package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A list shown through BaseQuickAdapter: rows, empty view, item clicks and paging. */
@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    /** Rows bound through the adapter's own holder class, as the app's friend lists do. */
    static class NameAdapter extends BaseQuickAdapter<String, NameAdapter.Holder> {
        NameAdapter(List<String> data) {
            super(android.R.layout.simple_list_item_1, data);
        }

        @Override
        protected void convert(Holder helper, String item) {
            helper.setText(android.R.id.text1, item);
        }

        class Holder extends BaseViewHolder {
            Holder(View view) {
                super(view);
            }
        }
    }

    private RecyclerView recyclerView;
    private NameAdapter adapter;
    private int pagesAsked;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        adapter = new NameAdapter(new ArrayList<String>());
        recyclerView.setAdapter(adapter);
    }

    private List<String> shownTexts() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            collect(child, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsEmptyViewThenRowsAndReportsClicks() {
        TextView empty = new TextView(recyclerView.getContext());
        empty.setText("nothing yet");
        adapter.setEmptyView(empty);
        assertEquals(Arrays.asList("nothing yet"), shownTexts());

        final List<String> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                clicked.add((String) a.getItem(position));
            }
        });
        TextView header = new TextView(recyclerView.getContext());
        header.setText("header");
        adapter.addHeaderView(header);
        adapter.setNewData(new ArrayList<>(Arrays.asList("Ann", "Bob")));
        adapter.addData("Cid");
        assertEquals(Arrays.asList("header", "Ann", "Bob", "Cid"), shownTexts());

        recyclerView.getChildAt(2).performClick();
        assertEquals(Arrays.asList("Bob"), clicked);

        adapter.remove(0);
        assertEquals(Arrays.asList("header", "Bob", "Cid"), shownTexts());
    }

    @Test
    public void asksForTheNextPageUntilTheEnd() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pagesAsked++;
                if (pagesAsked == 1) {
                    adapter.addData(Arrays.asList("page2"));
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        });
        adapter.setNewData(new ArrayList<>(Arrays.asList("page1")));
        shownTexts();
        shownTexts();
        assertEquals(2, pagesAsked);
        assertEquals(Arrays.asList("page1", "page2"), shownTexts());
        assertEquals(0, adapter.getLoadMoreViewCount());

        // a new first page opens paging again; a failed page shows the failure
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                adapter.loadMoreFail();
            }
        });
        adapter.setNewData(new ArrayList<>(Arrays.asList("first")));
        List<String> texts = shownTexts();
        assertEquals("first", texts.get(0));
        assertEquals(2, texts.size());
        assertTrue(adapter.getLoadMoreViewCount() == 1);
    }
}
