/*
 * Hosts the list of conversations still waiting for a reply, with a title bar whose right button
 * wipes them all. The activity adds one list fragment when it first starts and finds it again by
 * tag after being recreated. A confirmed delete goes through a lazily built clear manager. Its
 * success callback empties the shared seventy-two-hour cache first and then asks the fragment to
 * filter and redraw.
 */
package com.garsatix.chatim.unreply;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.chatim.R;
import com.garsatix.chatim.unreply.adapter.UnReplyListAdapterEx;
import com.garsatix.chatim.unreply.fragment.UnReplayListFragment;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.unreply.ChatUnReplyMessageClearManager;
import com.garsatix.manager.im.unreply.ChatUnReplySeventyTwoManager;
import com.melrivel.common.AppCommon;

import io.rong.imlib.model.Conversation;

public class UnReplySeventyTwoActivity extends BaseActivity {

    private ChatUnReplyMessageClearManager mClearManager;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickType) {
        switch (clickType) {
            case LEFT:
                finish();
                break;
            case RIGHT:
                // The delete runs only from the dialog's commit button; cancelling just closes the
                // dialog and leaves the cache and list as they are.
                AppCommon.showNomalAlert(this, "提示", "是否删除所有未回复消息？", true, new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog customDialog) {
                        customDialog.dismiss();
                        getClearManager().deleteMessage();
                    }

                    @Override
                    public void onCancel(CustomDialog customDialog) {
                        customDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * The manager is built on first use and then reused, so repeated deletes share one listener
     * bound to this activity.
     */
    public ChatUnReplyMessageClearManager getClearManager() {
        if (mClearManager == null) {
            mClearManager = new ChatUnReplyMessageClearManager(new ChatUnReplyMessageClearManager.IChatUnReplyMessageClearManagerListener() {
                @Override
                public void onShowClearLoading() {
                    showDialogLoading("正在删除...");
                }

                @Override
                public void onClearSuccess() {
                    hideDialogLoading();
                    // The cache is emptied before refreshList so the fragment's filter, which
                    // keeps only targets still in the cache, drops every row.
                    ChatUnReplySeventyTwoManager.getInstance().removeAllCacheMessage();
                    // mFragment can be null if the clear finishes before the fragment is found or
                    // created.
                    if (mFragment != null) {
                        mFragment.refreshList();
                    }
                }

                @Override
                public void onClearError() {
                    hideDialogLoading();
                }
            });
        }
        return mClearManager;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_un_reply_seventy_two;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("未回复消息").
                setLeftDrawable(R.mipmap.icon_title_back_black).
                setRightImageRes(R.mipmap.icon_unreply_del);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        initFragment(savedInstanceState);
    }

    private UnReplayListFragment mFragment;
    private void initFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by the same tag used when adding it; adding a new one would stack a second list.
        if (savedInstanceState != null) {
            //当activity销毁数据重载时，重新获取之前已经存在的fragment
            mFragment = (UnReplayListFragment) getSupportFragmentManager().findFragmentByTag("UnReplayListFragment");

        } else {
            noSavedInstanceState();
        }
    }

    private void noSavedInstanceState() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // On a fresh start mFragment is still null here, so the add branch runs; show only applies
        // if a fragment was already attached.
        if (mFragment == null) {
            // 加载会话列表 Fragment
            initChatList();
            fragmentTransaction.add(R.id.fragment_container, mFragment, "UnReplayListFragment");
        } else {
            fragmentTransaction.show(mFragment);
        }

        // commitAllowingStateLoss lets the transaction go through even if state has already been
        // saved, at the cost of losing it on a later restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private Fragment initChatList() {
        if (mFragment == null) {
            mFragment = new UnReplayListFragment();
            UnReplyListAdapterEx adapter = new UnReplyListAdapterEx(this);
            mFragment.setAdapter(adapter);
            // The list fragment reads which conversations to load from this URI: the
            // conversation-list path under this app's package, with the private type's query
            // parameter set to "false".
            Uri uri = Uri.parse("rong://" + this.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .build();
            mFragment.setUri(uri);
        }
        return mFragment;
    }
}
