/*
 * Screen showing the user's level card: avatar, level, wealth score, progress to the next level,
 * and a toggle that hides or shows the level. initUiAndListener registers this view with the
 * presenter, sizes the card and sets listeners, then requests level data. The presenter answers
 * through refreshMineLevel, which caches the bean in data. Tapping the toggle asks the presenter
 * for the opposite of the cached level_view flag. setSuccess then stores the new flag, repaints
 * the toggle and posts a LevelSettingEvent on the event bus.
 */
package com.lanvelor.module.mine.level;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.mine.level.iview.IMineLevelView;
import com.lanvelor.module.mine.level.presenter.MineLevelPresenter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.mine.MineLevelBean;
import com.melrivel.common.event.LevelSettingEvent;

public class MineLevelActivity extends BaseActivity<MineLevelPresenter> implements
    IMineLevelView {

  /**
   * This spacer gets the status bar's height on API 19 and above.
   */
  @BindView(R.id.share_status_tv)
  View statusView;

  @BindView(R.id.rl_back)
  RelativeLayout backView;

  @BindView(R.id.iv_level_card)
  ImageView iv_level_card;

  @BindView(R.id.rl_card_view)
  LinearLayout rl_card_view;

  @BindView(R.id.iv_head)
  RoundedImageView headView;

  @BindView(R.id.tv_level)
  TextView levelView;

  @BindView(R.id.tv_now_score)
  TextView nowScoreView;

  @BindView(R.id.tv_need_score)
  TextView needScoreView;

  @BindView(R.id.level_progress)
  ProgressBar progressView;

  @BindView(R.id.tv_now_level)
  TextView nowLevelView;

  @BindView(R.id.tv_next_level)
  TextView nextLevelView;

  @BindView(R.id.tv_hidden)
  TextView hiddenTipView;

  @BindView(R.id.btn_hidden)
  ImageView hiddenBtnView;

  /**
   * Holds the last bean from refreshMineLevel and stays null until the first response; the toggle
   * tap does nothing while it or its inner data is null.
   */
  private MineLevelBean data;

  @Override
  protected void initToolBar(TitleBuilder mTitleBuilder) {
    // The built-in toolbar is hidden; backView in the layout closes the screen instead.
    setToolBarVisible(View.GONE);
  }

  @Override
  protected void onTitleClickListen(TitleBuilder.TitleButton mTitleButton) {
    // Only LEFT is handled; it closes the screen.
    switch (mTitleButton){
      case LEFT:
        finish();
        break;
    }
  }

  @Override
  protected int getLayoutView() {
    return R.layout.activity_mine_level;
  }

  @Override
  public void initUiAndListener(Bundle savedInstanceState) {
    // Registers this activity with the presenter before the first request is made.
    mPresenter.setIView(this);
    initUI();
    mPresenter.getMineLevel();
  }

  private void initUI() {
    if (Build.VERSION.SDK_INT >= 19) {
      int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
      layoutParams.height = statusBarHeight;
    }

    // Scale the card height to the available width, keeping the 343x132 design ratio
    double screenWidth = ScreenUtils.getScreenWidth(this)-ScreenUtils.dip2px(this, 32);
    double deviceWidth = ScreenUtils.dip2px(this, 343);
    double bili = screenWidth/deviceWidth;
    double deviceHeight = ScreenUtils.dip2px(this, 132);
    deviceHeight = deviceHeight*bili;

    // The card image and the overlay container get the same computed height, both full width.
    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iv_level_card.getLayoutParams();
    lp2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    lp2.height = (int) (deviceHeight);
    iv_level_card.setLayoutParams(lp2);

    RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) rl_card_view.getLayoutParams();
    lp3.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    lp3.height = (int) (deviceHeight);
    rl_card_view.setLayoutParams(lp3);

    GlideUtils.getInstance().LoadContextBitmap(this, UserStorage.getInstance().getHeaderImg(),
        headView, R.mipmap.touxiang2, R.mipmap.touxiang2);


    hiddenBtnView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tap goes through only when isFastDoubleNewClick returns false for this view's id
        // with 800 as its window.
        if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
          if(data == null || data.getData() == null){
            return;
          }
          // This requests the inverse of the cached flag; the cache itself changes only in
          // setSuccess.
          mPresenter.setLevelStatus(!data.getData().isLevel_view());
        }
      }
    });

    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void refreshMineLevel(MineLevelBean value) {
      // The bean is cached even when null, so a null response also disables the toggle.
      data = value;
    if(data != null && data.getData() != null){
      levelView.setText("LV "+data.getData().getLevel());
      nowScoreView.setText("当前"+data.getData().getUsed()+"总财富值");
      needScoreView.setText("距离升级还差"+data.getData().getSub()+"财富值");
      nowLevelView.setText("LV "+data.getData().getLevel());
      nextLevelView.setText("LV "+(data.getData().getLevel()+1));
      // Max is used plus sub, so the bar shows used against that total. For example, used 300 and
      // sub 200 give max 500 and a bar 60% full.
      progressView.setMax(data.getData().getUsed()+data.getData().getSub());
      progressView.setProgress(data.getData().getUsed());
      // setSuccess repeats this branch, so keep both in step when changing the texts or icons.
      if(data.getData().isLevel_view()){
        hiddenTipView.setText("未隐藏");
        hiddenBtnView.setImageResource(R.mipmap.lixian);
      }else{
        hiddenTipView.setText("已隐藏");
        hiddenBtnView.setImageResource(R.mipmap.zaixian);
      }
    }
  }

  @Override
  public void setSuccess(boolean value) {
    data.getData().setLevel_view(value);
    if(data.getData().isLevel_view()){
      hiddenTipView.setText("未隐藏");
      hiddenBtnView.setImageResource(R.mipmap.lixian);
    }else{
      hiddenTipView.setText("已隐藏");
      hiddenBtnView.setImageResource(R.mipmap.zaixian);
    }
    // Posted with the tag "LevelSettingEvent" after each change applied here.
    EventBusUtil.postEventByEventBus(new LevelSettingEvent(), "LevelSettingEvent");
  }

  @Override
  protected boolean useEventBus() {
    return true;
  }
}
