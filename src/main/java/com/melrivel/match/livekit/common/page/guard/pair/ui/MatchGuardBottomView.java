/*
 * Shows the bottom bar of the gift ranking screen, with the current user's avatar, nickname, gift
 * score and guard status. The constructors inflate the layout and then call initUI, which binds
 * the views, wires the three click targets and loads the avatar and nickname once from
 * UserStorage. showInfo stores the hidden flag and the score, then updates the texts and chooses
 * which guard control is visible. The click handlers forward the stored values to the listener, so
 * a click before showInfo passes false and null.
 */
package com.melrivel.match.livekit.common.page.guard.pair.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.match.list.MatchGirlSortBean;
import com.melrivel.match.R;

public class MatchGuardBottomView extends FrameLayout {
    private RoundedImageView ivHead;
    private TextView tvName;
    private TextView tvMoney;
    private TextView tvHidden;
    private TextView tvContinue;
    private LinearLayout llGuard;
    private TextView tvLimitMoney;
    /**
     * These hold the last values given to showInfo, and clicks report them back unchanged.
     */
    private boolean isHidden;
    private MatchGirlSortBean.GuardScore score;
    private MatchGuardBottomViewListener listener;

    public MatchGuardBottomView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_match_guard_bottom, this);
        initUI();
    }

    public MatchGuardBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_match_guard_bottom, this);
        initUI();
    }

    private void initUI() {
        ivHead = (RoundedImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvHidden = (TextView) findViewById(R.id.tv_hidden);
        tvContinue = (TextView) findViewById(R.id.tv_continue);
        llGuard = (LinearLayout) findViewById(R.id.ll_guard);
        tvLimitMoney = (TextView) findViewById(R.id.tv_limit_money);
        tvHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener decides whether to hide or unhide; the view never flips
                    // isHidden itself, so the label changes only on the next showInfo.
                    listener.onShowOrHidden(isHidden,score);
                }
            }
        });
        // The guard row and the continue button both raise onGuard, and showInfo makes only one of
        // them visible, based on score.isGuard.
        llGuard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGuard(isHidden,score);
                }
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGuard(isHidden,score);
                }
            }
        });
        // The avatar and name come from the stored user at construction, and showInfo does not
        // refresh them.
        GlideUtils.getInstance().LoadContextBitmap(getContext(), UserStorage.getInstance().getHeaderImg(), ivHead,R.mipmap.touxiang2,R.mipmap.touxiang2);
        tvName.setText(UserStorage.getInstance().getNickName());
    }
    public void setListener(MatchGuardBottomViewListener listener) {
        this.listener = listener;
    }
    public void showInfo(boolean isHidden, MatchGirlSortBean.GuardScore score) {
        this.isHidden = isHidden;
        this.score = score;
        // The button names the action that applies now: cancel hiding when hidden, and hide when
        // visible.
        if (isHidden) {
            tvHidden.setText("取消隐身");
        } else {
            tvHidden.setText("隐身上榜");
        }
        // A positive score shows as coins in orange, so 1200 becomes "1200金币"; a score of zero or
        // less shows the not-ranked text in grey.
        if (score.sendGiftScore > 0) {
            tvMoney.setText(score.sendGiftScore + "金币");
            tvMoney.setTextColor(Color.parseColor("#FFFFAB3B"));
        } else {
            tvMoney.setText("未上榜");
            tvMoney.setTextColor(Color.parseColor("#FF9B9B9B"));
        }
        // Guards see only the continue button, while others see the guard row with their
        // shortfall, so a needScore of 300 gives "还差300币".
        if (this.score.isGuard) {
            tvContinue.setVisibility(VISIBLE);
            llGuard.setVisibility(GONE);
        } else {
            tvContinue.setVisibility(GONE);
            llGuard.setVisibility(VISIBLE);
            tvLimitMoney.setText("还差"+this.score.needScore+"币");
        }
    }
    public interface  MatchGuardBottomViewListener {
        void onShowOrHidden(boolean isHidden, MatchGirlSortBean.GuardScore score);
        void onGuard(boolean isHidden, MatchGirlSortBean.GuardScore score);
    }
}
