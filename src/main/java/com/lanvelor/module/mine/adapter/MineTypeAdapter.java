/*
 * Binds the rows of a personal page, built from a list whose item types pick a different set of
 * row layouts for normal users than for other user types, and lets the hosting screen push fresh
 * data into rows that are already on screen. The constructor registers a layout for each item type
 * in the initial data. convert binds each row: first the header part that is shared by all user
 * types, then the branch for the current user type. Binding keeps the row's views in fields, and
 * the public refresh methods later write profile, balance, banner, contact and switch state into
 * those fields. Most clicks are passed to the registered MineTypeAdapterListener.
 */
package com.lanvelor.module.mine.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.lanvelor.module.mine.bean.MineTypeBean;
import com.lanvelor.module.mine.lisenter.MineTypeAdapterListener;
import com.lanvelor.module.mine.widget.NetworkImageHolderView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.event.VipRefreshEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The same item type number means different rows depending on the user type. For example, type 4
 * is the "more" row for normal users but the mine_layout_girl_2 row for other users. The data must
 * therefore be numbered for the user type that is current when the adapter is built.
 */
public class MineTypeAdapter extends HBaseMultiItemQuickAdapter<MineTypeBean, BaseViewHolder> {

    /**
     * The view fields below hold the views from the most recent binding of their row. Each stays
     * null until that row has been bound, which is why most refresh methods check it for null
     * before use.
     */
    private TextView                    nameTextView;
    private TextView                    idNumberTextView;
    private RoundedImageView            homeImageView;
    private TextView                    copyTextView;
    private TextView                    blanceMoneyView;
    private TextView                    incomeMoneyView;
    private RelativeLayout              scroeBackView1;
    private RelativeLayout              scroeBackView2;
    private LinearLayout                mAuditImageView;
    private RelativeLayout              selfBackView;
    private RelativeLayout              levelBackView;
    private RelativeLayout              mine_robot_back;
    private RelativeLayout              chatSetBack;
    private RelativeLayout              jiangliBack;
    private RelativeLayout              vipBackView;
    private ImageView                   girlCallBt;
    private ImageView                   switchView1;
    private ImageView                   switchView2;
    private ImageView                   vipImage;
    private TextView                    scroeTextView1;
    private TextView                    scroeTextView2;
    private LinearLayout                uploadImageBtn;
    private TextView                    conditionTextView;
    private SmallTipView                mLevelCardView;
    private TextView                    mCityView;
    private ImageView                   mSexCardView;
    private ConvenientBanner            mConvenientBanner;
    /**
     * The last non-empty banner list passed to refreshBanner. It is kept so that a banner row
     * bound later can still show the banners.
     */
    private MatchBannerListBean         mBannerBean;

    /**
     * The customer-service contact text set by refreshKefu. The contact rows read it when they are
     * bound, and the copy button reads it when clicked, so it can arrive before or after those
     * rows exist.
     */
    private String                      kefuText;

    /**
     * The latest profile, stored by refreshHeadAndName, refreshMineData, refreshArVideoState and
     * the switch-state helpers. Header binding, click handlers and the toggle methods read it.
     * Some toggle methods also change its fields in place.
     */
    private MineBean                    mMineBean;

    /**
     * Returns null until the header row has been bound.
     */
    public TextView getNameTextView() {
        return nameTextView;
    }

