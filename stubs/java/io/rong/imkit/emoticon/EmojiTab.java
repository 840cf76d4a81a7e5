// Stand-in for the IM kit's emoji board (io.rong.imkit.emoticon.EmojiTab): a grid of the emoji and
// a delete key; taps go to the item click listener.
package io.rong.imkit.emoticon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

public class EmojiTab {
    private static final int COLUMNS = 8;
    private IEmojiItemClickListener listener;

    public void setOnItemClickListener(IEmojiItemClickListener listener) {
        this.listener = listener;
    }

    /** The board has a single page, so there is nothing to select. */
    public void onTableSelected(int position) {
    }

    /**
     * One grid of system-font glyphs with the delete key last, whereas the kit's board spreads its
     * emoji over swipeable pages.
     */
    public View obtainTabPager(Context context) {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int codePoint : AndroidEmoji.CODE_POINTS) {
            final String emoji = new String(Character.toChars(codePoint));
            grid.addView(key(context, emoji, size, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmojiClick(emoji);
                    }
                }
            }));
        }
        grid.addView(key(context, "\u232B", size, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick();
                }
            }
        }));
        return grid;
    }

    private static TextView key(Context context, String text, int size, View.OnClickListener click) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setTextSize(22);
        key.setGravity(Gravity.CENTER);
        key.setLayoutParams(new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        key.setOnClickListener(click);
        return key;
    }
}
