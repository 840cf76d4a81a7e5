/*
 * Shows a full-screen fishing lottery dialog. The Builder inflates the layout, wires its buttons
 * and serves as the IGameView for a GamePresenter that loads lottery info and performs draws.
 * create fetches the prize list, which fills the FreePoolView with fish. Tapping play calls
 * drawTurn, which checks user type and balance before asking for one draw. onDrawResult adds a
 * reward fish and updates the balance, and catching that fish opens the result dialog, from which
 * the player can draw again.
 */
package com.garsatix.mediator.centercall.fishgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryPrize;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.fishgame.listener.IGameView;
import com.garsatix.mediator.centercall.fishgame.listener.OnFishGameListener;
import com.garsatix.mediator.centercall.fishgame.presenter.GamePresenter;
import com.garsatix.mediator.centercall.fishgame.result.FishGameRecordDialog;
import com.garsatix.mediator.centercall.fishgame.result.FishGameResultDialog;
import com.garsatix.mediator.centercall.fishgame.result.FishSuggestDialog;
import com.garsatix.uikit.R;
import com.garsatix.uikit.fish.FishModel;
import com.garsatix.uikit.fish.FreePoolView;
import com.garsatix.uikit.fish.listener.FishRewardListener;

import java.util.ArrayList;
import java.util.List;

public class FishGameDialog extends Dialog{

	/**
	 * Set only by the two-argument constructor, by casting the context. With the one-argument
	 * constructor it stays null, so show returns without showing.
	 */
	private Activity activity;

	public FishGameDialog(Context context) {
		super(context);
	}

	public FishGameDialog(Context context, int themeResId) {
		super(context, themeResId);
		activity = (Activity) context;
	}

	@Override
	public void show() {
		// Avoids attaching a window to an activity that is already being torn down.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		super.show();
		// Centres the window, stretches it to the whole screen and removes the decor view's
		// padding so the layout reaches the edges.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(params);
	}

	@Override
	public void dismiss() {
		// Dismissal is skipped only when the activity is known to be finishing; a null activity
		// still dismisses normally.
		if (activity != null && activity.isFinishing()) {
			return;
		}
		super.dismiss();
	}

	/**
	 * Builds the dialog and also receives the presenter's callbacks, so it holds the view
	 * references and draw state for the dialog's lifetime.
	 */
	public static class Builder implements IGameView{

		private Context mContext;
		private FishGameDialog dialog;
		private View dialogView;
		private RelativeLayout bgView;
		private SVGAParser svgaParser;

		private GamePresenter presenter;
		private FreePoolView freePoolView;
		private SVGAImageView svgaView;
		private TextView gameDetail,gameHistory,giftBag,balanceView;
		private TextView rechargeView;
		private LinearLayout btnPlay;
		private ImageView closeView;
		private View emptyView;

		/**
		 * isDraw is the guard that drawTurn checks. It stays true from the request until the
		 * reward fish is caught or the draw fails.
		 */
		private boolean isRequest = false;
		private boolean isDraw = false;
		private OnFishGameListener listener;
		private List<LotteryPrize> prizeList = new ArrayList<>();
		private LotteryInfoBean infoBean;
		private String luck_draw_id;

