/*
 * Shows a full-screen, transparent call-style dialog that presents one user at a time from a list,
 * with a ringtone, vibration and two animated call buttons. The Builder holds the listener and
 * data, and create() decodes the button animations, starts ring and vibration, binds the first
 * user and wires the handlers. The change button cycles through the list. Each call button copies
 * the current user into the data object's single user before handing that object to the listener.
 * Dismissal stops ring and vibration and reports whether a call button was tapped. Both setters
 * must come before create(), which binds and reports the first user at once.
 */
package com.garsatix.uikit.income;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.uikit.R;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.call.ActiveGirlBean;

/**
 * 来电弹框（通话）
 */
public class HomeGirlIncomeNewDialog extends Dialog {

    /**
     * Host activity cast from the context; it supplies the SVGA parser, image loading, the ring
     * player, the vibrator service and the finishing check in dismiss().
     */
    private Activity activity;

    public HomeGirlIncomeNewDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    public HomeGirlIncomeNewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    /**
     * Runs after super.show() so the window exists; it fills the screen with a fully transparent
     * background and no decor padding, so only the inflated layout is visible.
     */
    @Override
    public void show() {
        super.show();
        //设置窗口大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * Dismissal is skipped while the host activity is finishing, so in that case the dismiss
     * listener, which stops the ring, is not reached through this call.
     */
    @Override
    public void dismiss() {
        //判断当前的Activity是否已经销毁
        if(activity != null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    /**
     * 接听回调
     */
    public interface OnGirlIncomeListener {
        //点击了切换
        void changeClick(ActiveGirlBean.GirlListInfo girl);

        //点击了私密通话
        void callPrivateClick(HomeGirlIncomeNewDialog dialog, ActiveGirlBean girl);

        //点击了普通通话
        void callNormalClick(HomeGirlIncomeNewDialog dialog, ActiveGirlBean girl);

        //点击了关闭
        void closeClick(HomeGirlIncomeNewDialog dialog);

        //dialog消失
        void dialogDismiss(boolean isCall, ActiveGirlBean.GirlListInfo selectGirl);

        /**
         * Called from initUserData each time a user is bound, both during create() and after every
         * change tap.
         */
        void dialogShow(ActiveGirlBean.GirlListInfo selectGirl);
    }

    public static class Builder {
        private View layout;
        private HomeGirlIncomeNewDialog dialog;
        private SVGAParser parser;

        //界面控件
        private ImageView headImageView;
        private TextView nameView;
        private TextView ageView;
        private TextView priceView;
        private SVGAImageView btnNormalCall;
        private SVGAImageView btnPrivateCall;
        private ImageView closeView;
        private ImageView changeView;

        /**
         * Set by either call button before its callback so dialogDismiss can tell a call apart
         * from a close; nothing resets it to false.
         */
        private boolean isCall = false;//是否点击了通话

        //用户对象
        private ActiveGirlBean girlBean;
        /**
         * The user on screen, taken from the list at index; it stays null until initUserData finds
         * a user, and call taps are ignored while it is null.
         */
        private ActiveGirlBean.GirlListInfo selectGirl;

        //全局的回调接口
        private OnGirlIncomeListener listener;

        //铃声
        private MediaPlayer mMediaPlayer;
        //振动器
        private Vibrator mVibrator;

        /**
         * Position in the user list; it wraps back to 0 after the last entry.
         */
        private int index = 0;//用户下标

        public Builder(Context context) {
            // Non-cancelable at first; create() switches it to cancelable once everything is
            // wired.
            dialog = new HomeGirlIncomeNewDialog(context, R.style.VideoDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_home_girl_income_new_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * 接听回调
         */
        public Builder setOnGirlIncomeListener(OnGirlIncomeListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 用户信息
         */
        public Builder setGirlInfo(ActiveGirlBean activeGirlBean) {
            this.girlBean = activeGirlBean;
            return this;
        }

        public HomeGirlIncomeNewDialog create() {
            parser = new SVGAParser(dialog.activity);
            headImageView = layout.findViewById(R.id.iv_head);
            nameView = layout.findViewById(R.id.tv_name);
            ageView = layout.findViewById(R.id.tv_age);
            priceView = layout.findViewById(R.id.tv_price);
            closeView = layout.findViewById(R.id.iv_close);
            btnNormalCall = layout.findViewById(R.id.btn_normal);
            btnPrivateCall = layout.findViewById(R.id.btn_private);
            changeView = layout.findViewById(R.id.iv_change);

            // Both animations decode asynchronously and start on their buttons when ready; a
            // decode error leaves that button without animation, but its click handler is still
            // set below.
            parser.decodeFromAssets("home_income_call_private.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    btnPrivateCall.setVideoItem(videoItem);
                    btnPrivateCall.startAnimation(); //动画开始播放
                }

                @Override
                public void onError(Exception e) {
                }
            });
            parser.decodeFromAssets("home_income_call_normal.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    btnNormalCall.setVideoItem(videoItem);
                    btnNormalCall.startAnimation(); //动画开始播放
                }

                @Override
                public void onError(Exception e) {
                }
            });

            // The ring player is created only when the activity is neither finishing nor in the
            // background; startAudio runs regardless, so without a player only the vibration
            // starts.
            if (!dialog.activity.isFinishing() && !AppCommon.isBackground(dialog.activity)) {
                initAudioPlay();
            }
            startAudio();
            initUserData();

            changeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps for which AppCommon.isFastDoubleNewClick, given this view id and 800,
                    // returns true are dropped.
                    if (AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                        return;
                    }
                    // The listener receives the user shown before the switch.
                    if (listener != null) {
                        listener.changeClick(selectGirl);
                    }
                    // With three users, index goes 0 to 1, 1 to 2, and 2 back to 0; each change
                    // vibrates again and rebinds, which reports the new user via dialogShow. With
                    // an empty list the index still advances, but initUserData binds nothing.
                    if(index == girlBean.getData().getGirl_list().size()-1){
                        index = 0;
                    }else{
                        index ++;
                    }
                    startVibrator();
                    initUserData();
                }
            });
            // The close icon only notifies the listener; dismissing the dialog is left to
            // closeClick.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.closeClick(dialog);
                    }
                }
            });
            btnPrivateCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new Girl is filled from the selected user's profile and price and stored
                    // on the data object, so the listener receives girlBean describing the user on
                    // screen.
                    if (listener != null && selectGirl != null) {
                        isCall = true;
                        ActiveGirlBean.Girl temp = new ActiveGirlBean.Girl();
                        temp.setAge(selectGirl.getDto().getAge());
                        temp.setHeadImg(selectGirl.getDto().getHeadImg());
                        temp.setUsername(selectGirl.getDto().getName());
                        temp.setId(selectGirl.getDto().getTypeId());
                        temp.setVideoPrice(selectGirl.getVideo_price());
                        girlBean.getData().setGirl(temp);
                        listener.callPrivateClick(dialog, girlBean);
                    }
                }
            });
            btnNormalCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same copy as the private-call handler, ending in callNormalClick instead.
                    if (listener != null && selectGirl != null) {
                        isCall = true;
                        ActiveGirlBean.Girl temp = new ActiveGirlBean.Girl();
                        temp.setAge(selectGirl.getDto().getAge());
                        temp.setHeadImg(selectGirl.getDto().getHeadImg());
                        temp.setUsername(selectGirl.getDto().getName());
                        temp.setId(selectGirl.getDto().getTypeId());
                        temp.setVideoPrice(selectGirl.getVideo_price());
                        girlBean.getData().setGirl(temp);
                        listener.callNormalClick(dialog, girlBean);
                    }
                }
            });

            // Stops ring and vibration on every dismissal that gets through, then reports the call
            // flag and the last shown user.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    stopRing();
                    if (listener != null) {
                        listener.dialogDismiss(isCall, selectGirl);
                    }
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // A released back key notifies closeClick; returning false lets the dialog's
                    // default back handling run as well.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (listener != null) {
                            listener.closeClick(dialog);
                        }
                    }
                    return false;
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                }
            });
            dialog.setContentView(layout);
            // Made cancelable only at the end, which lets the back key cancel the dialog once it
            // is shown.
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * 女神资料
         */
        private void initUserData() {
            // Binds only when the data exists and index lies inside the list; otherwise the
            // previous user stays on screen and selectGirl is unchanged.
            if (girlBean != null && girlBean.getData() != null && girlBean.getData().getGirl_list().size() > index) {
                selectGirl = girlBean.getData().getGirl_list().get(index);
                GlideUtils.getInstance().LoadContextBitmap(dialog.activity, selectGirl.getDto().getHeadImg(),
                        headImageView, R.mipmap.touxiang, R.mipmap.touxiang);
                nameView.setText(selectGirl.getDto().getName());
                ageView.setText(selectGirl.getDto().getAge() + "岁");
                priceView.setText(selectGirl.getVideo_price() + "金币/分钟");
                if (listener != null) {
                    listener.dialogShow(selectGirl);
                }
            }
        }

        /**
         * Builds the ring player from the raw resource; when playback completes, stopRing releases
         * it and cancels vibration, so the ring plays through once.
         */
        private void initAudioPlay() {
            //设置铃声
            mMediaPlayer = MediaPlayer.create(dialog.activity, R.raw.call_new_audio);
            // create() returns a prepared player, so startRing starts playback directly.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    if (mp != null) {
                        mp.start();
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopRing();
                }
            });
        }

        /**
         * 铃声声音
         */
        public void startAudio() {
            // Rings only if initAudioPlay created a player, but vibration always starts; create()
            // calls this once.
            startRing();
            startVibrator();
        }

        private void startRing() {
            // Returns early when no player was created or after stopRing has released it.
            if (mMediaPlayer == null || dialog.activity == null) {
                return;
            }
            try {
                mMediaPlayer.start();
            } catch (IllegalStateException e) {
                // A start on a player in the wrong state is only logged.
                e.printStackTrace();
            }
        }

        //关闭铃声
        public void stopRing() {
            // The player is set to null after release, so repeat calls skip it and startRing
            // becomes a no-op; the vibrator object is kept and only cancelled.
            if (mMediaPlayer != null) {
                try {
                    // release() frees the player, so it cannot ring again. A state error here is
                    // only logged.
                    mMediaPlayer.release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mMediaPlayer = null;
            }
            if (mVibrator != null) {
                mVibrator.cancel();
            }
        }

        //开启振动
        private void startVibrator() {
            // The vibrator service is fetched once and reused; a running pattern is cancelled
            // before a new one starts.
            if (mVibrator == null) {
                mVibrator = (Vibrator) dialog.activity.getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                mVibrator.cancel();
            }
            // Pattern of no delay, a 200 ms buzz, a 250 ms pause and another 200 ms buzz; -1 means
            // it does not repeat.
            mVibrator.vibrate(new long[]{0, 200, 250, 200}, -1);
        }
    }

}
