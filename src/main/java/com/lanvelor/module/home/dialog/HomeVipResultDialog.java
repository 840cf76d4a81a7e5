/*
 * Builds a VIP promotion popup: a centered, full-width dialog with a rotating ticker of member
 * names, a close button, a pay button and an agreement link, each reported to an
 * OnHomeVipResultListener. Builder inflates the layout up front, and create() binds the views,
 * fills the ticker from a string-array resource and wires the clicks, the back key and dismissal.
 * The ticker starts once it is filled and is stopped whenever the dialog is dismissed. Builder
 * also holds a staged box-opening animation and helpers that collapse its views to zero scale.
 */
package com.lanvelor.module.home.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.lanvelor.R;
import com.lanvelor.module.home.weight.HomeViewFlipper;

public class HomeVipResultDialog extends Dialog {

    private Activity mActivity;

    public HomeVipResultDialog(Context context) {
        super(context);
        // The context must be an Activity, or this cast fails; the Activity is later used for the
        // finishing check and for resources.
        this.mActivity = (Activity) context;
    }

    public HomeVipResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mActivity = (Activity) context;
    }

    private boolean isFirstShow = true;
    @Override
    public void show() {
        super.show();

        // Window attributes are changed after super.show(), once the window is set up: centered,
        // full screen width, height fitted to content, and decor padding removed so the layout
        // reaches both edges.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(lp);

        // The entry animation style is applied only on the first show; later shows of the same
        // dialog set animation 0, so it reappears without one.
        if(isFirstShow){
            getWindow().setWindowAnimations(R.style.vip_result_dialog_animation);
            isFirstShow = false;
        }else{
            getWindow().setWindowAnimations(0);
        }
    }

    @Override
    public void dismiss() {
        // Dismiss is silently ignored once the owning Activity is finishing.
        if(mActivity!=null && mActivity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    public static class Builder{
        private HomeVipResultDialog dialog;
        private View layout;
        private ImageView closeView;
        private TextView agreementView;
        private ImageView btn_pay;
        private HomeViewFlipper flipper;
        private String[] userList;
        private ImageView boxBg1;
        private ImageView boxBg2;
        private ImageView boxView;
        private RelativeLayout resultView;
        private VipInfoBean.Prices prices;
        /**
         * Creates the dialog and inflates its layout at once; view lookups and listeners wait for
         * create().
         */
        public Builder(Context context){
            dialog = new HomeVipResultDialog(context, R.style.MyDialog);
            //禁止空白处点击消失
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_home_vip_result, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * The listener and the price are read only when a button is tapped, so they may also be
         * set after create().
         */
        public Builder setOnHomeVipResultListener(OnHomeVipResultListener listener){
            this.listener = listener;
            return this;
        }
        public Builder setVipPrice(VipInfoBean.Prices price){
            this.prices = price;
            return this;
        }
        public HomeVipResultDialog create(){
            resultView = (RelativeLayout) layout.findViewById(R.id.rl_result);
            flipper = (HomeViewFlipper) layout.findViewById(R.id.flipper_view);
            closeView = (ImageView) layout.findViewById(R.id.iv_close);
            btn_pay = (ImageView) layout.findViewById(R.id.btn_pay);
            boxBg1 = (ImageView) layout.findViewById(R.id.result_bg_1);
            boxBg2 = (ImageView) layout.findViewById(R.id.result_bg_2);
            boxView = (ImageView) layout.findViewById(R.id.iv_box);
            agreementView = (TextView) layout.findViewById(R.id.tv_agreement);
            // Uses dialog.mActivity for resources and the flipper just looked up, so it must
            // follow the findViewById calls.
            initUserList();
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before notifying; if the Activity is finishing, the dismiss is
                    // skipped but clickClose still fires.
                    dialog.dismiss();
                    if(listener!=null){
                        listener.clickClose();
                    }
                }
            });
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(listener!=null){
                        // Passes whatever setVipPrice stored, which is null if it was never
                        // called.
                        listener.clickPay(prices);
                    }
                }
            });
            agreementView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.clickAgreement();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Stops the ticker whenever the dialog closes, whether from a button or the
                    // back key.
                    stopFlipper();
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is handled here because the dialog is not cancelable: it dismisses,
                    // reports clickClose like the close button and consumes the key, while other
                    // keys fall through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if(listener!=null){
                            listener.clickClose();
                        }
                        return true;
                    }
                    return false;
                }
            });
            // Makes layout the window content and turns off both cancel paths, so only the buttons
            // and the back-key handler close the dialog.
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void initUserList(){
            userList = dialog.mActivity.getResources().getStringArray(R.array.vip_user);
            // Clears earlier entries, so calling create() again does not stack a second copy of
            // the names.
            if(flipper!=null && flipper.getChildCount()>0){
                flipper.removeAllViews();
            }
            if(userList!=null && userList.length>0){
                for(int i=0;i<userList.length;i++){
                    TextView textView = new TextView(dialog.mActivity);
                    // One centered 14dp line per name, each with the same fixed suffix and color.
                    textView.setText(userList[i]+" 成功领取1年会员");
                    textView.setTextColor(0xffff8888);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
                    textView.setGravity(Gravity.CENTER);
                    flipper.addView(textView);
                }
                startFlipper();
            }
        }

        public void startFlipper(){
            // Stops first so a running flipper is restarted rather than started twice; with a
            // single name there is nothing to rotate, so it stays still.
            stopFlipper();
            if(userList.length<=1){
                return;
            }
            if(flipper!=null){
                if(userList.length>0){
                    flipper.setFlipInterval(1500);
                    flipper.startFlipping();
                }
            }
        }

        public void stopFlipper(){
            if(flipper!=null){
                if (flipper.isFlipping()){
                    flipper.stopFlipping();
                }
            }
        }

        /**
         * A staged timeline measured from start: boxBg1 grows over 1000 ms and then pulses
         * forever, boxView grows from 250 ms, boxBg2 grows from 400 ms over 2500 ms, and boxView
         * wobbles from 750 ms to 1650 ms. After the wobble its image becomes a frame animation,
         * and once that has run its full length, resultView grows in over 400 ms.
         */
        private void startBgAnimation(){
            AnimatorSet animatorSet = new AnimatorSet();
            AnimatorSet bgAnimator1 = scaleAnimatorView(boxBg1);
            AnimatorSet bgAnimator2 = scaleAnimatorView(boxView);
            bgAnimator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rotateAnimatorView(boxBg1).start();
                }
            });
            bgAnimator2.setStartDelay(250);
            AnimatorSet bgAnimator3 = scaleAnimatorView(boxBg2);
            bgAnimator3.setDuration(2500);
            bgAnimator3.setStartDelay(400);

            ObjectAnimator animator = ObjectAnimator.ofFloat(boxView,"rotation",0,-10,0,10,0);
            animator.setStartDelay(750);
            animator.setDuration(900);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    boxView.setImageResource(R.drawable.vip_result_box);
                    // The cast requires vip_result_box to be an animation-list drawable.
                    AnimationDrawable boxdDrawable = (AnimationDrawable) boxView.getDrawable();
                    boxdDrawable.start();
                    int boxDuration = 0;
                    // Sums every frame's duration so the result appears after the box animation
                    // has played once; for example, 10 frames of 100 ms give a 1000 ms delay.
                    for(int i=0;i<boxdDrawable.getNumberOfFrames();i++){
                        boxDuration = boxDuration+boxdDrawable.getDuration(i);
                    }

                    // The Handler binds to the current thread's Looper, the one running the
                    // animator callbacks, and runs the delayed step there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnimatorSet resut = new AnimatorSet();
                            AnimatorSet view1 = new AnimatorSet();
                            AnimatorSet view3 = new AnimatorSet();
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(resultView,"scaleX",0f,1f);
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(resultView,"scaleY",0f,1f);
                            view3.playTogether(scaleX,scaleY);
                            resut.playSequentially();
                            view3.setDuration(400);
                            view3.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                }
                            });
                            // view1 has no children, so the sequence in effect plays only the 400
                            // ms scale-in of resultView.
                            resut.playSequentially(view1,view3);
                            resut.start();
                        }
                    },boxDuration);
                }
            });
            animatorSet.playTogether(bgAnimator1,bgAnimator2,bgAnimator3,animator);
            animatorSet.start();

        }

        /**
         * Grows from 0 to full size in the first half of the 1000 ms, with keyframes at 0, 500 and
         * 1000 ms, then holds for the second half.
         */
        private AnimatorSet scaleAnimatorView(View scaleView){
            // ObjectAnimator中提供ofInt()ofFloat()ofObject()
            // ofObject() 传入对象类型的参数
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(scaleView,"scaleX",0f,1f,1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(scaleView,"scaleY",0f,1f,1f);
            animatorSet.playTogether(scaleX,scaleY);
            animatorSet.setDuration(1000);
            return animatorSet;
        }

        /**
         * Shrinks to 75% and back every 1500 ms with linear timing and repeats without end, so a
         * set started from it never completes on its own.
         */
        private AnimatorSet rotateAnimatorView(View rotateView){
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(rotateView,"scaleX",1f,0.75f,1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(rotateView,"scaleY",1f,0.75f,1f);
            scaleX.setInterpolator(new LinearInterpolator());
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setInterpolator(new LinearInterpolator());
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.playTogether(scaleX,scaleY);
            animatorSet.setDuration(1500);
            return animatorSet;
        }

        /**
         * Sets the four animated views to zero scale so they stay hidden until their grow
         * animations run.
         */
        private void hiddenView(){
            scaleView(boxBg1);
            scaleView(boxBg2);
            scaleView(boxView);
            scaleView(resultView);
        }

        private void scaleView(View view){
            view.setScaleX(0f);
            view.setScaleY(0f);
        }


        private OnHomeVipResultListener listener;
    }

    /**
     * clickClose and clickPay fire after the dialog has been asked to dismiss; clickAgreement
     * leaves it open.
     */
    public interface OnHomeVipResultListener{
        void clickAgreement();
        void clickClose();
        void clickPay(VipInfoBean.Prices prices);

    }
}
