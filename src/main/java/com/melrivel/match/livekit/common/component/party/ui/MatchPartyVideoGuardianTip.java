/*
 * Shows the avatars of up to the first three entries of a ranking list in three fixed slots, plus
 * a tip icon that appears whenever at least one entry is present. refreshListData replaces the
 * stored list and refreshView then chooses which slots to show from its size. Slots are hidden
 * with INVISIBLE rather than GONE, so they keep their space in the layout. Each avatar loads
 * through GlideUtils as a circle with a cross-fade, or falls back to a fixed image when the entry
 * has no URL.
 */
package com.melrivel.match.livekit.common.component.party.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.util.GlideUtils;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.match.R;

import java.util.ArrayList;
import java.util.List;

public class MatchPartyVideoGuardianTip extends RelativeLayout {

    private Context mContext;
    private FrameLayout firstView, secondView, thirdView;
    private ImageView firstImgView, secondImgView, thirdImgView;
    private ImageView tipView;
    /**
     * Holds its own copy of the entries, so later structural changes to the caller's list have no
     * effect until the next refresh.
     */
    private List<MatchSortBean> mMatchSortBeanList = new ArrayList<>();

    /**
     * Both constructors bind the same views and end with hiddenAll, so the tip starts out empty.
     */
    public MatchPartyVideoGuardianTip(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.guardian_party_layout, this);

        firstView = findViewById(R.id.match_first_user_view);
        secondView = findViewById(R.id.match_second_user_view);
        thirdView = findViewById(R.id.match_third_user_view);

        firstImgView = findViewById(R.id.match_first_image_view);
        secondImgView = findViewById(R.id.match_second_image_view);
        thirdImgView = findViewById(R.id.match_third_image_view);

        tipView = findViewById(R.id.match_first_tip_view);

        hiddenAll();
    }

    public MatchPartyVideoGuardianTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.guardian_party_layout, this);

        firstView = findViewById(R.id.match_first_user_view);
        secondView = findViewById(R.id.match_second_user_view);
        thirdView = findViewById(R.id.match_third_user_view);

        firstImgView = findViewById(R.id.match_first_image_view);
        secondImgView = findViewById(R.id.match_second_image_view);
        thirdImgView = findViewById(R.id.match_third_image_view);

        tipView = findViewById(R.id.match_first_tip_view);

        hiddenAll();
    }

    public void hiddenAll() {
        firstView.setVisibility(INVISIBLE);
        secondView.setVisibility(INVISIBLE);
        thirdView.setVisibility(INVISIBLE);
        tipView.setVisibility(INVISIBLE);
    }

    private void showAll() {
        firstView.setVisibility(VISIBLE);
        secondView.setVisibility(VISIBLE);
        thirdView.setVisibility(VISIBLE);
        tipView.setVisibility(VISIBLE);
    }

    /**
     * An empty list clears the stored entries and hides every slot; a null list throws when its
     * size is read.
     */
    public void refreshListData(List<MatchSortBean> mData) {
        mMatchSortBeanList.clear();
        if (mData.size() > 0) {
            mMatchSortBeanList.addAll(mData);
        }
        refreshView();
    }

    private void refreshView() {
        // With 1 entry only the first slot and the tip are shown; with exactly 2 the first two
        // slots; with 3 or more all three, and any entries after the third are ignored.
        if (mMatchSortBeanList.size() > 0) {
            if (mMatchSortBeanList.size() == 1) {
                firstView.setVisibility(VISIBLE);
                tipView.setVisibility(VISIBLE);
                secondView.setVisibility(INVISIBLE);
                thirdView.setVisibility(INVISIBLE);

                loadFirstView(mMatchSortBeanList.get(0));

            } else if (mMatchSortBeanList.size() > 1 && mMatchSortBeanList.size() < 3) {
                firstView.setVisibility(VISIBLE);
                tipView.setVisibility(VISIBLE);
                secondView.setVisibility(VISIBLE);
                thirdView.setVisibility(INVISIBLE);

                loadFirstView(mMatchSortBeanList.get(0));
                loadSeceondView(mMatchSortBeanList.get(1));
            } else {
                showAll();

                loadFirstView(mMatchSortBeanList.get(0));
                loadSeceondView(mMatchSortBeanList.get(1));
                loadThirdView(mMatchSortBeanList.get(2));
            }
        } else {
            hiddenAll();
        }
    }

    /**
     * Only a null URL triggers the fallback image; an empty string is still handed to Glide, with
     * touxiang as the placeholder and error image.
     */
    private void loadFirstView(MatchSortBean mSortBean) {
        if (mSortBean.getHeadimgurl() != null) {
            GlideUtils.getInstance().LoadContextCircleCrossFade(mContext, mSortBean.getHeadimgurl(), firstImgView, R.mipmap.touxiang, R.mipmap.touxiang);
        } else {
            firstImgView.setImageResource(R.mipmap.touxiang2);
        }

    }

    private void loadSeceondView(MatchSortBean mSortBean) {

        if (mSortBean.getHeadimgurl() != null) {
            GlideUtils.getInstance().LoadContextCircleCrossFade(mContext, mSortBean.getHeadimgurl(), secondImgView, R.mipmap.touxiang, R.mipmap.touxiang);
        } else {
            secondImgView.setImageResource(R.mipmap.touxiang2);
        }
    }

    private void loadThirdView(MatchSortBean mSortBean) {
        if (mSortBean.getHeadimgurl() != null) {
            GlideUtils.getInstance().LoadContextCircleCrossFade(mContext, mSortBean.getHeadimgurl(), thirdImgView, R.mipmap.touxiang, R.mipmap.touxiang);
        }else {
            thirdImgView.setImageResource(R.mipmap.touxiang2);
        }
    }
}
