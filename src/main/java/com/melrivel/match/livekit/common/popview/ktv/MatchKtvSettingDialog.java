/*
 * A full-screen KTV sound settings dialog. It has a seek bar for microphone volume, a seek bar for
 * music volume, and a horizontal list of reverb effects. The Builder loads the current values from
 * UserStorage into the controls. It forwards each change to an IMatchKtvEffectListener without
 * storing anything itself. Tapping the background or the close view dismisses the dialog, while
 * taps on the settings panel are absorbed. Set the listener before create(), because the adapter
 * and seek bars are wired there.
 */
package com.melrivel.match.livekit.common.popview.ktv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.beautycontrolview.seekbar.DiscreteSeekBar;
import com.garsatix.manager.user.UserStorage;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.ktv.adapter.KtvEffectAdapter;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicEffectModule;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvEffectListener;

import java.util.ArrayList;
import java.util.List;

public class MatchKtvSettingDialog extends Dialog {

    public MatchKtvSettingDialog(Context context) {
        super(context);
    }

    private Activity activity;

    /**
     * The context is cast to Activity, which the Builder later uses as dialog.activity for the
     * RecyclerView layout manager.
     */
    public MatchKtvSettingDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {

        super.show();

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The dialog is full screen so the root layout covers the whole screen and can catch
        // background taps for dismissal.
        p.height = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the owning activity is finishing.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder {

        private MatchKtvSettingDialog dialog;
        private View layout;

        private DiscreteSeekBar peopleSeek;
        private DiscreteSeekBar musicSeek;
        private RecyclerView effectRecycle;
        private KtvEffectAdapter adapter;

        private IMatchKtvEffectListener effectListener;

        public Builder setIMatchKtvEffectListener(IMatchKtvEffectListener effectListener){
            this.effectListener = effectListener;
            return this;
        }

        /**
         * The effect entries shown in the list. initModules fills it, and its order gives the
         * adapter positions.
         */
        private List<MusicEffectModule> list = new ArrayList<>();

        public Builder(Context context) {
            // The dialog stays non-cancelable until create() has wired everything.
            dialog = new MatchKtvSettingDialog(context, R.style.PkDialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_match_ktv_setting, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public MatchKtvSettingDialog create() {

            // A tap on the root layout, outside the settings panel, closes the dialog.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            layout.findViewById(R.id.ktv_close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Swallow clicks on the panel so they don't reach the outer dismiss handler
            layout.findViewById(R.id.ktv_setting_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            peopleSeek = (DiscreteSeekBar) layout.findViewById(R.id.ktv_seek_people);
            musicSeek = (DiscreteSeekBar) layout.findViewById(R.id.ktv_seek_music);
            effectRecycle = (RecyclerView) layout.findViewById(R.id.ktv_recycle);

            peopleSeek.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    if(effectListener != null){
                        // The bar works at half scale, so the value sent out is doubled; a
                        // progress of 40 reports 80.
                        effectListener.onMicSoundChange(value * 2);
                    }
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });

            // The stored mic volume is halved to match the bar scale; integer division maps both
            // 80 and 81 to 40, which reports back as 80.
            int micValue  = UserStorage.getInstance().getMicVolume() / 2;

            peopleSeek.setProgress(micValue);

            musicSeek.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    if(effectListener != null){
                        // Music volume uses the bar value unscaled in both directions.
                        effectListener.onMusicSoundChange(value);
                    }
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });

            int musicValue  = UserStorage.getInstance().getMusicVolume();

            musicSeek.setProgress(musicValue);

            initModules();

            // Finds the first entry whose module matches the stored effect. If none matches,
            // position stays 0 and the first entry is selected.
            int currentIndex = UserStorage.getInstance().getKtvEffect();
            int position = 0;
            for(int i=0 ; i < list.size() ; i ++){
                if(list.get(i).getModule() == currentIndex){
                    position = i;
                    break;
                }
            }

            adapter = new KtvEffectAdapter(R.layout.item_ktv_effect, list);
            adapter.setSelected(position);
            // Only effect selection is forwarded; the adapter's volume callbacks are left empty.
            adapter.setEffectListener(new IMatchKtvEffectListener() {
                @Override
                public void onMicSoundChange(int micSound) {

                }

                @Override
                public void onMusicSoundChange(int musicSound) {

                }

                @Override
                public void onEffectSelected(MusicEffectModule musicEffectModule) {
                    if(effectListener != null){
                        effectListener.onEffectSelected(musicEffectModule);
                    }
                }
            });

            // dialog.activity is non-null here because the Builder uses the theme constructor.
            effectRecycle.setLayoutManager(new LinearLayoutManager(dialog.activity,LinearLayoutManager.HORIZONTAL,false));
            effectRecycle.setAdapter(adapter);

            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Appends the eight effect entries without clearing list first. Each entry pairs a label,
         * a module value compared with the stored effect, and a Tencent reverb type. The first
         * entry has module 0.
         */
        private void initModules() {

            list.add(new MusicEffectModule("原声",0, TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0));
            list.add(new MusicEffectModule("流行",33751552, TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_7));
            list.add(new MusicEffectModule("KTV",33620224,TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_1));
            list.add(new MusicEffectModule("演唱会",33620480,TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_3));
            list.add(new MusicEffectModule("录音棚",33620736,TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_2));
            list.add(new MusicEffectModule("留声机",33620992,TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6));
            list.add(new MusicEffectModule("空旷",33621504,TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_5));
            list.add(new MusicEffectModule("空灵",33621760,TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_4));

        }
    }
}
