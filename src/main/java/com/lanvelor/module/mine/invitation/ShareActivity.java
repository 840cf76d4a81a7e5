/*
 * Hosts a three-tab invitation screen (invite, withdrawal, details) whose pages are fragments in a
 * view pager kept in step with a tab indicator. initUiAndListener runs setup in a fixed order:
 * listeners and tab titles, then the fragments, then the pager adapter, then the indicator, and
 * only then selects the starting tab read in initToolBar. The bottom share bar belongs to the
 * invite tab and is shown only while page 0 is selected. Its buttons and the
 * invitationNanView/invitationNvView toggles forward to the ShareFragment. A WeixinShareEvent
 * closes the loading dialog and shows a success toast.
 */
package com.lanvelor.module.mine.invitation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.common.InvitationPagerTitleView;
import com.android.baselibrary.widget.common.WrapContentHeightViewPager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.invitation.adapter.ShareFragmentAdapter;
import com.lanvelor.module.mine.invitation.fragment.DetailFragment;
import com.lanvelor.module.mine.invitation.fragment.ShareFragment;
import com.lanvelor.module.mine.invitation.fragment.WithdrawalFragment;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.event.WeixinShareEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.share_viewpager)
    WrapContentHeightViewPager mViewPager;
    @BindView(R.id.share_bottom_view)
    LinearLayout shareBottomView;
    @BindView(R.id.share_tab_layout)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.invitation_nan_view)
    RelativeLayout invitationNanView;
    @BindView(R.id.invitation_nv_view)
    RelativeLayout invitationNvView;
    @BindView(R.id.share_bottom_btn_1)
    LinearLayout bottomView1;
    @BindView(R.id.share_bottom_btn_2)
    LinearLayout bottomView2;
    @BindView(R.id.share_bottom_btn_3)
    LinearLayout bottomView3;
    @BindView(R.id.share_bottom_btn_4)
    LinearLayout bottomView4;
    @BindView(R.id.share_bottom_btn_5)
    LinearLayout bottomView5;

    @BindView(R.id.share_wx_img_view)
    ImageView shareImageView1;
    @BindView(R.id.share_wx_qun_img_view)
    ImageView shareImageView2;
    @BindView(R.id.share_friend_img_view)
    ImageView shareImageView3;
    @BindView(R.id.share_erweima_img_view)
    ImageView shareImageView4;
    @BindView(R.id.share_lianjie_img_view)
    ImageView shareImageView5;
    @BindView(R.id.top_img_view)
    ImageView topImageView;

    /**
     * Index of the tab to open first, parsed from the "type" launch parameter in initToolBar
     * (default "0"); it is used directly as a pager position, so 0, 1 and 2 pick invite,
     * withdrawal and details.
     */
    private int selectdType = 0;
    /**
     * Pages in pager order; titleList must hold the same number of entries in the same order,
     * because the indicator counts titles while the pager counts fragments.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ShareFragmentAdapter mShareFragmentAdapter;
    private List<String> titleList = new ArrayList<>();
    private ShareFragment shareFragment;
    private WithdrawalFragment withdrawalFragment;
    private DetailFragment detailFragment;
    /**
     * Last banner URL reported by the share fragment; while it is empty, no banner has been loaded
     * into topImageView yet.
     */
    private String bannerImage = "";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_share;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                // Before finishing, hides the soft keyboard using the input manager held by the
                // withdrawal fragment; the focused view supplies the window token, so nothing is
                // hidden when no view has focus.
                if (null != withdrawalFragment.keyBoardManager) {
                    try {
                        if (getCurrentFocus() != null) {
                            withdrawalFragment.keyBoardManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                finish();
                break;
        }
    }

    @Override
    public boolean isFitsSystemWindows() {
        return true;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // The parameter is read twice, once for the null check and once to parse it. For example,
        // type "2" gives selectdType 2, which opens the details tab.
        if (null != getParamsFromActivity("type", "0")) {
            selectdType = Integer.parseInt((String) getParamsFromActivity("type", "0"));
        }

        titleBuilder.setMiddleTitleText("邀请")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setLeftText("我");
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        initUI();
        initFragment();
        initAdapter();
        initMagicIndicator();

        // Needs the adapter set in initAdapter, which is why it runs after the four init calls.
        mViewPager.setCurrentItem(selectdType);
        // When opened straight on the details tab, the share data is still fetched. On any tab
        // other than invite, the share bar starts hidden.
        if (selectdType == 2) {
            shareFragment.fetchShareData();
        }
        if (selectdType != 0) {
            shareBottomView.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        bottomView1.setOnClickListener(this);
        bottomView2.setOnClickListener(this);
        bottomView3.setOnClickListener(this);
        bottomView4.setOnClickListener(this);
        bottomView5.setOnClickListener(this);
        invitationNanView.setOnClickListener(this);
        invitationNvView.setOnClickListener(this);

        // The starting icons are the _nv set, the same state that onClick produces when
        // invitationNanView is tapped.
        shareImageView1.setImageResource(R.mipmap.weixin_nv);
        shareImageView2.setImageResource(R.mipmap.weixinqun_nv);
        shareImageView3.setImageResource(R.mipmap.pengyouquan_nv);
        shareImageView4.setImageResource(R.mipmap.erweima_nv);
        shareImageView5.setImageResource(R.mipmap.lianjie_nv);

        // Title order must match the fragment order in initFragment, because a tapped title's
        // index becomes the pager position.
        titleList.add("邀请");
        titleList.add("提现");
        titleList.add("明细");
    }


    private void initFragment() {
        shareFragment = ShareFragment.getInstance(mViewPager);
        shareFragment.setmShareFragmentLisenter(new ShareFragment.ShareFragmentLisenter() {
            @Override
            public void refreshTopImg(String iurl) {
                // Only the first reported URL is loaded into topImageView; later calls just record
                // the new URL, so an empty bannerImage is the only thing that triggers a load.
                if (bannerImage.length() <= 0) {
                    GlideUtils.getInstance().LoadContextBitmap(ShareActivity.this, iurl, topImageView, 0, 0);
                }
                bannerImage = iurl;
            }

            @Override
            public void gotoEaring() {
                // Jumps to the withdrawal tab; hiding the bar here matches what onPageSelected
                // does for page 1.
                mViewPager.setCurrentItem(1);
                shareBottomView.setVisibility(View.GONE);
            }
        });
        withdrawalFragment = WithdrawalFragment.getInstance(mViewPager);
        detailFragment = DetailFragment.getInstance(mViewPager);

        // The order of adding fixes positions 0, 1 and 2, which selectdType, the title list and
        // the visibility checks on position 0 rely on.
        mFragments.add(shareFragment);
        mFragments.add(withdrawalFragment);
        mFragments.add(detailFragment);
    }

    private void initAdapter() {
        mShareFragmentAdapter = new ShareFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mShareFragmentAdapter);
        // With three pages, a limit of 2 keeps every page within reach of any selected page (from
        // page 0, pages 1 and 2 are both within two steps), so all three fragments stay retained
        // while switching tabs.
        mViewPager.setOffscreenPageLimit(2);  //预加载页
        // Forwards each pager callback to the indicator so its underline follows swipes, and shows
        // the share bar only on page 0.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                shareBottomView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                InvitationPagerTitleView simplePagerTitleView = new InvitationPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFAFAFAF"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFD839"));

                // Normal and selected sizes are both 17, so selecting a tab changes only its
                // colour, not its text size.
                simplePagerTitleView.setmNormalSize(17);
                simplePagerTitleView.setmSelectedSize(17);
                simplePagerTitleView.setTextSize(17);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects that page directly; requestLayout then asks the
                        // pager to remeasure after the switch.
                        mViewPager.setCurrentItem(index);
                        mViewPager.requestLayout();

                        // This repeats onPageSelected's rule and also covers tapping the tab that
                        // is already selected, when the pager reports no page change.
                        if (index == 0) {
                            shareBottomView.setVisibility(View.VISIBLE);
                        } else {
                            shareBottomView.setVisibility(View.GONE);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the 2dp line as wide as the title view, drawn with no
                // offset from the bottom.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setColors(Color.parseColor("#FFD839"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void onClick(View v) {
        // The two toggles are exclusive: the tapped one turns white and the other yellow, the
        // share fragment receives 0 or 1, and all five share icons switch to the matching set.
        if (v.getId() == R.id.invitation_nan_view) {
            shareFragment.invitation(0);
            invitationNanView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            invitationNvView.setBackgroundColor(Color.parseColor("#FFFFD839"));

            shareImageView1.setImageResource(R.mipmap.weixin_nv);
            shareImageView2.setImageResource(R.mipmap.weixinqun_nv);
            shareImageView3.setImageResource(R.mipmap.pengyouquan_nv);
            shareImageView4.setImageResource(R.mipmap.erweima_nv);
            shareImageView5.setImageResource(R.mipmap.lianjie_nv);

        } else if (v.getId() == R.id.invitation_nv_view) {
            shareFragment.invitation(1);
            invitationNanView.setBackgroundColor(Color.parseColor("#FFFFD839"));
            invitationNvView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

            shareImageView1.setImageResource(R.mipmap.weixin_nan);
            shareImageView2.setImageResource(R.mipmap.weixinqun_nan);
            shareImageView3.setImageResource(R.mipmap.pengyouquan_nan);
            shareImageView4.setImageResource(R.mipmap.erweima_nan);
            shareImageView5.setImageResource(R.mipmap.lianjie_nan);

        } else if (v.getId() == R.id.share_bottom_btn_1) {
            shareFragment.shareAction(1);
        } else if (v.getId() == R.id.share_bottom_btn_2) {
            shareFragment.shareAction(2);
        } else if (v.getId() == R.id.share_bottom_btn_3) {
            shareFragment.shareAction(3);
        } else if (v.getId() == R.id.share_bottom_btn_4) {
            shareFragment.shareAction(4);
        } else if (v.getId() == R.id.share_bottom_btn_5) {
            shareFragment.shareAction(5);
        }
    }

    /**
     * Subscribers are matched by tag as well as by parameter type, so the posting side must use
     * the same "WeixinShareEvent" tag.
     */
    @Subscriber(tag = "WeixinShareEvent")
    private void recWeiXinUserinfo(WeixinShareEvent event) {
        hideDialogLoading();
        ToastUtil.showToast("分享成功");
    }
}