		public Builder(Context context) {
			this.mContext = context;
			// Not cancelable while it is being built; create switches both cancel and
			// outside-touch dismissal back on.
			dialog = new FishGameDialog(context, R.style.MyDialog);
			dialog.setCancelable(false);
			// 加载布局文件
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialogView = inflater.inflate(R.layout.dialog_fish_game, null);
			dialog.addContentView(dialogView, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

		}

		/**
		 * Must be called before create, which passes the id to the presenter. The result dialog
		 * callback later compares against it.
		 */
		public Builder setLuckDrawId(String id){
			this.luck_draw_id = id;
			return this;
		}

		public Builder setOnGameListener(OnFishGameListener listener){
			this.listener = listener;
			return this;
		}

		public FishGameDialog create(){

			svgaParser = new SVGAParser(mContext);
			//创建控制器
			presenter = new GamePresenter();
			presenter.setIView(this);

			emptyView = dialogView.findViewById(R.id.view_close);
			bgView = (RelativeLayout) dialogView.findViewById(R.id.rl_bg);

			svgaView = dialogView.findViewById(R.id.svga_view);

			closeView = (ImageView) dialogView.findViewById(R.id.iv_close);
			freePoolView = (FreePoolView) dialogView.findViewById(R.id.pool_view);

			btnPlay = (LinearLayout) dialogView.findViewById(R.id.btn_play);
			gameDetail = (TextView) dialogView.findViewById(R.id.btn_game_detail);
			gameHistory = (TextView) dialogView.findViewById(R.id.btn_game_history);
			giftBag = (TextView) dialogView.findViewById(R.id.btn_gift_bag);
			balanceView = (TextView) dialogView.findViewById(R.id.tv_balance);
			rechargeView = (TextView) dialogView.findViewById(R.id.btn_recharge);

			LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) bgView.getLayoutParams();
			// Background height is 1.56 times the screen width. For example, a 1080 px wide screen
			// gives 1684 px after the int cast.
			relativeParams.height = (int) ((double) (ScreenUtils.getScreenWidth(mContext)) * 1.56);

			RelativeLayout.LayoutParams svgaParams = (RelativeLayout.LayoutParams) freePoolView.getLayoutParams();
			// The fish pool is made square, as tall as the screen is wide.
			svgaParams.height = ScreenUtils.getScreenWidth(mContext);

			//从assets中读取svga动画
			svgaParser.decodeFromAssets("fish_game.svga", new SVGAParser.ParseCompletion() {
				@Override
				public void onComplete(SVGAVideoEntity videoItem) {
					svgaView.setVideoItem(videoItem);
					svgaView.startAnimation();
				}

				@Override
				public void onError(Exception e) {

				}
			});

			gameDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSuggestDialog();
				}
			});

			gameHistory.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRecordDialog();
				}
			});

			giftBag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null)listener.showGiftBag();
				}
			});

			freePoolView.setOnFishRewardListener(new FishRewardListener() {
				@Override
				public void onRewardFish(FishModel fishModel) {

					// Clearing isDraw here allows the next drawTurn. The caught fish is removed
					// before its result dialog opens.
					isDraw = false;
					//显示奖励
					freePoolView.removeRewardFish(fishModel);
					showResultDialog(fishModel.getFishResult());
				}
			});

			closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			emptyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			btnPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					drawTurn();
				}
			});

			// Shows the stored balance at first; onDrawResult replaces it with the server value
			// after each draw.
			balanceView.setText("余额："+ UserStorage.getInstance().getBlance());
			rechargeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null)listener.onRecharge();
				}
			});

			// The id is set before fetchLotteryInfo so the request targets this draw.
			// onRefreshInfo fills the pool when the info arrives.
			presenter.setLucky_draw_id(luck_draw_id);
			presenter.fetchLotteryInfo();

			dialog.setContentView(dialogView);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			return dialog;
		}

		@Override
		public void onRefreshInfo(LotteryInfoBean lotteryInfoBean) {
			infoBean = lotteryInfoBean;
			// Keeps the info for later balance and rule checks, then hands every prize to the
			// pool.
			prizeList = lotteryInfoBean.getData().getPrizes();
			freePoolView.addAllFish(prizeList);
		}

		@Override
		public void onDrawResult(LotteryResultBean resultbean, int type) {
			// The returned balance is both shown and saved, so the next balance check in drawTurn
			// uses it. isDraw stays true until the reward fish is caught.
			isRequest = false;
			freePoolView.addRewardFish(resultbean);
			balanceView.setText("余额："+ resultbean.getData().getBalance());
			UserStorage.getInstance().saveBlance(resultbean.getData().getBalance());
		}

		@Override
		public void onDrawFail(String msg) {
			AsyncBaseLogs.makeLog(getClass(), "抽奖失败：" + msg);
			// Only the -1004 code gets a network toast; other failures are only logged. Both flags
			// are cleared so the player can try again.
			if(msg.equals("-1004")){
				ToastUtil.showToast("无网络，请检查您的网络");
			}
			isRequest = false;
			isDraw = false;
		}

		private void drawTurn(){
			// MARK_USER accounts are blocked unless same-sex action is enabled.
			if(!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER){
				ToastUtil.showToast("女生暂时不能开宝箱哦 ");
				return;
			}
			// Once info is loaded, a use_score above the stored balance opens the low-balance
			// prompt; a cost of 20 against a balance of 10 stops here. Before the info arrives,
			// this check is skipped.
			if(infoBean != null && infoBean.getData().getUse_score() > UserStorage.getInstance().getBlance()){
				if(listener != null)listener.onShowNotBalanceDialog();
				return;
			}
			// Ignores taps while an earlier draw has not finished.
			if(isDraw)return;
			AsyncBaseLogs.makeLog(getClass(), "开始钓鱼");
			isRequest = true;
			isDraw = true;
			// Requests a single draw; the answer comes back through onDrawResult or onDrawFail.
			presenter.reward(1);
		}

		//创建抽奖结果
		private void showResultDialog(LotteryResultBean resultBean){
			// The result, record and rule dialogs are all built on the host activity held by the
			// outer dialog.
			new FishGameResultDialog.Builder(dialog.activity)
					.setLuckDrawId(luck_draw_id)
					.setResultInfo(resultBean)
					.setOnResultListener(new FishGameResultDialog.ResultDialogListener() {
						@Override
						public void onNextDraw(FishGameResultDialog dialog,String id) {
							dialog.dismiss();
							AsyncBaseLogs.makeLog(getClass(), "继续开宝箱："+id);
							// Another draw starts only if the result belongs to this dialog's
							// lucky draw id; otherwise the player is told the chest page is
							// closed.
							if(id.equals(luck_draw_id))
								drawTurn();
							else
								ToastUtil.showToast("宝箱页面已关闭");
						}
					})
					.create()
					.show();
		}

		//流水记录
		private void showRecordDialog(){
			new FishGameRecordDialog.Builder(dialog.activity)
					.setLuckDrawId(luck_draw_id)
					.create()
					.show();
		}

		//奖励规则
		private void showSuggestDialog(){
			// 规则信息尚未加载时不显示
			if(infoBean == null)return;
			// The rule image URL comes from the lottery info loaded in onRefreshInfo.
			new FishSuggestDialog.Builder(dialog.activity)
					.setUrl(infoBean.getData().getInfo().getRule_img_url())
					.create()
					.show();
		}

		@Override
		public void showNetError(String errorMsg, int errorType) {

		}

		@Override
		public void showDialogLoading(String message) {

		}

		@Override
		public void hideDialogLoading() {

		}

	}

}
