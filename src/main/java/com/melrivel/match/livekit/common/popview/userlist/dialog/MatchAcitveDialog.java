/*
 * Shows a full-screen, bottom-anchored dialog with two pages of users in a ViewPager. Page 0 holds
 * a MatchRoomUserFragment and page 1 a MatchActiveUserFragment, and both get the "sex" and
 * "roomId" read from this dialog's arguments. The tab buttons and page swipes both update
 * currentIndex, the tab backgrounds and the commit button's label. The commit button uses
 * currentIndex to choose which fragment's selection goes to the MatchAcitveDialogListener.
 * Per-user actions from the room fragment are forwarded to the same listener, and each forwarded
 * action dismisses the dialog.
 */
package com.melrivel.match.livekit.common.popview.userlist.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.common.entity.match.info.MatchInviteUser;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.userlist.adapter.MatchFragmentAdapter;
import com.melrivel.match.livekit.common.popview.userlist.fragment.MatchActiveUserFragment;
import com.melrivel.match.livekit.common.popview.userlist.fragment.MatchRoomUserFragment;

import java.util.ArrayList;
import java.util.List;

public class MatchAcitveDialog extends DialogFragment {
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
    /**
     * Receives every outgoing action. It is cleared in onDestroy, so each send checks it for null,
     * and the dialog still dismisses when nothing is sent.
     */
    private MatchAcitveDialogListener matchAcitveDialogListener;
    private MatchRoomUserFragment matchRoomUserFragment;
    private MatchActiveUserFragment matchActiveUserFragment;

    /**
     * Taken from the "sex" argument and passed to both child fragments. It stays 0 when there are
     * no arguments, and getInt also yields 0 when the key is missing.
     */
    private int sex = 0;
    private String roomId;
    /**
     * Mirrors the ViewPager page: 0 is the room-user page and 1 is the active-user page. The
     * commit click branches on this value.
     */
    private int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before DialogFragment builds its dialog, which
        // happens before onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    public void setMatchAcitveDialogListener(MatchAcitveDialogListener matchAcitveDialogListener) {
        this.matchAcitveDialogListener = matchAcitveDialogListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation so the window is configured before any content is attached.
        // getDialog() already exists at this point because DialogFragment creates it before
        // onCreateView.
        setDialogFragmentAnimation();
        View inflateView = inflater.inflate(R.layout.dialog_match_active, container);
        final TextView leftBtn = inflateView.findViewById(R.id.match_select_left_btn);
        final TextView rightBtn = inflateView.findViewById(R.id.match_select_right_btn);
        final TextView cancelBtn = inflateView.findViewById(R.id.match_active_cancel_btn);
        final TextView commitBtn = inflateView.findViewById(R.id.match_active_commit_btn);
        View actigveBack = inflateView.findViewById(R.id.back_view);
        final View acitveView = inflateView.findViewById(R.id.acitve_view);
        actigveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With no arguments, sex keeps 0 and roomId stays null, and those values are what the
        // child fragments receive.
        Bundle bundled = getArguments();
        if (bundled != null) {
            sex = bundled.getInt("sex");
            roomId = bundled.getString("roomId");
        }

        final ViewPager mViewPager = inflateView.findViewById(R.id.match_fragment_viewpager);
        List<Fragment> fragmentList = new ArrayList<>();

        matchRoomUserFragment = new MatchRoomUserFragment();
        // Each room-fragment action forwards one user to the listener and then closes the dialog,
        // whether or not a listener is set.
        matchRoomUserFragment.setmMatchRoomUserFragmentLisenter(new MatchRoomUserFragment.MatchRoomUserFragmentLisenter() {
            @Override
            public void onWheatFree(String userId) {
                if (null != matchAcitveDialogListener) {
                    matchAcitveDialogListener.sendOnWheatFree(userId);
                }
                dismiss();
            }

            @Override
            public void onWheatNormal(String userId) {
                if (null != matchAcitveDialogListener) {
                    matchAcitveDialogListener.sendOnWheatNormal(userId);
                }
                dismiss();
            }

            @Override
            public void onAllowWheat(String userMsgId, String name, String headImgUrl, VipStatusBean.Data vipInfo, int sex) {
                if (null != matchAcitveDialogListener) {
                    // The listener takes headImgUrl before name, the reverse of this callback's
                    // order, so the two arguments are swapped here on purpose to match it.
                    matchAcitveDialogListener.sendOnAllowWheat(userMsgId, headImgUrl, name, vipInfo, sex);
                }
                dismiss();
            }
        });

        // Each fragment gets its own Bundle, because a fragment's arguments object belongs to that
        // fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("sex", sex);
        bundle.putString("roomId", roomId);
        matchRoomUserFragment.setArguments(bundle);
        fragmentList.add(matchRoomUserFragment);

        matchActiveUserFragment = new MatchActiveUserFragment();
        Bundle bundles = new Bundle();
        bundles.putInt("sex", sex);
        bundles.putString("roomId", roomId);
        matchActiveUserFragment.setArguments(bundles);
        fragmentList.add(matchActiveUserFragment);

