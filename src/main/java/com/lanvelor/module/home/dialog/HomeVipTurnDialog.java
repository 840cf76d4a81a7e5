/*
 * Shows a one-spin VIP prize wheel in a centered, full-width dialog. Builder acts as the view for
 * HomeVipPresenter: create() binds the views, registers itself, asks for the prize list and starts
 * three SVGA asset animations, and refreshList then configures the wheel with one sector per
 * prize. Tapping the go button requests a result once, onDraw stops the wheel on the returned
 * index, and the wheel's rotateEnd callback hands the dialog to VipTurnListener. While isDrawing
 * is set, both the close button and the back key only show a wait message.
 */
package com.lanvelor.module.home.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.widget.turntable.RotateListener;
import com.android.baselibrary.widget.turntable.WheelSurfView;
import com.lanvelor.R;
import com.lanvelor.module.home.iview.IHomeVipView;
import com.lanvelor.module.home.presenter.HomeVipPresenter;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeVipTurnDialog extends Dialog {

    private Activity activity;

    public HomeVipTurnDialog(Context context) {
        super(context);
        // The context must be an Activity, or this cast fails; the Activity supplies resources,
        // the SVGA parser context and the finishing check.
        this.activity = (Activity) context;
    }

    public HomeVipTurnDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), once the window exists: centered, full width, height fitted
        // to content, and decor padding removed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Dismiss is ignored once the owning Activity is finishing.
        if(activity!=null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    public static class Builder implements IHomeVipView {
        private HomeVipTurnDialog dialog;
        private View layout;
        private ImageView closeView;
        private WheelSurfView wheelSurfView;
        private ImageView turnView;
        private HomeVipPresenter presenter;
        /**
         * Sector fill colors alternate between two values and are picked by sector index in
         * refreshList.
         */
        private Integer[] mColors = new Integer[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFEFC2")
                , Color.parseColor("#FFFFFF"), Color.parseColor("#FFEFC2")
                , Color.parseColor("#FFFFFF"), Color.parseColor("#FFEFC2")};
        private SVGAImageView bgSvgaView;
        private SVGAParser parser;
        private SVGAImageView drawSvgaView;
        private SVGAImageView handSvgaView;
        /**
         * isDrawing blocks closing while a spin is running; hasDraw stays true once set, which
         * limits each Builder to a single draw.
         */
        private boolean isDrawing = false;
        private boolean hasDraw = false;
        /**
         * Sector icons by index; refreshList decodes one per prize, in order.
         */
        private Integer[] bitmaps = new Integer[]{R.mipmap.ic_vip_gold, R.mipmap.ic_vip_open,
                R.mipmap.ic_vip_card, R.mipmap.ic_vip_open,R.mipmap.ic_vip_gold, R.mipmap.ic_vip_open};
        private List<Bitmap> mListBitmap = new ArrayList<>();
        private List<TurnTableInfoBean.PrizeInfo> prizeList = new ArrayList<>();
        public Builder(Context context){
            dialog = new HomeVipTurnDialog(context, R.style.MyDialog);
            //禁止空白处点击消失
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_home_vip_turn_layout, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        public Builder setVipTurnListener(VipTurnListener listener){
            this.listener = listener;
            return this;
        }

        public HomeVipTurnDialog create(){
            closeView = (ImageView) layout.findViewById(R.id.iv_close);
            wheelSurfView = (WheelSurfView) layout.findViewById(R.id.vip_wheel_view);
            turnView = (ImageView) layout.findViewById(R.id.vip_go_view);
            bgSvgaView = (SVGAImageView) layout.findViewById(R.id.bg_svga_view);
            drawSvgaView = (SVGAImageView) layout.findViewById(R.id.draw_svga_view);
            handSvgaView = (SVGAImageView) layout.findViewById(R.id.hand_svga_view);
            parser = new SVGAParser(dialog.activity);
            presenter = new HomeVipPresenter();
            // Registers this Builder as the presenter's view so it receives refreshList and
            // onDraw.
            presenter.setIView(this);
            wheelSurfView.setRotateListener(new RotateListener() {

                /**
                 * 旋转结束
                 */
                @Override
                public void rotateEnd(int position, TurnResultBean prizeInfo) {
                    // isDrawing is reset only inside this branch, so without a VipTurnListener the
                    // close button and back key stay blocked after a spin.
                    if(listener!=null){
                        listener.onShowTurnClick(dialog);
                        isDrawing = false;
                    }
                }

                @Override
                public void rotateBefore(ImageView goImg) {

                }

                @Override
                public void rotating(ValueAnimator valueAnimator) {

                }
            });
            // Asks for the prize list now; the wheel is configured later, when the presenter calls
            // refreshList.
            presenter.requestTurnVipList();
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing is refused with a toast while a spin is running; otherwise the
                    // listener is told first and the dialog is then dismissed.
                    if(isDrawing){
                        ToastUtil.showToast("你正在抽奖，请等待结果！");
                        return;
                    }
                    if(listener!=null){
                        listener.onCloseClick();
                    }
                    dialog.dismiss();
                }
            });
            turnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap starts a draw: both flags are set before the request, so
                    // further taps during or after the spin do nothing.
                    if(!hasDraw){
                        isDrawing = true;
                        hasDraw = true;
                        presenter.requestResult();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            // Each asset decodes asynchronously and starts playing in its own view on success; a
            // decode error leaves that view empty.
            parser.decodeFromAssets("vip_turn_bg.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    bgSvgaView.setVideoItem(svgaVideoEntity);
                    bgSvgaView.startAnimation();
                }

                @Override
                public void onError(Exception e) {

                }
            });
            parser.decodeFromAssets("vip_turn_draw.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    drawSvgaView.setVideoItem(svgaVideoEntity);
                    drawSvgaView.startAnimation();
                }

                @Override
                public void onError(Exception e) {

                }
            });
            parser.decodeFromAssets("vip_turn_hand.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    handSvgaView.setVideoItem(svgaVideoEntity);
                    handSvgaView.startAnimation();
                }

                @Override
                public void onError(Exception e) {

                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back mirrors the close button: it is consumed with a toast while drawing,
                    // and otherwise reported through onCloseClick and followed by a dismiss; other
                    // keys fall through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if(isDrawing){
                            ToastUtil.showToast("你正在抽奖，请等待结果！");
                            return true;
                        }

                        if(listener!=null){
                            listener.onCloseClick();
                        }
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Makes layout the content and disables both cancel paths, so only the close button
            // and the back-key handler close the dialog.
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void refreshList(List<TurnTableInfoBean.PrizeInfo> vips) {
            // Rebuilds the wheel from the given prizes; with an empty list nothing is configured
            // and the wheel keeps its earlier setup.
            WheelSurfView.Builder builder = new WheelSurfView.Builder();
            int lenght = vips.size();
            Integer[] mcolor = new Integer[lenght];
            // Both lists are cleared first so repeated calls do not pile up sectors.
            prizeList.clear();
            mListBitmap.clear();
            if(lenght>0){
                for(int i=0;i<lenght;i++){
                    // Colors repeat by index; for example, index 7 takes mColors[1].
                    if(i<mColors.length){
                        mcolor[i] = mColors[i];
                    }else{
                        mcolor[i] = mColors[i-mColors.length];
                    }
                    // Sector i uses icon bitmaps[i], so the number of prizes must not exceed the
                    // six entries in bitmaps.
                    mListBitmap.add(BitmapFactory.decodeResource(dialog.activity.getResources(), bitmaps[i]));
                    prizeList.add(vips.get(i));
                }
                // The list is replaced by the one rotateBitmaps returns, and that list is what
                // goes into the config.
                mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap);
                // The sector count is the prize count, and text sizes are turned from dp into
                // pixels with getScale(), so 16f * getScale() is 48 px at density 3.
                builder.setmColors(mcolor)  //扇形颜色数组
                        .setPrizeInfo(prizeList)
                        .setmIcons(mListBitmap)   //扇形背景图资源数组
                        .setmType(1)   //抽奖类型
                        .setmTypeNum(lenght)     //item个数
                        .setmMinTimes(4)   //设置最小旋转次数
                        .setmVarTime(100)  //旋转次数时间间隔
                        .setmTextColor(Color.parseColor("#FFC20707"))
                        .setmTextSize(getScale() *16f)   //字体大小
                        .setmTextBold(true)  //是否加粗显示
                        .setmPriceTextSize(getScale() *8f)  //字体大小
                        .setmGoImgRes(R.mipmap.icon_node)  //GO按钮图片
                        .setmHuanImgRes(R.mipmap.icon_turn_huan)  //正在抽奖图片
                        .setPaddingSize(0)   //距离顶部距离
                        .setImageRite(1f) //设置中心图片大小比,中心圆形大小
                        .setImageRiteByRadius(2.8f)  //根据转盘半径确定中心大小
                        .setImageXYLocation(18)  //图片距离顶部边距
                        .build();
                wheelSurfView.setConfig(builder);
                wheelSurfView.reset();
            }
        }

        /**
         * Returns the pixel size of 1dp text, which equals the display density; at density 3, a
         * TextView set to 1dp reports 3.0.
         */
        private float getScale(){
            TextView view=new TextView(dialog.activity); //1dp 对应的字体像素大小
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,1.0f);
            return view.getTextSize();
        }
        /**
         * The loading and error callbacks are empty, so the dialog shows nothing while the
         * presenter works or fails.
         */
        @Override
        public void showDialogLoading(String msg) {

        }

        @Override
        public void showNetError(String msg, int errorType) {

        }

        @Override
        public void hideDialogLoading() {

        }

        @Override
        public void onDraw(int index) {
            // Stops and clears the hand hint animation and hides it, then passes the presenter's
            // index to stopRotate; the draw finishes when rotateEnd fires.
            handSvgaView.stopAnimation(true);
            handSvgaView.setVisibility(View.GONE);
            wheelSurfView.stopRotate(index,null);
        }

        private VipTurnListener listener;
    }

    /**
     * onShowTurnClick receives the dialog itself after a spin ends and leaves dismissal to the
     * listener, while onCloseClick fires just before the dialog dismisses.
     */
    public interface VipTurnListener{

        void onShowTurnClick(HomeVipTurnDialog mDialog);
        void onCloseClick();
    }
}
