/*
 * Shows a centered, full-width dialog with up to two room entries and commit and cancel buttons.
 * Builder collects a listener, the current room id and optional room data, then create binds the
 * views and either draws the given rooms or asks LiveMatchLeavePresenter to fetch them. The
 * presenter answers through onRefreshRoom, which reads the presenter's filtered list and redraws
 * the entries. Room taps and commit go to MatchOutDialogLisenter along with the dialog, while
 * cancel dismisses directly.
 */
package com.melrivel.match.livekit.common.popview.leave;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melrivel.common.entity.match.info.MatchLeftRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.leave.iview.ILiveMatchLeaveRoom;
import com.melrivel.match.livekit.common.popview.leave.presenter.LiveMatchLeavePresenter;
import com.melrivel.match.livekit.common.popview.leave.view.MatchRoomItemView;

import java.util.List;

public class MatchLeaveOutDialog extends Dialog {

    /**
     * Set only by the themed constructor; with the one-argument constructor it stays null and
     * dismiss always goes through to super.
     */
    private Activity activity;

    public MatchLeaveOutDialog(Context context) {
        super(context);
    }


    public MatchLeaveOutDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast means this constructor needs an Activity context; any other Context throws
        // ClassCastException here.
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        // Runs super.show() first, then centers the window, stretches it to full width, wraps its
        // height and removes decor padding so the layout spans edge to edge.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // While the owning Activity is finishing, dismiss does nothing; in every other case,
        // including a null activity, it dismisses normally.
        if (this.activity != null && activity.isFinishing()) {

        } else {
            super.dismiss();
        }
    }

    /**
     * Builder also acts as the presenter's view: create registers it, and onRefreshRoom runs once
     * a fetch succeeds. setRoomId and setData must come before create, since create reads both.
     */
    public static class Builder implements ILiveMatchLeaveRoom {

        private String roomId;
        private MatchOutDialogLisenter iMatchOutDialogLisenter;
        private MatchLeaveOutDialog dialog;
        private View layout;

        private LiveMatchLeavePresenter mMatchRoomPresenter = new LiveMatchLeavePresenter();

        private MatchRoomItemView itemView1, itemView2;
        private TextView tipView, lodingView;

        /**
         * After a fetch this points at the presenter's own list, which the presenter clears and
         * refills in place.
         */
        private List<MatchLeftRoomInfo> roomInfoList;

        public Builder(Context context) {
            // The dialog stays non-cancelable until create has wired everything, and create turns
            // cancelable on at its end.
            this.dialog = new MatchLeaveOutDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_match_out, null);
            this.dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setiMatchOutDialogLisenter(MatchOutDialogLisenter iMatchOutDialogLisenter) {
            this.iMatchOutDialogLisenter = iMatchOutDialogLisenter;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setData(List<MatchLeftRoomInfo> roomInfoList) {
            this.roomInfoList = roomInfoList;
            return this;
        }

        public MatchLeaveOutDialog create() {
            mMatchRoomPresenter.setLiveMatchLeaveRoom(this);
            itemView1 = (MatchRoomItemView) layout.findViewById(R.id.item_room_view_1);
            itemView2 = (MatchRoomItemView) layout.findViewById(R.id.item_room_view_2);
            tipView = (TextView) layout.findViewById(R.id.match_out_tip_view);
            lodingView = (TextView) layout.findViewById(R.id.match_out_loding_view);
            Button commitBtn = (Button) layout.findViewById(R.id.match_out_commit_btn);
            Button cancelBtn = (Button) layout.findViewById(R.id.match_out_cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            itemView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first room is passed only when the list holds at least one; taps on a
                    // null or empty list are ignored. The listener decides whether to dismiss.
                    if (iMatchOutDialogLisenter != null && roomInfoList != null && roomInfoList.size() > 0) {
                        iMatchOutDialogLisenter.onClickRoomInfo(dialog, roomInfoList.get(0));
                    }
                }
            });

            itemView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs at least two rooms, so with a one-room list taps here are ignored, and
                    // refreshRooms also hides this view.
                    if (iMatchOutDialogLisenter != null && roomInfoList != null && roomInfoList.size() > 1) {
                        iMatchOutDialogLisenter.onClickRoomInfo(dialog, roomInfoList.get(1));
                    }
                }
            });

            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iMatchOutDialogLisenter != null) {
                        iMatchOutDialogLisenter.onCommit(dialog);
                    }
                }
            });
            // Given data is drawn at once with no request; a null or empty list starts
            // fetchLeftRoomList with roomId and hides the tip until results arrive.
            if (roomInfoList != null && roomInfoList.size() > 0) {
                refreshRooms();
            } else {
                mMatchRoomPresenter.fetchLeftRoomList(roomId);
                tipView.setVisibility(View.GONE);
            }

            // Sets the layout as content again after wiring; the views bound above are the same
            // objects that get shown.
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }

        private void refreshRooms() {
            tipView.setVisibility(View.VISIBLE);
            // Callers reach this only with a non-empty list. One room shows view 1 and hides view
            // 2; two or more show the first two, so a list of three fills both views and leaves
            // the third unshown.
            if (roomInfoList.size() == 1) {
                itemView1.setVisibility(View.VISIBLE);
                itemView2.setVisibility(View.GONE);
                itemView1.showData(roomInfoList.get(0));
            } else if (roomInfoList.size() > 1) {
                itemView1.setVisibility(View.VISIBLE);
                itemView2.setVisibility(View.VISIBLE);
                itemView1.showData(roomInfoList.get(0));
                itemView2.showData(roomInfoList.get(1));

            }
        }

        @Override
        public void onRefreshRoom() {
            // Loading text is hidden whether or not any room came back; an empty result also hides
            // the tip.
            lodingView.setVisibility(View.GONE);
            roomInfoList = mMatchRoomPresenter.getLeftRoomList();
            if (roomInfoList != null && roomInfoList.size() > 0) {
                refreshRooms();
            } else {
                tipView.setVisibility(View.GONE);
            }
        }
    }

    public interface MatchOutDialogLisenter {

        /**
         * The dialog is handed over so the caller chooses whether to dismiss it after handling the
         * tap.
         */
        void onClickRoomInfo(MatchLeaveOutDialog dialog, MatchLeftRoomInfo info);

        void onCommit(MatchLeaveOutDialog dialog);

    }
}
