/*
 * Shows one chat group's details: image, name, number, a grid of members and a bottom button whose
 * action depends on the user's role in the group. The role is read from GroupManager when the
 * screen starts, and it becomes NOEXIST if the server says the user is not in the group.
 * initToolBar reads the intent parameters and binds the views. initUiAndListener builds the list
 * and the empty view, and onResume asks the presenter for the details. The presenter callbacks
 * then fill or reset the views, while joining and leaving go through GroupManager, with leaving
 * also removing the local conversation.
 */
package com.garsatix.chatim.group;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.chatim.R;
import com.garsatix.chatim.group.adapter.GroupDetailAdapter;
import com.garsatix.chatim.group.iview.IGroupDetailView;
import com.garsatix.chatim.group.presenter.GroupDetailPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.im.datamanager.group.event.IMGroupChangeNameEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupRemoveEvent;
import com.garsatix.manager.im.datamanager.group.type.GroupStateType;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.NikeNameDialog;
import com.melrivel.common.entity.group.GroupDetailBean;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.common.entity.group.GroupMemberInfo;
import com.melrivel.common.entity.match.MaterInPairBean;
import com.melrivel.common.event.GroupChatFinishEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class GroupDetailActivity extends BaseActivity<GroupDetailPresenter> implements IGroupDetailView {

    private LinearLayout emptyView;
    private RelativeLayout dataView;

    private ImageView imageView;
    private TextView groupBtn;
    private RecyclerView mRecyclerView;
    private RelativeLayout backBtn;
    private TextView groupNameView;
    private TextView groupNumberView;
    private ImageView rightView;

    private RelativeLayout contentView;
    private EmptyDefaultView mEmptyView;

    private TextView mCountView;

    /**
     * Role of the current user in this group. It is set from GroupManager in initToolBar and may
     * be changed to NOEXIST by onRefreshDetailData, and every click handler branches on its
     * current value.
     */
    private GroupStateType mGroupStateType;
    private GroupDetailAdapter mGroupDetailAdapter;
    private String mGroupId;
    private String mGroupImage;
    private String mGroupName;
    /**
     * Member total as text, used in the member-screen route query; it is assigned only when a
     * detail response has at least one member, so before that it is null and concatenation puts
     * the text "null" into the route.
     */
    private String memberCount;
    private List<GroupMemberInfo> memberInfoList = new ArrayList<GroupMemberInfo>();

    private GroupInfo mGroupInfo;

    /**
     * True only when the role was MANAGER at start; it is never reset, so the manager-only name
     * row and visibility switch stay shown even if the role later changes.
     */
    private boolean isShowByNewLayout = false;

    private LinearLayout mNewNameBgView;
    private TextView mGroupNewNameView;

    private LinearLayout mNewShowBgView;
    private ImageView mGroupShowSwitchView;
    /**
     * Last confirmed visibility state of the switch. It changes only on a server response, so a
     * tap sends the opposite of this value rather than flipping it right away.
     */
    private boolean isOpen;

    @Override
    protected int getLayoutView() {
        // Chosen in onTitleClickListen, but the title bar is hidden in initToolBar, so the back
        // button bound there is the visible way out.
        return R.layout.activity_group_detail;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton btn) {
        switch (btn) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(com.android.baselibrary.widget.title.TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
        // The "id", "image" and "name" parameters come from the launching route, with an
        // empty-string default when absent.
        mGroupId = getParamsFromActivity("id", "");
        mGroupImage = getParamsFromActivity("image", "");
        mGroupName = getParamsFromActivity("name", "");
        mGroupStateType = GroupManager.getInstance().fetchGroupStateType(mGroupId);
        if (mGroupStateType == GroupStateType.MANAGER) {
            isShowByNewLayout = true;
        }

        // Views must be bound here before anything else touches them; initUiAndListener also
        // relies on this, since mRecyclerView is assigned only in initUI.
        initUI();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (mGroupImage != null) {
            GlideUtils.getInstance().LoadContextBitmap(GroupDetailActivity.this, mGroupImage, imageView, 0, 0);
        }
        if (mGroupName != null) {
            groupNameView.setText(mGroupName);
        }
        // Shows the group id behind a fixed label, whatever the role.
        groupNumberView.setText("群号：" + mGroupId);

        // Sets the button text and visibility from the starting role; for NOEXIST the button is
        // only given text later, once onRefreshDetailData has the join price.
        refreshViewByGroupState();
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        mGroupDetailAdapter = new GroupDetailAdapter(R.layout.item_group_detail, memberInfoList);
        // Five members per row in a vertical grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mGroupDetailAdapter);

        initHeaderView();
        initAction();

        // The loading dialog stays up until onRefreshDetailData or showNetError hides it.
        showDialogLoading("");
        mEmptyView = new EmptyDefaultView(this);
        // The empty view fills contentView and is centred over the list; its retry callback shows
        // loading again and repeats the same presenter fetch that onResume makes.
        mEmptyView.setMarginBottom(0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mEmptyView.setLayoutParams(params);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                showDialogLoading("");
                mPresenter.fetchDetail(mGroupId);
            }
        });
        contentView.addView(mEmptyView);

        // The header views used by refreshNewLayout exist only after initHeaderView has run above,
        // so this must stay after it.
        if (isShowByNewLayout) {
            refreshNewLayout();
        }
    }

    private void initUI() {
        imageView = (ImageView) findViewById(R.id.group_image_view);
        backBtn = (RelativeLayout) findViewById(R.id.group_detail_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.group_recycler_view);
        groupBtn = (TextView) findViewById(R.id.group_bottom_btn);
        groupNameView = (TextView) findViewById(R.id.group_detail_name_view);
        groupNumberView = (TextView) findViewById(R.id.group_detail_number_view);
        emptyView = (LinearLayout) findViewById(R.id.group_detail_empty_view);
        dataView = (RelativeLayout) findViewById(R.id.group_detail_data_view);
        rightView = (ImageView) findViewById(R.id.group_detail_right_view);
        contentView = (RelativeLayout) findViewById(R.id.group_list_content_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, so coming back from the member screens or the recharge screen
        // reloads members, name and switch state.
        mPresenter.fetchDetail(mGroupId);
    }

    /**
     * 初始化事件
     */
    private void initAction() {
        groupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the same view within 800 ms are dropped, so one tap cannot start two
                // joins or two leave dialogs.
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800L)) {
                    return;
                }
                // MANAGER opens the member-management route with id and count, MEMBER asks to
                // leave, and any other role tries to join.
                if (mGroupStateType == GroupStateType.MANAGER) {
                    RouterUtil.openActivityByRouter(GroupDetailActivity.this, "duochat://chat/group_member_activity"
                            + "?" + "id" + "=" + mGroupId
                            + "&" + "count" + "=" + memberCount);
                } else if (mGroupStateType == GroupStateType.MEMBER) {
                    leaveGroup();
                } else {
                    onAddGroup();
                }
            }
        });
    }

    private void initHeaderView() {
        // The header is inflated against the RecyclerView's parent only so that its layout params
        // resolve; it is not attached there, because the adapter adds it as a list header.
        View header = getLayoutInflater().inflate(R.layout.group_detail_head_layout, (ViewGroup) mRecyclerView.getParent(), false);
        mCountView = (TextView) header.findViewById(R.id.group_count_view);
        mNewNameBgView = (LinearLayout) header.findViewById(R.id.group_new_name_bg);
        mNewNameBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name row reacts only for managers, checked at tap time, so a role downgraded
                // to NOEXIST no longer opens the rename dialog.
                if (mGroupStateType == GroupStateType.MANAGER) {
                    changeGroupName();
                }
            }
        });
        mGroupNewNameView = (TextView) header.findViewById(R.id.group_new_name_view);

        mNewShowBgView = (LinearLayout) header.findViewById(R.id.group_show_bg);
        mGroupShowSwitchView = (ImageView) header.findViewById(R.id.group_show_switch);

        mGroupShowSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the opposite of the confirmed state; the icon and isOpen change only in
                // onUpdateGroupViewInIndexSuccess.
                mPresenter.updateGroupViewInIndex(!isOpen);
            }
        });

        LinearLayout groupMemberBtn = (LinearLayout) header.findViewById(R.id.group_member_btn);
        groupMemberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Managers go to the editable member screen, everyone else to the read-only list;
                // both routes carry the same id and count query.
                if (mGroupStateType == GroupStateType.MANAGER) {
                    RouterUtil.openActivityByRouter(GroupDetailActivity.this, "duochat://chat/group_member_activity"
                            + "?" + "id" + "=" + mGroupId
                            + "&" + "count" + "=" + memberCount);
                } else {
                    RouterUtil.openActivityByRouter(GroupDetailActivity.this, "duochat://chat/group_member_list_activity"
                            + "?" + "id" + "=" + mGroupId
                            + "&" + "count" + "=" + memberCount);
                }
            }
        });
        mGroupDetailAdapter.addHeaderView(header);
    }


    @Override
    public void onRefreshDetailData(GroupDetailBean detailBean) {

        hideDialogLoading();
        mEmptyView.hidden();
        memberInfoList.clear();
        mGroupDetailAdapter.notifyDataSetChanged();

        // Kept for addGroupToManager, which cannot join until a response has arrived and this
        // field is set.
        mGroupInfo = detailBean.getData().getGroup();

        if (detailBean.getData().getMembers().size() > 0) {
            emptyView.setVisibility(View.GONE);
            mGroupDetailAdapter.addData(detailBean.getData().getMembers());
            // The header count uses the server's group total, which can differ from the number of
            // members actually listed.
            memberCount = String.valueOf(detailBean.getData().getGroupcount());
            mCountView.setText("活跃群成员" + "(共" + memberCount + "位)");
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Downgrades a stored MANAGER or MEMBER role when the server reports the user is not in
        // the group, which turns the button into a join button.
        if (!detailBean.getData().isIsin()) {
            mGroupStateType = GroupStateType.NOEXIST;
        }
        if (detailBean.getData().getGroup().getGroupName() != null) {
            groupNameView.setText(detailBean.getData().getGroup().getGroupName());
            mGroupNewNameView.setText(detailBean.getData().getGroup().getGroupName());
        }
        if (mGroupStateType == GroupStateType.NOEXIST) {
            // Normal users see the join cost in the button. For a join score of 50 the text is 12
            // characters: the first 4 get an 18dp span and characters 4 to 12, the bracketed cost,
            // get a 12dp span.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                String price = "加入群聊(消耗" + detailBean.getData().getJoinScore() + "金币)";
                SpannableString spannableString = new SpannableString(price);
                AbsoluteSizeSpan join_group_span = new AbsoluteSizeSpan(ScreenUtils.dip2px(BaseApplication.getInstance(), 18));
                spannableString.setSpan(join_group_span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan provide_Span = new AbsoluteSizeSpan(ScreenUtils.dip2px(BaseApplication.getInstance(), 12));
                spannableString.setSpan(provide_Span, 4, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                groupBtn.setVisibility(View.VISIBLE);
                groupBtn.setText(spannableString);
            } else {
                groupBtn.setVisibility(View.VISIBLE);
                groupBtn.setText("加入群聊");
            }
        }

        // The switch is only shown in the manager layout, so its state is only read from the
        // response there.
        if (isShowByNewLayout) {
            if (detailBean.getData().isIs_index_view()) {
                isOpen = true;
                mGroupShowSwitchView.setImageResource(R.mipmap.zaixian);
            } else {
                isOpen = false;
                mGroupShowSwitchView.setImageResource(R.mipmap.lixian);
            }
        }
    }

    @Override
    public void showNetError(String msg, int whichView) {
        // Clears the adapter's data and shows the error state whose retry calls fetchDetail again.
        super.showNetError(msg, whichView);
        hideDialogLoading();
        mGroupDetailAdapter.getData().clear();
        mGroupDetailAdapter.notifyDataSetChanged();
        mEmptyView.showError(1);
    }

    @Override
    public void onRefreshMaster(MaterInPairBean paireBean) {

    }

    @Override
    public void onRefreshGroupName(String gourpName) {
        // Stores the new name so that a later rename dialog opens with it, and updates both the
        // old and the new name views.
        mGroupName = gourpName;
        groupNameView.setText(gourpName);
        mGroupNewNameView.setText(gourpName);

        IMGroupChangeNameEvent imGroupChangeNameEvent = new IMGroupChangeNameEvent();
        imGroupChangeNameEvent.setGroupName(gourpName);
        imGroupChangeNameEvent.setGroupId(mGroupId);
        // Broadcast under the tag "IMGroupChangeNameEvent" so that other screens holding this
        // group can show the new name.
        EventBusUtil.postEventByEventBus(imGroupChangeNameEvent, "IMGroupChangeNameEvent");
    }

    @Override
    public void onUpdateGroupViewInIndexSuccess(boolean isOpen) {
        ToastUtil.showToast("设置成功");
        this.isOpen = isOpen;
        if (isOpen) {
            mGroupShowSwitchView.setImageResource(R.mipmap.zaixian);
        } else {
            mGroupShowSwitchView.setImageResource(R.mipmap.lixian);
        }
    }

    private void changeGroupName() {
        // Prefills the dialog with the current group name; the entered name goes to the presenter,
        // and the views change only when onRefreshGroupName reports back.
        AppCommon.showNickNameDialog(this,
                "修改群名称", mGroupName, "请输入群名称",
                UserStorage.getInstance().getNickName(), new NikeNameDialog.NikeNameDialogLisenter() {
                    @Override
                    public void onNickNameClick(String name) {
                        mPresenter.updateGroupName(mGroupId, name);
                    }
                });
    }


    /**
     * 加入群组
     */
    private void onAddGroup() {
        // Both user types take the same join path; the price difference is shown only in the
        // button text.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            addGroupToManager();
        } else {
            addGroupToManager();
        }
    }

    private void addGroupToManager() {
        // Does nothing until a detail response has set mGroupInfo, so a tap before the first load
        // is ignored.
        if (mGroupInfo != null) {
            showDialogLoading("");
            GroupParamBean paramBean = new GroupParamBean();
            paramBean.setGroupId(mGroupInfo.getId() + "");
            paramBean.setGroupName(mGroupInfo.getGroupName());
            paramBean.setCreatId(mGroupInfo.getCreateId() + "");
            paramBean.setGroupImg(mGroupInfo.getGroupImg());
            paramBean.setMasterName(mGroupInfo.getMasterName());
            // Sends the member count including the joining user, so a group reporting 20 members
            // is sent as "21".
            paramBean.setMemberCount(String.valueOf(mGroupInfo.getCountMember() + 1));

            GroupManager.getInstance().addGroup(paramBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    hideDialogLoading();
                    ToastUtil.showLongToast("加入成功");
                    // The screen closes after a successful join instead of switching to the member
                    // layout.
                    GroupDetailActivity.this.finish();
                }

                @Override
                public void onError(int code) {
                    hideDialogLoading();
                    // Code 10000 opens the recharge route, code -400 shows a network-failure
                    // toast, and any other code only hides the loading dialog.
                    if (code == 10000) {
                        // 需要充值
                        RouterUtil.openActivityByRouter(GroupDetailActivity.this,
                                "duochat://recharge/index_activity");
                    } else if (code == -400) {
                        ToastUtil.showLongToast("网络加载失败");
                    }
                }
            });
        }
    }

    /**
     * 离开群聊
     */
    private void leaveGroup() {
        AppCommon.showNomalAlert(this, "提示", "是否要退出群组？", true, new CustomDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(CustomDialog dialog) {
                dialog.dismiss();
                showDialogLoading("正在退群...");
                // The server leave must succeed before the local conversation is removed; if it
                // fails the dialog is hidden and the user stays on this screen.
                GroupManager.getInstance().delGroup(mGroupId, new GroupManager.GroupDelCallBack() {
                    @Override
                    public void onDelGroupSuccess() {
                        hideDialogLoading();
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, mGroupId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                ToastUtil.showLongToast("退群成功");
                                finish();
                                // IMGroupRemoveEvent is posted only when the local conversation
                                // was also removed; if that removal fails the screen still closes
                                // but no event is sent.
                                EventBusUtil.postEventByEventBus(new IMGroupRemoveEvent(), "IMGroupRemoveEvent");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(String code) {
                        hideDialogLoading();
                    }
                });
            }

            @Override
            public void onCancel(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void refreshViewByGroupState() {
        // Only managers see the right-hand arrow; for any other role the button text is left to
        // onRefreshDetailData.
        if (mGroupStateType == GroupStateType.MANAGER) {
            groupBtn.setText("管理群组");
            rightView.setVisibility(View.VISIBLE);
            groupBtn.setVisibility(View.VISIBLE);
        } else if (mGroupStateType == GroupStateType.MEMBER) {
            groupBtn.setText("退出群组");
            rightView.setVisibility(View.GONE);
            groupBtn.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.GONE);
        }
    }

    private void refreshNewLayout() {
        // INVISIBLE rather than GONE keeps the old name view's space, so the sibling views
        // positioned around it do not move.
        groupNameView.setVisibility(View.INVISIBLE);
        rightView.setVisibility(View.GONE);
        groupNumberView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ((RelativeLayout.LayoutParams) groupNumberView.getLayoutParams()).rightMargin = ScreenUtils.dip2px(this, 10);
        ((RelativeLayout.LayoutParams) groupNumberView.getLayoutParams()).bottomMargin = ScreenUtils.dip2px(this, 12);

        mNewNameBgView.setVisibility(View.VISIBLE);
        mNewShowBgView.setVisibility(View.VISIBLE);
        if (mGroupName != null) {
            mGroupNewNameView.setText(mGroupName);
        }
    }

    @Subscriber(tag = "GroupChatFinishEvent")
    private void finishGroup(GroupChatFinishEvent client) {
        finish();
    }
}
