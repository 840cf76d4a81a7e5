package com.melrivel.gifts.widget.animview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melrivel.gifts.message.GiftSendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift animation queue: two GiftItemLayout rows that slide a sent gift in. The same gift from
 * the same sender to the same receiver, while its row is showing, only adds to that row's count;
 * another gift takes a free row, or waits in line until a row's display time ends.
 */
public class GiftRootLayout extends LinearLayout implements GiftAnimListener {

    private final List<GiftItemLayout> items = new ArrayList<>();
    private final List<GiftSendBean> waiting = new ArrayList<>();

    public GiftRootLayout(Context context) {
        this(context, null);
    }

    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < 2; i++) {
            GiftItemLayout item = new GiftItemLayout(context);
            item.setIndex(i);
            item.setAnimListener(this);
            item.setVisibility(INVISIBLE);
            items.add(item);
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void loadGift(GiftSendBean bean) {
        String tag = bean.getSendUid() + bean.getReceiverName() + bean.getGiftName();
        for (GiftItemLayout item : items) {
            if (item.getState() == GiftItemLayout.GIFTITEM_SHOW && tag.equals(item.getMyTag())) {
                item.addCount(count(bean));
                return;
            }
        }
        for (GiftItemLayout item : items) {
            if (item.getState() == GiftItemLayout.GIFTITEM_DEFAULT) {
                show(item, bean);
                return;
            }
        }
        waiting.add(bean);
    }

    @Override
    public void giftAnimEnd(int index) {
        GiftItemLayout item = items.get(index);
        item.stopAnimation();
        item.setVisibility(INVISIBLE);
        while (!waiting.isEmpty() && item.getState() == GiftItemLayout.GIFTITEM_DEFAULT) {
            loadGift(waiting.remove(0));
        }
    }

    private void show(GiftItemLayout item, GiftSendBean bean) {
        item.setData(bean);
        item.setVisibility(VISIBLE);
        item.startAnimation();
    }

    private static int count(GiftSendBean bean) {
        try {
            return Integer.parseInt(bean.getGiftCount());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
