/*
 * Shows a full-screen, bottom-anchored dialog listing a party room's users in a RecyclerView. The
 * list is filled by a MatchPartySelectPresenter that this dialog creates, gives the "roomId"
 * argument to and registers itself with as the view. Results arrive in refreshRoomUserList or
 * onFailed, which hide the loading view and then show the list, the empty view or the error view;
 * tapping the error view fetches again. Row actions and the invite button forward to
 * MatchAcitveDialogListener and then dismiss, except an invite with no eligible users, which only
 * shows a toast.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.loading.PageLoading;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.common.entity.match.list.MatchPartyRoomUserListBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.userlist.adapter.MatchPartyRoomUserAdapter;
import com.melrivel.match.livekit.common.popview.userlist.iview.IMatchPartySelectView;
import com.melrivel.match.livekit.common.popview.userlist.presenter.MatchPartySelectPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchPartyAcitveDialog extends DialogFragment implements MatchPartyRoomUserAdapter.MatchRoomUserAdapterLisenter , IMatchPartySelectView {
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
    private MatchAcitveDialogListener matchAcitveDialogListener;
    /**
     * Starts as the empty list given to the adapter. Each successful fetch replaces it, and
     * setUserIds reads whichever list it currently holds.
     */
    private List<MatchPartyRoomUserListBean.PartyRoomUser> matchUserBeanList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private MatchPartyRoomUserAdapter mMatchRoomUserAdapter;
    private EmptyDefaultView mEmptyView;
    private String roomId;
    private MatchPartySelectPresenter presenter;
    private PageLoading mPageLoading;
    /**
     * These three lists are rebuilt from matchUserBeanList on every invite click, so they never
     * carry ids over from an earlier click.
     */
    private ArrayList<String> userIds = new ArrayList();
    private ArrayList<String> manIds = new ArrayList<>();
    private ArrayList<String> girlIds = new ArrayList<>();

    /**
     * Collects the ids of users with status 0 or 1, split by type (0 = man, otherwise girl).
     */
    public void setUserIds() {
        // Example: users (status 0, type 0, typeId 7), (status 2, type 1, typeId 8) and (status 1,
        // type 1, typeId 9) give userIds ["7","9"], manIds ["7"] and girlIds ["9"].
        userIds.clear();
        manIds.clear();
        girlIds.clear();
        if (this.matchUserBeanList.size() > 0) {
            for (MatchPartyRoomUserListBean.PartyRoomUser user : this.matchUserBeanList) {
                if (user.getStatus() == 0 || user.getStatus() == 1) {
                    // Ids are stored in the string form of typeId, the same form used in
                    // onAllowWheat.
                    userIds.add("" + user.getDto().getTypeId());
                    if (user.getDto().getType() == 0) {
                        manIds.add("" + user.getDto().getTypeId());
                    } else {
                        girlIds.add("" + user.getDto().getTypeId());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    public void setMatchAcitveDialogListener(MatchAcitveDialogListener matchAcitveDialogListener) {
        this.matchAcitveDialogListener = matchAcitveDialogListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setDialogFragmentAnimation();
        View inflateView = inflater.inflate(R.layout.dialog_match_party_active, container);
        // A new presenter is created each time the view is built. The error-view retry calls
        // fetchRoomUserList on this same instance.
        presenter = new MatchPartySelectPresenter();
        mPageLoading = inflateView.findViewById(R.id.user_page_loading);

        mRecyclerView = (RecyclerView) inflateView.findViewById(R.id.active_user_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts with the field's empty list; refreshRoomUserList later swaps in
        // fetched data via setNewData.
        mMatchRoomUserAdapter = new MatchPartyRoomUserAdapter(R.layout.item_match_party_room_user, matchUserBeanList);
        mMatchRoomUserAdapter.setmMatchRoomUserAdapterLisenter(this);
        mRecyclerView.setAdapter(mMatchRoomUserAdapter);
        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setMarginBottom(0);
        mEmptyView.setPaddingTop(0);
        mEmptyView.setPaddingBottom(0);
        // A tap on the error state starts a new fetch with the room id already set.
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                presenter.fetchRoomUserList();
            }
        });

        mMatchRoomUserAdapter.setEmptyView(mEmptyView);

        final TextView inviteBtn = inflateView.findViewById(R.id.active_invite);
        View actigveBack = inflateView.findViewById(R.id.back_view);
        final View acitveView = inflateView.findViewById(R.id.acitve_view);
        actigveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Bundle bundle = getArguments();
        if(bundle!=null){
            roomId = bundle.getString("roomId");
        }

        // The room id and the view are handed over before the first fetch. roomId is null if the
        // dialog received no arguments.
        presenter.setRoomId(roomId);
        presenter.setIView(this);
        presenter.fetchRoomUserList();

        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Eligible ids are recomputed at click time, so the invite reflects the most
                // recently fetched list.
                setUserIds();
                commitWheatData(userIds, manIds, girlIds);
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
        // Outside touches do not cancel the dialog. Because the window is full-screen, taps
        // outside the panel land on back_view, which dismisses it.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        View v = window.getDecorView();
        // Zero decor padding, MATCH_PARENT size and a transparent ColorDrawable let the layout
        // fill the whole screen.
        v.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.DialogFragmentUpDownAnimation;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    private void commitWheatData(ArrayList<String> userIds, ArrayList<String> manIds, ArrayList<String> girlIds) {
        // Only userIds is checked. If every listed user had a status other than 0 or 1, the toast
        // shows and the dialog stays open.
        if (userIds.size() > 0) {
            if (null != matchAcitveDialogListener) {
                matchAcitveDialogListener.sendWheat(userIds, manIds, girlIds);
            }
            dismiss();
        } else {
            ToastUtil.showToast("没有可邀请上麦的用户");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        // The listener is cleared so row callbacks arriving during teardown send nothing. The
        // dialog's dismiss and cancel listeners are cleared below.
        setMatchAcitveDialogListener(null);

        if (getDialog() != null) {
            getDialog().setOnDismissListener(null);
            getDialog().setOnCancelListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onWheatNormal(String userId, int sex) {
        if (null != matchAcitveDialogListener) {
            matchAcitveDialogListener.sendOnWheatNormal(userId, sex);
        }
        dismiss();
    }

    @Override
    public void onAllowWheat(MatchPartyRoomUserListBean.PartyRoomUser iMUsersEntity) {
        if (null != matchAcitveDialogListener) {
            // Unpacks the row's dto into the listener's argument order: id as a string, name, head
            // image, type (passed in the sex slot) and VIP info.
            matchAcitveDialogListener.sendOnAllowWheat(iMUsersEntity.getDto().getTypeId()+"" , iMUsersEntity.getDto().getName(), iMUsersEntity.getDto().getHeadImg() , iMUsersEntity.getDto().getType(), iMUsersEntity.getDto().getVip_info());
        }
        dismiss();
    }

    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void refreshRoomUserList(MatchPartyRoomUserListBean bean) {
        // The loading view is hidden on success here and on failure in onFailed.
        mPageLoading.setVisibility(View.GONE);
        // clear() empties the list object the adapter held before the reference is replaced by the
        // fetched list. The empty check that follows reads the adapter's new data.
        matchUserBeanList.clear();
        this.matchUserBeanList = bean.getData().getList();
        mMatchRoomUserAdapter.setNewData(matchUserBeanList);
        if (mMatchRoomUserAdapter.getData().size() > 0) {
            mEmptyView.hidden();
        } else {
            mEmptyView.showEmpty(0, "房间内没有用户");
        }
    }

    @Override
    public void showNetError(String msg, int code) {

    }

    @Override
    public void onFailed() {
        // The error view's retry is the only way to fetch again after a failure.
        mPageLoading.setVisibility(View.GONE);
        mEmptyView.showError(0);
    }

    /**
     * Implemented by the host to act on the dialog's choices. sendWheat receives all eligible ids
     * plus the same ids split into manIds and girlIds by dto type.
     */
    public interface MatchAcitveDialogListener {
        void sendWheat(ArrayList<String> userIds, ArrayList<String> manIds, ArrayList<String> girlIds);

        void sendOnWheatNormal(String userId, int sex);

        void sendOnAllowWheat(String userMsgId, String userName, String headImgUrl, int sex, VipStatusBean.Data vipInfo);
    }
}
