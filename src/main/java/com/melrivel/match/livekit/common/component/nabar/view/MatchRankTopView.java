/*
 * Shows the top three of a ranking list as avatar slots with score labels and reports taps on the
 * whole strip to a listener. A list handed to refreshListData is copied into the view's own list,
 * and refreshView then shows one, two or three slots by its size, or hides everything when it is
 * empty. updateCallModeType restyles the slots for party and audio modes and records the mode that
 * showAll later reads to decide whether the "more" view appears. So the mode should be set before
 * data arrives for the "more" view to match it. Scores above 9999 are shown divided by ten
 * thousand with one decimal and a "w" suffix.
 */
package com.melrivel.match.livekit.common.component.nabar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.match.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MatchRankTopView extends LinearLayout
{
    private Context mContext;
    private LinearLayout rootView;
    private TextView tipView;
    private LinearLayout firstBackView;
    private RoundedImageView firstView;
    private TextView firstTextView;
    private LinearLayout secondBackView;
    private RoundedImageView secondView;
    private TextView secondTextView;
    private LinearLayout thirdBackView;
    private RoundedImageView thirdView;
    private TextView thirdTextView;
    private TextView moreView;
    /**
     * The view's own copy of the ranking; refreshListData clears and refills it, and the click
     * listener is handed this same list object.
     */
    private List<MatchSortBean> mMatchSortBeanList = new ArrayList<>();
    /**
     * Null until updateCallModeType runs, in which case showAll leaves the "more" view hidden.
     */
    private CallEnums.CallModeType modeType;
    private long allSortNum;

    public void setMatchRankTopViewClickLisenter(MatchRankTopViewClickLisenter iMatchRankTopViewClickLisenter)
    {
        this.iMatchRankTopViewClickLisenter = iMatchRankTopViewClickLisenter;
    }

    private MatchRankTopViewClickLisenter iMatchRankTopViewClickLisenter;


    public MatchRankTopView(Context context)
    {
        super(context);
        mContext = context;
        // Inflating with this as root attaches the layout to the view itself, which must happen
        // before initUI looks up children.
        LayoutInflater.from(context).inflate(R.layout.match_rank_top_layout, this);
        initUI();
    }

    public MatchRankTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.match_rank_top_layout,this);
        initUI();
    }



    private void initUI()
    {
        rootView = findViewById(R.id.match_rank_top_root_view);
        tipView = findViewById(R.id.match_rank_top_tip_view);
        firstBackView = findViewById(R.id.match_rank_top_1);
        firstView = findViewById(R.id.match_rank_top_image_1);
        firstTextView = findViewById(R.id.match_rank_top_text_1);

        secondBackView = findViewById(R.id.match_rank_top_2);
        secondView = findViewById(R.id.match_rank_top_image_2);
        secondTextView = findViewById(R.id.match_rank_top_text_2);

        thirdBackView = findViewById(R.id.match_rank_top_3);
        thirdView = findViewById(R.id.match_rank_top_image_3);
        thirdTextView = findViewById(R.id.match_rank_top_text_3);
        moreView = findViewById(R.id.match_rank_top_more);
        // The listener receives the live internal list, so entries it keeps will change when the
        // next refreshListData clears it.
        rootView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if(null != iMatchRankTopViewClickLisenter){
                    iMatchRankTopViewClickLisenter.onClickRank(mMatchSortBeanList);
                }
            }
        });

    }

    /**
     * Also hides the root, so the whole strip takes no space when the list is empty.
     */
    public void hiddenAll()
    {
        firstBackView.setVisibility(GONE);
        secondBackView.setVisibility(GONE);
        thirdBackView.setVisibility(GONE);
        moreView.setVisibility(GONE);
        rootView.setVisibility(GONE);
    }

    /**
     * Only reached with three or more entries; refreshView has already set the "more" view GONE,
     * so outside party and audio modes it stays hidden.
     */
    private void showAll()
    {
        firstBackView.setVisibility(VISIBLE);
        secondBackView.setVisibility(VISIBLE);
        thirdBackView.setVisibility(VISIBLE);
        if(modeType == CallEnums.CallModeType.PARTY_MODE || modeType == CallEnums.CallModeType.AUDIO_MODE) {
            moreView.setVisibility(VISIBLE);
        }
        rootView.setVisibility(VISIBLE);
    }

    public void updateCallModeType(CallEnums.CallModeType callModeType)
    {
        modeType = callModeType;
        // Any other mode leaves the inflated layout's margins, tip view and background untouched.
        if(modeType == CallEnums.CallModeType.PARTY_MODE || modeType == CallEnums.CallModeType.AUDIO_MODE)
        {
            tipView.setVisibility(GONE);

            // The existing LayoutParams objects are modified in place; the first slot alone gets a
            // left margin of 8dp, and all three get a 6dp right margin and bottom-centred gravity.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstBackView.getLayoutParams();
            params.leftMargin = ScreenUtils.dip2px(mContext,8);
            params.rightMargin = ScreenUtils.dip2px(mContext,6);
            params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

            firstTextView.setVisibility(VISIBLE);
            firstView.setBorderColor(0xFFFFCB10);
            firstView.setBorderWidth((float) ScreenUtils.dip2px(mContext,1));

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) secondBackView.getLayoutParams();
            params1.rightMargin = ScreenUtils.dip2px(mContext,6);
            params1.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

            secondTextView.setVisibility(VISIBLE);
            secondView.setBorderColor(0xFFE8DBDB);
            secondView.setBorderWidth((float) ScreenUtils.dip2px(mContext,1));


            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) thirdBackView.getLayoutParams();
            params2.rightMargin = ScreenUtils.dip2px(mContext,6);
            params2.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

            thirdTextView.setVisibility(VISIBLE);
            thirdView.setBorderColor(0xFFDA9241);
            thirdView.setBorderWidth((float) ScreenUtils.dip2px(mContext,1));

            // Removes the root background for these two modes only.
            rootView.setBackground(null);
        }
    }

    /**
     * The argument must be non-null because its size is read; an empty list leaves the internal
     * list empty and hides the view.
     */
    public void refreshListData(List<MatchSortBean> mMatchSortBeanList)
    {
        this.mMatchSortBeanList.clear();
        if(mMatchSortBeanList.size()>0){
            this.mMatchSortBeanList.addAll(mMatchSortBeanList);
        }
        refreshView();
    }

    private void refreshView()
    {
        // Reset first so that only the three-or-more branch, via showAll, can bring the "more"
        // view back.
        moreView.setVisibility(GONE);
        if(mMatchSortBeanList.size()>0){
            if(mMatchSortBeanList.size() == 1) {
                //只有1个
                rootView.setVisibility(VISIBLE);
                firstBackView.setVisibility(VISIBLE);
                secondBackView.setVisibility(GONE);
                thirdBackView.setVisibility(GONE);

                loadFirstView(mMatchSortBeanList.get(0));

            }else if(mMatchSortBeanList.size() > 1 && mMatchSortBeanList.size() < 3) {
                //如果等于2
                rootView.setVisibility(VISIBLE);
                // This branch means exactly two entries, so the third slot is hidden and its old
                // image and text are left as they were.
                firstBackView.setVisibility(VISIBLE);
                secondBackView.setVisibility(VISIBLE);
                thirdBackView.setVisibility(GONE);

                loadFirstView(mMatchSortBeanList.get(0));
                loadSeceondView(mMatchSortBeanList.get(1));
            }else {
                //3个及以上
                showAll();
                // Entries after the third are not displayed, but they stay in the list passed to
                // the click listener.
                loadFirstView(mMatchSortBeanList.get(0));
                loadSeceondView(mMatchSortBeanList.get(1));
                loadThirdView(mMatchSortBeanList.get(2));
            }
        }else {
            //列表为空
            hiddenAll();
        }
    }


    private void loadFirstView(MatchSortBean matchSortBean)
    {
        // The same drawable is used as placeholder and error image while the avatar loads.
        GlideUtils.getInstance().LoadContextBitmap(mContext, matchSortBean.getHeadimgurl(), firstView, R.mipmap.touxiang, R.mipmap.touxiang);
        //超过9999时以万为单位显示
        if (matchSortBean.getSum_score() > 9999)
        {
            // Example: a score of 123456 becomes 12.3456, and "#.0" with RoundingMode.DOWN
            // truncates it to "12.3w"; 10000 gives "1.0w", while 9999 stays "9999".
            double scoreDou = matchSortBean.getSum_score();
            DecimalFormat df = new DecimalFormat("#.0");
            df.setRoundingMode(RoundingMode.DOWN);
            firstTextView.setText(df.format((scoreDou / 10000)) + "w");
        } else
        {
            firstTextView.setText(matchSortBean.getSum_score() + "");
        }
    }


    private void loadSeceondView(MatchSortBean matchSortBean)
    {
        // Same loading and score formatting as the first slot, applied to the second slot's views.
        GlideUtils.getInstance().LoadContextBitmap(mContext, matchSortBean.getHeadimgurl(), secondView, R.mipmap.touxiang, R.mipmap.touxiang);
        if (matchSortBean.getSum_score() > 9999)
        {
            double scoreDou = matchSortBean.getSum_score();
            DecimalFormat df = new DecimalFormat("#.0");
            df.setRoundingMode(RoundingMode.DOWN);
            secondTextView.setText(df.format((scoreDou / 10000)) + "w");
        } else
        {
            secondTextView.setText(matchSortBean.getSum_score() + "");
        }
    }


    private void loadThirdView(MatchSortBean matchSortBean)
    {
        // Same loading and score formatting as the first slot, applied to the third slot's views.
        GlideUtils.getInstance().LoadContextBitmap(mContext, matchSortBean.getHeadimgurl(), thirdView, R.mipmap.touxiang, R.mipmap.touxiang);
        if (matchSortBean.getSum_score() > 9999)
        {
            double scoreDou = matchSortBean.getSum_score();
            DecimalFormat df = new DecimalFormat("#.0");
            df.setRoundingMode(RoundingMode.DOWN);
            thirdTextView.setText(df.format((scoreDou / 10000)) + "w");
        } else
        {
            thirdTextView.setText(matchSortBean.getSum_score() + "");
        }
    }


    /**
     * Callback for a tap anywhere on the root view, receiving the full current ranking list.
     */
    public interface MatchRankTopViewClickLisenter{
        public void onClickRank(List<MatchSortBean> mMatchSortBeanList);
    }

}
