/*
 * Binds one earnings history record to a row of three text views: message, creation time and a
 * score line. The score line's wording and the colours of all three views depend on the record's
 * score type and type.
 */
package com.lanvelor.module.mine.wallet.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.CoreHistoryBean;

import java.util.List;

public class WalletAdapter extends HBaseQuickAdapter<CoreHistoryBean, BaseViewHolder> {

    public WalletAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoreHistoryBean item) {

        TextView msgText = ((TextView) helper.getView(R.id.wallet_msg_text));
        TextView timeText = ((TextView) helper.getView(R.id.wallet_time_text));
        TextView scoreText = ((TextView) helper.getView(R.id.wallet_score_text));

        msgText.setText(item.getMsg());
        timeText.setText(item.getCreate_time());
        // Score type 0 shows a plain "+N积分" in greys. Any other score type gets a suffix chosen by
        // type and pink text on all three views.
        if(item.getScore_type() == 0){
            scoreText.setText("+" + item.getScore() + "积分");
            // Each branch sets all three colours because row views are reused. A colour that is
            // skipped would carry over from the record bound to that row before.
            scoreText.setTextColor(0xFF373737);
            msgText.setTextColor(0xFF373737);
            timeText.setTextColor(0xFF9B9B9B);
        }else{
            // Types 7–11, 30, 100 and 101 all give the "(三人间)" suffix. For example, score 5 with
            // type 9 shows "+5积分(三人间)".
            if(item.getType() >= 7 && item.getType() <= 11){
                scoreText.setText("+" + item.getScore() + "积分(三人间)");
            }else if(item.getType() == 30){
                scoreText.setText("+" + item.getScore() + "积分(三人间)");
                //type值为40 41 （语音房)状况
            }else if(item.getType() == 40 || item.getType() == 41){
                scoreText.setText("+" + item.getScore() + "积分(语音房)");
                //type值为70 71 （多人视频)状况
            }else if(item.getType() == 70 || item.getType() == 71){
                scoreText.setText("+" + item.getScore() + "积分(多人视频)");
            }else if(item.getType() == 100 || item.getType() == 101){
                scoreText.setText("+" + item.getScore() + "积分(三人间)");
            }else{
                // Types outside the listed values get an empty score text, which also clears what
                // a reused row showed before.
                scoreText.setText("");
            }
            scoreText.setTextColor(0xFFFE457C);
            msgText.setTextColor(0xFFFE457C);
            timeText.setTextColor(0xFFFE457C);
        }
    }
}