    /**
     * Builds the adapter over the given list and keeps the context, which is later used for string
     * resources, the clipboard service and image loading.
     */
    public MineTypeAdapter(List<MineTypeBean> data, Context context) {
        super(data);

        mContext = context;
        // Only item types found in the initial list get a layout here. A type that appears several
        // times is simply registered again with the same layout.
        int count = data.size();

        // The user type is read once at construction to choose the layout set. convert reads it
        // again on every bind to choose the matching binding branch.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

            for (int i = 0; i < count; i++) {
                switch (data.get(i).getItemType()) {
                    case 1:
                        addItemType(1, R.layout.mine_layout_header);
                        break;
                    case 2:
                        addItemType(2, R.layout.mine_layout_user_1);
                        break;
                    case 3:
                        addItemType(3, R.layout.mine_layout_banner);
                        break;
                    case 6:
                        addItemType(6, R.layout.mine_layout_footer);
                        break;
                    case 4:
                        addItemType(4, R.layout.mine_layout_more);
                        break;
                    case 5:
                        addItemType(5, R.layout.mine_layout_login_out);
                        break;

                    default:
                        break;

                }
            }

        } else {

            // Other user types have eight row types instead of six. Here the banner, more, logout
            // and footer rows sit at different numbers than for normal users, and types 4 and 8
            // are extra rows.
            for (int i = 0; i < count; i++) {
                switch (data.get(i).getItemType()) {

                    case 1:
                        addItemType(1, R.layout.mine_layout_header);
                        break;
                    case 2:
                        addItemType(2, R.layout.mine_layout_girl_1);
                        break;
                    case 3:
                        addItemType(3, R.layout.mine_layout_banner);
                        break;
                    case 4:
                        addItemType(4, R.layout.mine_layout_girl_2);
                        break;
                    case 5:
                        addItemType(5, R.layout.mine_layout_more);
                        break;
                    case 6:
                        addItemType(6, R.layout.mine_layout_login_out);
                        break;
                    case 7:
                        addItemType(7, R.layout.mine_layout_footer);
                        break;
                    case 8:
                        addItemType(8, R.layout.mine_layout_girl_3);
                        break;

                    default:
                        break;

                }
            }
        }
    }

    /**
     * The receiver for every row action. It is set after construction, and most handlers skip
     * their call while it is still null.
     */
    private MineTypeAdapterListener mMineTypeAdapterListener;

    public void setMineTypeAdapterListener(MineTypeAdapterListener mineTypeAdapterListener) {
        mMineTypeAdapterListener = mineTypeAdapterListener;
    }

    /**
     * Called for each row as it is bound. Type 1, the header, is handled in two parts: this method
     * fills the sex icon, age/province text, level badge and avatar-review state, then the
     * per-user branch fills the name, ID and avatar.
     */
    @Override
    protected void convert(BaseViewHolder helper, MineTypeBean item) {

        if (item.getItemType() == 1) {

            RelativeLayout mineHeadContent = helper.getView(R.id.mine_head_content);
            uploadImageBtn = helper.getView(R.id.mine_update_data);
            mAuditImageView = helper.getView(R.id.mine_audit_image_view);
            mSexCardView = helper.getView(R.id.mine_sex_view);
            mCityView = helper.getView(R.id.mine_age_view);
            mLevelCardView = helper.getView(R.id.mine_level_view);
            mLevelCardView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMineTypeAdapterListener != null) {
                        mMineTypeAdapterListener.mineTypeGoMyLevel();
                    }
                }
            });

            // With a profile loaded, the header shows real age, province and level. Without one,
            // it falls back to placeholders.
            if (mMineBean != null) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mSexCardView.setImageResource(R.mipmap.nan_d);
                } else {
                    mSexCardView.setImageResource(R.mipmap.nv_d);
                }

                // Shows the age followed by the province, or the "unknown" text when the province
                // is empty.
                if (StringUtils.isNotEmpty(mMineBean.getData().getProvince())) {
                    mCityView.setText(mMineBean.getData().getAge() + "岁·" + mMineBean.getData().getProvince());
                } else {
                    mCityView.setText(mMineBean.getData().getAge() + "岁·未知");
                }

                // The level comes from the cached bean, e.g. level 3 gives "LV3".
                mLevelCardView.refreshView(R.drawable.mine_duochat_level_bg, 0, "LV" + mMineBean.getData().getLevel());
                mLevelCardView.hiddenImage();

                // A pending audit avatar shows the review panel and hides the upload button.
                // Otherwise the upload button appears only when the profile says the avatar is
                // still the default one.
                if (StringUtils.isNotEmpty(mMineBean.getData().getAudit_head_img())) {
                    mAuditImageView.setVisibility(View.VISIBLE);
                    uploadImageBtn.setVisibility(View.GONE);
                } else {
                    mAuditImageView.setVisibility(View.GONE);
                    if (mMineBean != null && mMineBean.getData().isHead_img_default()) {
                        uploadImageBtn.setVisibility(View.VISIBLE);
                    } else {
                        uploadImageBtn.setVisibility(View.GONE);
                    }
                }

            } else {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mSexCardView.setImageResource(R.mipmap.nan_d);
                } else {
                    mSexCardView.setImageResource(R.mipmap.nv_d);
                }
                mCityView.setText("...");
                mLevelCardView.refreshView(R.drawable.mine_duochat_level_bg, 0, "LV0");
                mLevelCardView.hiddenImage();
            }

            mineHeadContent.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mMineTypeAdapterListener != null) {
                        mMineTypeAdapterListener.mineTypeGotoMineMyData();
                    }
                }
            });

            // Passes the current profile, which may still be null, to the upload action.
            uploadImageBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMineTypeAdapterListener != null) {
                        mMineTypeAdapterListener.mineTypeUploadImage(mMineBean);
                    }
                }
            });

        }

        // The user type chooses which numbering applies to helper.getItemViewType() for the rest
        // of the binding.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            showNomalUserData(helper, item);
        } else {
            showGirlUserData(helper, item);
        }

    }

    /**
     * Binds the rows for normal users, with type numbers 1 header, 2 user panel, 3 banner, 4 more,
     * 5 logout and 6 footer. Views kept in fields here are the ones the public refresh methods
     * later update.
     */
    private void showNomalUserData(BaseViewHolder helper, MineTypeBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The header's name, avatar and ID views are filled straight from stored user
                // data. refreshHeadAndName can later overwrite them with server values.
                nameTextView = helper.getView(R.id.mine_name_text_view);
                homeImageView = helper.getView(R.id.mine_head_image);
                idNumberTextView = helper.getView(R.id.id_number_text);
                initUserInfo();
                break;
            case 2:// 男性用户信息
                RelativeLayout dataBackView = helper.getView(R.id.mine_user_data_back);
                RelativeLayout conditionBack = helper.getView(R.id.mine_user_condition_back);
                conditionTextView = helper.getView(R.id.mine_user_condition_view);

                RelativeLayout incomeBackView = helper.getView(R.id.mine_shouyi_back);
                RelativeLayout dynamicBack = helper.getView(R.id.mine_user_dynamic_back);

                dataBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoMineMyData();
                        }
                    }
                });

                conditionBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoCondition();
                        }
                    }
                });

                incomeBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoEarning();
                        }
                    }
                });

                dynamicBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoMyDynamic();
                        }
                    }
                });

                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // The VIP views are looked up only for normal users. vipImage being non-null
                    // is what lets refreshVip act.
                    vipBackView = helper.getView(R.id.mine_user_vip_back);
                    vipImage = helper.getView(R.id.mine_user_vip_image);

                    if (vipBackView != null) {
                        vipBackView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mMineTypeAdapterListener != null) {
                                    mMineTypeAdapterListener.mineTypeGotoVip();
                                }
                            }
                        });
                    }

                }

                // The balance is shown from stored user data at bind time. refreshBalance redraws
                // it later, and refreshIncome fills the income view that is captured here.
                LinearLayout moneyView = helper.getView(R.id.ll_money_view);
                RelativeLayout mineYueBackView = helper.getView(R.id.mine_yue_back);
                blanceMoneyView = helper.getView(R.id.mine_balance_text);
                refreshBalance();
                incomeBackView = helper.getView(R.id.mine_shouyi_back);
                incomeMoneyView = helper.getView(R.id.mine_income_text);
                mineYueBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoRecharge();
                        }
                    }
                });

                RelativeLayout certBack = helper.getView(R.id.mine_cert_back);
                // The target depends on the stored audit state string. "0" opens the audit page,
                // "2" or "-1" opens certification with 2, and any other value opens certification
                // with 0. For example, a state of "1" goes to certification with 0.
                certBack.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (UserStorage.getInstance().getAuditState().equals("0")) {
                            mMineTypeAdapterListener.mineTypeGotoAudit();
                        } else if (UserStorage.getInstance().getAuditState().equals("2") || UserStorage.getInstance().getAuditState().equals("-1")) {
                            mMineTypeAdapterListener.mineTypeClickCertification(2);
                        } else {
                            mMineTypeAdapterListener.mineTypeClickCertification(0);
                        }
                    }

                });
                RelativeLayout decorb = helper.getView(R.id.mine_user_decorate_back);
                decorb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoDecorateCenter();
                        }
                    }
                });

                RelativeLayout guardb = helper.getView(R.id.mine_user_guard_back);
                guardb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoMyGuard();
                        }
                    }
                });

                selfBackView = helper.getView(R.id.mine_user_self_back);
                selfBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoDetailInfo();
                        }
                    }
                });
                levelBackView = helper.getView(R.id.mine_level_back);
                levelBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoMyLevel();
                        }
                    }
                });

                // In code-review mode the certification, balance, income and money views are
                // hidden and a replacement review view is shown. Otherwise the review view is
                // hidden.
                View reviewView = helper.getView(R.id.review_view);

                if (UserStorage.getInstance().isCodeReview()) {
                    certBack.setVisibility(View.GONE);
                    mineYueBackView.setVisibility(View.GONE);
                    incomeBackView.setVisibility(View.GONE);
                    moneyView.setVisibility(View.GONE);

                    reviewView.setVisibility(View.VISIBLE);
                } else {
                    reviewView.setVisibility(View.GONE);
                }
                break;

            case 3:
                mConvenientBanner = helper.getView(R.id.mine_convenientBanner);
                // The banners may have come before this row was built: show them now.
                refreshBanner(mBannerBean);
                break;
            case 4:
                chatSetBack = helper.getView(R.id.mine_chat);
                chatSetBack.setVisibility(View.VISIBLE);
                chatSetBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineChatSetting();
                        }
                    }
                });

                RelativeLayout dayStaskBack = helper.getView(R.id.mine_day_task);
                dayStaskBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoTask();
                        }
                    }
                });

                RelativeLayout invitBack = helper.getView(R.id.mine_invit_back);
                invitBack.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoShare();
                        }

                    }
                });

                // In code-review mode the daily-task and invite entries are hidden.
                if (UserStorage.getInstance().isCodeReview()) {
                    dayStaskBack.setVisibility(View.GONE);
                    invitBack.setVisibility(View.GONE);
                    dayStaskBack.setVisibility(View.GONE);
                }

                copyTextView = helper.getView(R.id.mine_copy_text);
                Button copyBtn = helper.getView(R.id.mine_copy_btn);

                mine_robot_back = helper.getView(R.id.mine_robot_back);
                mine_robot_back.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoRobot();
                        }
                    }
                });

                // Copies the contact text to the clipboard and confirms with a toast. Nothing
                // happens while no contact text has arrived.
                copyBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (kefuText != null) {
                            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(kefuText);
                            ToastUtil.showLongToast("复制成功");
                        }
                    }
                });

                // The contact text may already be known from refreshKefu before this row is bound,
                // so it is shown here. An empty text leaves the layout's own text unchanged.
                if (kefuText != null && kefuText.length() > 0) {
                    copyTextView.setText("客服QQ:" + kefuText);
                }

                RelativeLayout helpBackView = helper.getView(R.id.mine_help_back);
                helpBackView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoHelpPage();
                        }
                    }
                });

                RelativeLayout moreBackView = helper.getView(R.id.mine_more_back);
                // Passes the profile's pair value, or 0 when no profile has loaded yet.
                moreBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            if (mMineBean != null) {
                                mMineTypeAdapterListener.mineTypeGotoMorePage(mMineBean.getData().getPair());
                            } else {
                                mMineTypeAdapterListener.mineTypeGotoMorePage(0);
                            }

                        }
                    }
                });
                break;

            case 5:
                RelativeLayout loginout = helper.getView(R.id.mine_out_back);

                // The logout view is checked for null before a listener is attached.
                if (loginout != null) {
                    loginout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMineTypeAdapterListener != null) {
                                mMineTypeAdapterListener.mineTypeClickLoginOut();
                            }
                        }
                    });
                }
                break;
            case 6:
                // Shows the label text followed by the app's version name.
                TextView versionTextView = helper.getView(R.id.version_text);
                if (versionTextView != null) {
                    versionTextView.setText("当前版本号: " + BaseApplication.getInstance().getAppVersionName());
                }
                break;

        }
    }

    /**
     * Binds the rows for user types other than normal, with type numbers 1 header, 2 wallet and
     * profile panel, 3 banner, 4 switches and prices, 5 more, 6 logout and 7 footer. This branch
     * binds no row for type 8.
     */
    private void showGirlUserData(BaseViewHolder helper, MineTypeBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                nameTextView = helper.getView(R.id.mine_name_text_view);
                homeImageView = helper.getView(R.id.mine_head_image);
                idNumberTextView = helper.getView(R.id.id_number_text);
                initUserInfo();
                break;
            case 2:
                // The balance comes from stored user data, while the income view waits for
                // refreshIncome.
                RelativeLayout yueBack = helper.getView(R.id.mine_yue_back);
                blanceMoneyView = helper.getView(R.id.mine_balance_text);
                refreshBalance();
                incomeMoneyView = helper.getView(R.id.mine_income_text);
                yueBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoRecharge();
                        }
                    }
                });

                RelativeLayout dataBackView = helper.getView(R.id.mine_user_data_back);
                RelativeLayout conditionBack = helper.getView(R.id.mine_user_condition_back);
                RelativeLayout incomeBackView = helper.getView(R.id.mine_shouyi_back);
                conditionTextView = helper.getView(R.id.mine_user_condition_view);
                RelativeLayout dynamicBack = helper.getView(R.id.mine_user_dynamic_back);

                incomeBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoEarning();
                        }
                    }
                });

                dynamicBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoMyDynamic();
                        }
                    }
                });

                dataBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoMineMyData();
                        }
                    }
                });

                conditionBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoCondition();
                        }
                    }
                });
                RelativeLayout certBack = helper.getView(R.id.mine_cert_back);
                // When the stored girl status is false, the click uses the same audit-state
                // routing as for normal users. When it is true, it logs and opens the
                // certification route with an audit state of 1 instead of calling the listener.
                // The whole action is skipped while no listener is set.
                certBack.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (mMineTypeAdapterListener != null) {

                            if (!UserStorage.getInstance().getGirlStatus()) {
                                if (UserStorage.getInstance().getAuditState().equals("0")) {
                                    mMineTypeAdapterListener.mineTypeGotoAudit();
                                } else if (UserStorage.getInstance().getAuditState().equals("2") || UserStorage.getInstance().getAuditState().equals("-1")) {
                                    mMineTypeAdapterListener.mineTypeClickCertification(2);
                                } else {
                                    mMineTypeAdapterListener.mineTypeClickCertification(0);
                                }
                            } else {
                                AsyncBaseLogs.makeELog("33333");
                                RouterUtil.openActivityByRouter(mContext, "duochat://certification/cert_activity?auditState=1");
                            }
                        }
                    }
                });
                RelativeLayout decorb = helper.getView(R.id.mine_user_decorate_back);
                decorb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoDecorateCenter();
                        }
                    }
                });

                RelativeLayout guardb = helper.getView(R.id.mine_user_guard_back);
                guardb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoMyGuard();
                        }
                    }
                });

                // The VIP entry is wired only for MARK_USER. Other non-normal types leave
                // vipBackView as it was.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    vipBackView = helper.getView(R.id.mine_vip_back);
                    vipBackView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMineTypeAdapterListener != null) {
                                mMineTypeAdapterListener.mineTypeGotoVip();
                            }
                        }
                    });
                }

                selfBackView = helper.getView(R.id.mine_user_self_back);
                selfBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoDetailInfo();
                        }
                    }
                });
                levelBackView = helper.getView(R.id.mine_level_back);
                levelBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoMyLevel();
                        }
                    }
                });

                break;

            case 3:
                mConvenientBanner = helper.getView(R.id.mine_convenientBanner);
                // The banners may have come before this row was built: show them now.
                refreshBanner(mBannerBean);
                break;

            case 4:

                chatSetBack = helper.getView(R.id.mine_chat);
                chatSetBack.setVisibility(View.VISIBLE);
                chatSetBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineChatSetting();
                        }
                    }
                });

                // The layout's own visibility applies to this entry. The code only makes it
                // visible, when the profile marks the user as matchmaker with 1, and never hides
                // it here.
                jiangliBack = helper.getView(R.id.mine_jiangli_back);
                jiangliBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoJiangLi();
                        }
                    }
                });

                if (mMineBean != null && mMineBean.getData().getIs_matchmaker() == 1) {
                    jiangliBack.setVisibility(View.VISIBLE);
                }

                switchView1 = helper.getView(R.id.mine_online_switch);
                // Asks the listener to flip the call state. A stored iscall of 1 requests 0, and
                // anything else requests 1. The icon and the stored bean change only later, when
                // changeOnlineState is called with the result. Nothing happens before a profile is
                // loaded.
                switchView1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineBean != null) {
                            if (mMineBean.getData().getIscall() == 1) {
                                mMineTypeAdapterListener.mineTypeChangeUpdateCall(0);
                            } else {
                                mMineTypeAdapterListener.mineTypeChangeUpdateCall(1);
                            }
                        }
                    }
                });
                switchView2 = helper.getView(R.id.mine_video_switch);
                // Asks the listener to flip the video status. A status of 1 requests 0, and
                // anything else requests 1. changeVideoStatus applies the result afterwards.
                switchView2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineBean != null) {
                            if (mMineBean.getData().getVideo_status() == 1) {
                                mMineTypeAdapterListener.mineTypeUpdateVideoStatus(0);
                            } else {
                                mMineTypeAdapterListener.mineTypeUpdateVideoStatus(1);
                            }
                        }
                    }
                });
                scroeTextView1 = helper.getView(R.id.mine_video_score_text_view);
                scroeTextView2 = helper.getView(R.id.mine_audio_score_text_view);
                scroeBackView1 = helper.getView(R.id.mine_video_score_back_view);
                scroeBackView2 = helper.getView(R.id.mine_audio_score_back_view);
                // Each price area passes itself and a code to the listener: 1 for the video price
                // view and 2 for the audio price view. refreshVideoPrice and refreshVoicePrice
                // then show the new values.
                scroeBackView1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mMineTypeAdapterListener.mineTypeChangeScore(scroeBackView1, 1);
                    }
                });
                scroeBackView2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMineTypeAdapterListener.mineTypeChangeScore(scroeBackView2, 2);
                    }
                });

                girlCallBt = helper.getView(R.id.mine_girl_video_switch);
                // Asks the listener to flip the active-video setting. An active_video of 0
                // requests 1, and anything else requests 0. refreshArVideoState(int) applies the
                // result afterwards.
                girlCallBt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineBean != null) {
                            if (mMineBean.getData().getActive_video() == 0) {
                                mMineTypeAdapterListener.mineTypeUpdateActiveVideo(1);
                            } else {
                                mMineTypeAdapterListener.mineTypeUpdateActiveVideo(0);
                            }
                        }
                    }
                });

                RelativeLayout sayHelloBack = helper.getView(R.id.mine_hello_back);
                RelativeLayout sayHelloBt = helper.getView(R.id.mine_hello_bt);
                sayHelloBt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoSayHello();
                        }
                    }
                });

                RelativeLayout girlContent = helper.getView(R.id.mine_girl_video_back);

                // The greeting row and the video panel are shown only while the stored girl status
                // is true.
                if (!UserStorage.getInstance().getGirlStatus()) {
                    sayHelloBack.setVisibility(View.GONE);
                    girlContent.setVisibility(View.GONE);
                } else {
                    sayHelloBack.setVisibility(View.VISIBLE);
                    girlContent.setVisibility(View.VISIBLE);
                }
                // The profile may have come before this row was built: show its switches and prices now.
                if (mMineBean != null) {
                    refreshHeadAndName(mMineBean);
                    refreshArVideoState(mMineBean);
                }

                break;

            case 5:
                // This "more" row for other users matches the normal users' type 4 row, except
                // that it has no chat-setting entry.
                RelativeLayout dayStaskBack = helper.getView(R.id.mine_day_task);
                dayStaskBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoTask();
                        }
                    }
                });

                RelativeLayout invitBack = helper.getView(R.id.mine_invit_back);
                invitBack.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoShare();
                        }

                    }
                });

                if (UserStorage.getInstance().isCodeReview()) {
                    invitBack.setVisibility(View.GONE);
                    dayStaskBack.setVisibility(View.GONE);
                }

                copyTextView = helper.getView(R.id.mine_copy_text);
                mine_robot_back = helper.getView(R.id.mine_robot_back);
                mine_robot_back.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoRobot();
                        }
                    }
                });
                // As in the normal branch, contact text that arrived earlier is shown now. An
                // empty text leaves the layout's own text.
                if (kefuText != null && kefuText.length() > 0) {
                    copyTextView.setText("客服QQ:" + kefuText);
                }

                Button copyBtn = helper.getView(R.id.mine_copy_btn);
                copyBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (kefuText != null) {
                            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(kefuText);
                            ToastUtil.showLongToast("复制成功");
                        }
                    }
                });

                RelativeLayout helpBackView = helper.getView(R.id.mine_help_back);
                helpBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoHelpPage();
                        }
                    }
                });

                RelativeLayout moreBackView = helper.getView(R.id.mine_more_back);
                moreBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            if (mMineBean != null) {
                                mMineTypeAdapterListener.mineTypeGotoMorePage(mMineBean.getData().getPair());
                            } else {
                                mMineTypeAdapterListener.mineTypeGotoMorePage(0);
                            }

                        }
                    }
                });
                break;

            case 6:
                RelativeLayout loginout = helper.getView(R.id.mine_out_back);
                loginout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeClickLoginOut();
                        }
                    }
                });
                break;
            case 7:
                TextView versionTextView = helper.getView(R.id.version_text);
                // Unlike the normal branch, this version view is used without a null check, so the
                // footer layout for these users must contain version_text.
                versionTextView.setText("当前版本号: " + BaseApplication.getInstance().getAppVersionName());
                break;
        }
    }

    /**
     * Fills the header ID, name and avatar from stored user data. It needs the header row's views
     * to be bound, because it uses them without checks.
     */
    public void initUserInfo() {

        // The ID shown is the uid for normal users and the girl ID for all other user types, each
        // after the app_number_name string.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            idNumberTextView.setText(mContext.getString(R.string.app_number_name) + String.valueOf(UserStorage.getInstance().getUid()));
        } else {
            idNumberTextView.setText(mContext.getString(R.string.app_number_name) + String.valueOf(UserStorage.getInstance().getGirlId()));
        }

        nameTextView.setText(UserStorage.getInstance().getNickName());
        // A pending audit image wins over the current header image, because it is the image the
        // user last uploaded. When both are empty, the touxiang placeholder is shown.
        String makeImage = UserStorage.getInstance().getHeaderImg();

        if (StringUtils.isNotEmpty(UserStorage.getInstance().getAuditImage())) {
            makeImage = UserStorage.getInstance().getAuditImage();
        }

        if (StringUtils.isEmpty(makeImage)) {
            homeImageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(BaseApplication.getInstance(), makeImage, homeImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        }
    }

    /**
     * Redraws the balance from stored user data. It has no effect until a row holding the balance
     * view has been bound.
     */
    public void refreshBalance() {
        if (blanceMoneyView != null) {
            blanceMoneyView.setText(String.valueOf(UserStorage.getInstance().getBlance()));
        }
    }

    /**
     * Shows the wallet's balance in the income view. Values above 10000 lose everything after the
     * decimal point. For example, a balance printed as 12345.6 shows 12345, while 9999.5 shows in
     * full. walletListBean must not be null once the income view exists.
     */
    public void refreshIncome(WalletListBean walletListBean) {

        if (incomeMoneyView != null) {
            // 10000 itself is not above the limit, so it keeps its decimal part.
            if (walletListBean.getData().getAt_balance() > 10000) {
                String priceStr = String.valueOf(walletListBean.getData().getAt_balance());
                String[] strArray = priceStr.split("\\.");
                incomeMoneyView.setText(strArray[0]);
            } else {
                incomeMoneyView.setText(String.valueOf(walletListBean.getData().getAt_balance()));
            }
        }
    }

    /**
     * Records VIP status from the response. Status 0 stores VIP as true and posts a
     * VipRefreshEvent through EventBus, and any other status stores false. It acts only when the
     * data is present and the normal-user VIP image has been bound.
     */
    public void refreshVip(VipStatusBean.Data data) {

        if (vipImage != null && data != null) {

            if (data.getStatus() == 0) {
                UserStorage.getInstance().setVip(true);
                EventBusUtil.postEventByEventBus(new VipRefreshEvent(), "VipRefreshEvent");
            } else {
                UserStorage.getInstance().setVip(false);
            }

        }
    }

    /**
     * Caches the banner list and, if the banner row is bound, loads it into the banner view. A
     * null or empty list is ignored and keeps any earlier banners. When the row is bound later,
     * its binding calls this again with the cached list.
     */
    public void refreshBanner(final MatchBannerListBean bannerBean) {

        if (bannerBean == null || bannerBean.getData().getBanners().size() <= 0) {
            return;
        }
        mBannerBean = bannerBean;

        if (mConvenientBanner != null) {
            mConvenientBanner.setVisibility(View.VISIBLE);
            List<String> bannerList = new ArrayList<>();
            List<MatchBannerInfo> bannerInfos = bannerBean.getData().getBanners();
            for (int i = 0; i < bannerInfos.size(); i++) {
                bannerList.add(bannerInfos.get(i).getImage_path());
            }

            // Each page is built by a NetworkImageHolderView from the banner's image path, in the
            // same order as the list.
            mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, bannerList);

            // A click at position p opens banner p of the list given to this call. That list
            // matches the pages because both come from the same bean.
            mConvenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    MatchBannerInfo bannerInfo = bannerBean.getData().getBanners().get(position);
                    if (mMineTypeAdapterListener != null) {
                        mMineTypeAdapterListener.mineTypeGotoBannerDetail(bannerInfo);
                    }

                }
            });

            // Looping is on only with two or more banners. For example, 1 banner stays still, and
            // 3 banners wrap from the last back to the first.
            if (bannerList.size() > 1) {
                // 设置滚动
                mConvenientBanner.setCanLoop(true);
            } else {
                mConvenientBanner.setCanLoop(false);
            }

            mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            // Pages turn automatically every 5000 ms, and the user can also swipe them.
            mConvenientBanner.startTurning(5000);
            mConvenientBanner.setManualPageable(true);
            // Turning off clipping on the pager, and on its RelativeLayout parent, lets
            // neighbouring pages draw outside the pager's padding. The cast is wrapped in a try
            // because the parent may not be a RelativeLayout. Keeping 3 pages off screen avoids
            // rebuilding pages next to the visible one.
            if (mConvenientBanner.getViewPager() != null) {
                mConvenientBanner.getViewPager().setClipToPadding(false);
                mConvenientBanner.getViewPager().setClipChildren(false);
                try {
                    ((RelativeLayout) mConvenientBanner.getViewPager().getParent()).setClipChildren(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mConvenientBanner.getViewPager().setOffscreenPageLimit(3);
            }
        }

    }

    /**
     * Stores the contact text and shows it if the contact row is already bound. Otherwise the row
     * shows it when it is bound. A null text leaves the view as it was but still clears the stored
     * value, which turns the copy button off.
     */
    public void refreshKefu(String kefuQQ) {

        kefuText = kefuQQ;

        if (kefuText != null) {
            if (copyTextView != null) {
                copyTextView.setText("客服QQ:" + kefuText);
            }

        }
    }

    /**
     * Applies a server profile to the header and, for MARK_USER, to the switches and prices. A
     * null bean is ignored. nameTextView and homeImageView are used without checks, so the header
     * must already be bound.
     */
    public void refreshHeadAndName(MineBean mineBean) {
        if (mineBean != null) {
            mMineBean = mineBean;
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                // MARK_USER shows the server username, and every other type shows the server
                // nickname. The view is rewritten only when that name differs from the stored
                // nickname, because initUserInfo already showed the stored one.
                if (!UserStorage.getInstance().getNickName().equals(mineBean.getData().getUsername())) {
                    nameTextView.setText(mineBean.getData().getUsername());
                }
            } else {
                if (!UserStorage.getInstance().getNickName().equals(mineBean.getData().getNickname())) {
                    nameTextView.setText(mineBean.getData().getNickname());
                }
            }

            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                // The avatar follows the same rule as initUserInfo: the audit image if present,
                // else the header image, else the touxiang placeholder.
                String makeImage = UserStorage.getInstance().getHeaderImg();

                if (StringUtils.isNotEmpty(UserStorage.getInstance().getAuditImage())) {
                    makeImage = UserStorage.getInstance().getAuditImage();
                }

                if (StringUtils.isEmpty(makeImage)) {
                    homeImageView.setImageResource(R.mipmap.touxiang);
                } else {
                    GlideUtils.getInstance().LoadContextBitmap(mContext, makeImage, homeImageView, R.mipmap.touxiang, R.mipmap.touxiang);
                }

                // The switch icons and prices exist only once the type 4 row of other users has
                // been bound. The helpers check for that, and the price views are checked through
                // scroeTextView1.
                changeOnLineState(mineBean);
                changeNomalVideo(mineBean);

                if (scroeTextView1 != null && mineBean != null && mineBean.getData() != null) {
                    scroeTextView1.setText(mineBean.getData().getVideo_price() + "金币");
                    scroeTextView2.setText(mineBean.getData().getVoice_price() + "金币");
                }

            } else {

                String makeImage = UserStorage.getInstance().getHeaderImg();

                if (StringUtils.isNotEmpty(UserStorage.getInstance().getAuditImage())) {
                    makeImage = UserStorage.getInstance().getAuditImage();
                }

                if (StringUtils.isEmpty(makeImage)) {
                    homeImageView.setImageResource(R.mipmap.touxiang);
                } else {
                    GlideUtils.getInstance().LoadContextBitmap(mContext, makeImage, homeImageView, R.mipmap.touxiang, R.mipmap.touxiang);
                }
            }

        }
    }

    /** 设置在线状体 **/
    private void changeOnLineState(MineBean mineBean) {
        // An iscall of 0 shows the zaixian image and any other value shows lixian. For example,
        // iscall 1 shows lixian.
        mMineBean = mineBean;
        if (switchView1 != null) {
            boolean callStatus = mineBean.getData().getIscall() == 0 ? true : false;
            if (callStatus) {
                switchView1.setImageResource(R.mipmap.zaixian);
            } else {
                switchView1.setImageResource(R.mipmap.lixian);
            }
        }
    }

    private void changeNomalVideo(MineBean mineBean) {
        // A video_status of 1 shows the zaixian image and any other value shows lixian. This is
        // the reverse of the meaning of 0 used for the call switch.
        mMineBean = mineBean;
        if (switchView2 != null) {
            boolean videostatus = mineBean.getData().getVideo_status() == 1 ? true : false;
            if (videostatus) {
                switchView2.setImageResource(R.mipmap.zaixian);
            } else {
                switchView2.setImageResource(R.mipmap.lixian);
            }
        }
    }

    /** 修改在线显示状态的显示状态 **/
    public void changeOnlineState(UpdateCallBean updateCallBean) {

        // Applies the call-state result. Data 0 stores iscall 0 and shows zaixian, and any other
        // value stores 1 and shows lixian. The stored bean is updated so that the next tap on the
        // switch requests the opposite state.
        if (updateCallBean.getData() == 0) {
            if (mMineBean != null) {
                mMineBean.getData().setIscall(0);
            }

            if (switchView1 != null) {
                switchView1.setImageResource(R.mipmap.zaixian);
            }

        } else {
            if (mMineBean != null) {
                mMineBean.getData().setIscall(1);
            }

            if (switchView1 != null) {
                switchView1.setImageResource(R.mipmap.lixian);
            }

        }

    }

    /** 修改视频聊天的显示状态 **/
    public void changeVideoStatus(UpdateCallBean updateCallBean) {

        // Applies the video-status result. Data 0 stores status 0 and shows lixian, and any other
        // value stores 1 and shows zaixian, matching the rule in changeNomalVideo.
        if (updateCallBean.getData() == 0) {
            if (mMineBean != null) {
                mMineBean.getData().setVideo_status(0);
            }

            if (switchView2 != null) {
                switchView2.setImageResource(R.mipmap.lixian);
            }

        } else {
            if (mMineBean != null) {
                mMineBean.getData().setVideo_status(1);
            }

            if (switchView2 != null) {
                switchView2.setImageResource(R.mipmap.zaixian);
            }
        }
    }

    /**
     * Appends the coin suffix to the given price. For example, "30" shows as 30 followed by 金币. It
     * has no effect before the price views are bound.
     */
    public void refreshVideoPrice(String scroe) {
        if (scroeTextView1 != null) {
            scroeTextView1.setText(scroe + "金币");
        }
    }

    public void refreshVoicePrice(String scroe) {
        if (scroeTextView2 != null) {
            scroeTextView2.setText(scroe + "金币");
        }
    }

    /** 刷新AR视频邀约接口的状态 **/
    public void refreshArVideoState(MineBean mineBean) {

        // Stores the bean even for normal users. Only other user types redraw the icon:
        // active_video 0 shows zaixian and any other value shows lixian. mineBean must not be
        // null.
        mMineBean = mineBean;

        if (UserStorage.getInstance().getUserType() != UserType.NOMAL_USER) {
            if (girlCallBt != null) {
                if (mineBean.getData().getActive_video() == 0) {
                    girlCallBt.setImageResource(R.mipmap.zaixian);
                } else {
                    girlCallBt.setImageResource(R.mipmap.lixian);
                }
            }
        }
    }

    /**
     * Applies the result of an active-video change to the stored profile. Normal users record it
     * as receive_video, and other users record it as active_video and redraw the icon. Nothing is
     * stored while no profile has loaded.
     */
    public void refreshArVideoState(int activeVideo) {

        if (mMineBean != null) {

            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mMineBean.getData().setReceive_video(activeVideo);
            } else {

                mMineBean.getData().setActive_video(activeVideo);

                if (girlCallBt != null) {
                    if (mMineBean.getData().getActive_video() == 0) {
                        girlCallBt.setImageResource(R.mipmap.zaixian);
                    } else {
                        girlCallBt.setImageResource(R.mipmap.lixian);
                    }
                }

            }

        }
    }

    /**
     * Stores the profile and derives the "finished data" flag. The flag is true only when both the
     * base info and the marriage condition are complete. For example, base info complete with the
     * condition incomplete stores false. mineBean must not be null.
     */
    public void refreshMineData(MineBean mineBean) {

        mMineBean = mineBean;

        if (mineBean.getData().isBaseinfo_isok() && mineBean.getData().isMarriage_condition_isok()) {
            UserStorage.getInstance().setFinishData(true);
        } else {
            UserStorage.getInstance().setFinishData(false);
        }

        // The condition row shows the "complete" text when the marriage condition is done,
        // otherwise the "needs completing" text.
        if (conditionTextView != null) {
            if (mineBean.getData().isMarriage_condition_isok()) {
                conditionTextView.setText("已完善");
            } else {
                conditionTextView.setText("需完善");
            }
        }

        // Only touches header views that have already been bound. Like header binding with a
        // loaded bean, this shows the real level, e.g. level 3 gives "LV3".
        if (mMineBean != null && mSexCardView != null && mCityView != null && mLevelCardView != null) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mSexCardView.setImageResource(R.mipmap.nan_d);
            } else {
                mSexCardView.setImageResource(R.mipmap.nv_d);
            }

            if (StringUtils.isNotEmpty(mMineBean.getData().getProvince())) {
                mCityView.setText(mMineBean.getData().getAge() + "岁·" + mMineBean.getData().getProvince());
            } else {
                mCityView.setText(mMineBean.getData().getAge() + "岁·未知");
            }

            mLevelCardView.refreshView(R.drawable.mine_duochat_level_bg, 0, "LV" + mineBean.getData().getLevel());
            mLevelCardView.hiddenImage();

            // The review panel and upload button follow the same rule as in header binding,
            // applied only when both views exist.
            if (uploadImageBtn != null && mAuditImageView != null) {
                if (StringUtils.isNotEmpty(mMineBean.getData().getAudit_head_img())) {
                    mAuditImageView.setVisibility(View.VISIBLE);
                    uploadImageBtn.setVisibility(View.GONE);
                } else {
                    mAuditImageView.setVisibility(View.GONE);
                    if (mMineBean != null && mMineBean.getData().isHead_img_default()) {
                        uploadImageBtn.setVisibility(View.VISIBLE);
                    } else {
                        uploadImageBtn.setVisibility(View.GONE);
                    }
                }

            }
        }

    }

    public void refreshRenzheng() {
    }

    /**
     * Called after a new avatar is uploaded. It shows the review panel, hides the upload button,
     * copies any stored audit image into the profile, and reloads the avatar only when the chosen
     * image differs from the stored header image.
     */
    public void refreshOnlyHeadImage() {
        if (mAuditImageView != null && uploadImageBtn != null) {

            mAuditImageView.setVisibility(View.VISIBLE);
            uploadImageBtn.setVisibility(View.GONE);
        }

        String makeImage = UserStorage.getInstance().getHeaderImg();

        if (StringUtils.isNotEmpty(UserStorage.getInstance().getAuditImage())) {
            makeImage = UserStorage.getInstance().getAuditImage();
            if (mMineBean != null) {
                mMineBean.getData().setAudit_head_img(makeImage);
            }
        }

        // Without an audit image, makeImage equals the header image, so the avatar already on
        // screen is kept and no reload happens. homeImageView must be bound here.
        if (!UserStorage.getInstance().getHeaderImg().equals(makeImage)) {
            if (StringUtils.isEmpty(makeImage)) {
                homeImageView.setImageResource(R.mipmap.touxiang);
            } else {
                GlideUtils.getInstance().LoadContextBitmap(mContext, makeImage, homeImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            }
        }

    }

    /**
     * Shows the review panel and displays the given image as the avatar, or the touxiang
     * placeholder when the image is empty.
     */
    public void refreshOnlyErrorHeadImage(String errorImage) {

        if (mAuditImageView != null && uploadImageBtn != null) {
            mAuditImageView.setVisibility(View.VISIBLE);
            uploadImageBtn.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(errorImage)) {
            homeImageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, errorImage, homeImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        }
    }

    /**
     * Returns the header to the state with no audit: the review panel is hidden, the upload button
     * is shown, and the avatar is reloaded from the stored header image, or the touxiang
     * placeholder when that is empty.
     */
    public void refreshOnlyResetHeadImage() {

        if (mAuditImageView != null && uploadImageBtn != null) {
            mAuditImageView.setVisibility(View.GONE);
            uploadImageBtn.setVisibility(View.VISIBLE);
        }

        String makeImage = UserStorage.getInstance().getHeaderImg();

        if (StringUtils.isEmpty(makeImage)) {
            homeImageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, makeImage, homeImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        }
    }

    /**
     * Returns the last profile stored by any refresh method, or null if none has arrived yet.
     */
    public MineBean getMineBean() {
        return mMineBean;
    }
}