        // The child fragment manager makes the two pages belong to this dialog rather than to the
        // host activity.
        mViewPager.setAdapter(new MatchFragmentAdapter(getChildFragmentManager(), fragmentList));

        // Swallows clicks so they don't reach the back view
        acitveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = 0;
                leftBtn.setBackgroundResource(R.drawable.dialog_left_select_corner);
                rightBtn.setBackgroundResource(R.drawable.dialog_right_nomal_corner);
                // setCurrentItem also fires onPageSelected when the page changes, which repeats
                // the same UI updates. The two paths therefore never disagree.
                mViewPager.setCurrentItem(0);
                commitBtn.setText("邀请上麦");
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = 1;
                leftBtn.setBackgroundResource(R.drawable.dialog_left_nomal_corner);
                rightBtn.setBackgroundResource(R.drawable.dialog_right_select_corner);
                mViewPager.setCurrentItem(1);
                commitBtn.setText("邀请进房间");
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex and the tab UI in sync when the user swipes. Any position
                // other than 0 is treated as the second page.
                if (position == 0) {
                    currentIndex = 0;
                    leftBtn.setBackgroundResource(R.drawable.dialog_left_select_corner);
                    rightBtn.setBackgroundResource(R.drawable.dialog_right_nomal_corner);
                    commitBtn.setText("邀请上麦");
                } else {
                    currentIndex = 1;
                    leftBtn.setBackgroundResource(R.drawable.dialog_left_nomal_corner);
                    rightBtn.setBackgroundResource(R.drawable.dialog_right_select_corner);
                    commitBtn.setText("邀请进房间");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room page submits plain user id strings, while the active page submits
                // MatchInviteUser objects, which have their own validation path.
                if (currentIndex == 0) {
                    commitWheatData(matchRoomUserFragment.getUserIds());
                } else {
                    ArrayList<MatchInviteUser> users = matchActiveUserFragment.getUserIds();
                    commitInvitationData(users);
                }
            }
        });

        // The back key dismisses the dialog, but onKey returns false in both branches, so the
        // event is never reported as consumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return false;
                } else {
                    return false;
                }

            }
        });

        return inflateView;
    }

    private void setDialogFragmentAnimation() {
        //去掉dialog的标题，需要在setContentView()之前
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches do not cancel the dialog. Because the window is full-screen, taps around
        // the panel land on back_view, which dismisses it, while acitve_view absorbs taps on the
        // panel itself.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        View v = window.getDecorView();
        // Zero decor padding plus MATCH_PARENT width and height let the layout fill the screen
        // edge to edge. The no-color ColorDrawable gives the window a transparent background
        // behind the layout's own dimmed area.
        v.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.DialogFragmentUpDownAnimation;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    private void commitWheatData(ArrayList<String> userIds) {
        // An empty selection only shows a toast and keeps the dialog open. For example,
        // ["12","34"] is sent via sendWheat, and then the dialog closes.
        if (userIds.size() > 0) {
            if (null != matchAcitveDialogListener) {
                matchAcitveDialogListener.sendWheat(userIds);
            }
            dismiss();
        } else {
            ToastUtil.showToast("请选择上麦用户");
        }
    }

    private void commitInvitationData(ArrayList<MatchInviteUser> users) {
        // Only invitations check connectivity, and they check it before anything else. When
        // offline, the dialog stays open and the fragment's selection is left untouched, so the
        // user can retry.
        if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
            ToastUtil.showToast("网络连接失败,请检查网络");
            return;
        }

        if (users.size() > 0) {
            if (null != matchAcitveDialogListener) {
                matchAcitveDialogListener.sendInvitation(users);
            }
            dismiss();
        } else {
            ToastUtil.showToast("请选择邀请用户");
        }
    }

    @Override
    public void dismiss() {
            super.dismiss();
    }

    @Override
    public void onDestroy() {
        // Clearing the listener first means any callback that arrives during teardown sends
        // nothing.
        setMatchAcitveDialogListener(null);
        // Each child fragment's onDestroy is called directly, and the null checks cover the case
        // where onCreateView never ran.
        if (null != matchRoomUserFragment) {
            matchRoomUserFragment.onDestroy();
        }

        if (null != matchActiveUserFragment) {
            matchActiveUserFragment.onDestroy();
        }

        // The dialog's dismiss and cancel listeners are cleared before the superclass teardown.
        if(getDialog()!=null){
            getDialog().setOnDismissListener(null);
            getDialog().setOnCancelListener(null);
        }
        super.onDestroy();
    }

    /**
     * Implemented by the host to carry out the dialog's actions. sendWheat and sendInvitation
     * receive whole selections, and the other three methods each receive one user.
     */
    public interface MatchAcitveDialogListener {
        void sendWheat(ArrayList<String> userIds);

        void sendOnWheatNormal(String userId);

        void sendOnWheatFree(String userId);

        void sendInvitation(ArrayList<MatchInviteUser> users);

        void sendOnAllowWheat(String userMsgId, String headImgUrl, String name, VipStatusBean.Data vipInfo, int sex);
    }
}
