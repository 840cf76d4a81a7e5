/*
 * Screen for managing smart-reply messages. It lists them, switches recommendation on or off,
 * edits a message's text in an inline panel and deletes entries. User actions go to
 * ChatReplyPresenter. Results come back through the IChatReplyView callbacks, which update the
 * list, the toggle icon and the panel. editMsgId is the shared edit state: it is non-zero while
 * the panel is open. Opening a row's editor sets it, and both a successful edit and a tap outside
 * the focused field reset it. isRecommend mirrors the server setting and changes only when the
 * presenter reports back.
 */
package com.lanvelor.module.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.widget.common.NoScrollLinearLayoutManager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.chat.adapter.ChatReplyAdapter;
import com.lanvelor.module.chat.iview.IChatReplyView;
import com.lanvelor.module.chat.presenter.ChatReplyPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.im.ReplyMsg;
import com.melrivel.common.entity.im.ReplyMsgListBean;

import java.util.ArrayList;
import java.util.List;

public class ChatReplyActivity extends BaseActivity<ChatReplyPresenter> implements IChatReplyView {

    @BindView(R.id.btn_reply)
    ImageView btnReply;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.ll_edit)
    LinearLayout editBack;
    @BindView(R.id.et_view)
    EditText editText;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    private ChatReplyAdapter adapter;
    /**
     * The adapter is built on this list. refreshReplyList replaces it with the server's list, and
     * deleteSuccess removes entries from it by position.
     */
    private List<ReplyMsg> list = new ArrayList<>();
    /**
     * Each toggle click requests the opposite of this value, so it must track the last state the
     * server confirmed.
     */
    private boolean isRecommend = true;
    /**
     * 0 means no edit is in progress; dispatchTouchEvent closes the panel only when this is
     * non-zero.
     */
    private long editMsgId = 0;

    @Override
    protected void initToolBar(TitleBuilder builder) {

        builder.setMiddleTitleText("智能回复")
                .setLeftDrawable(R.mipmap.icon_black_back)
                .setRightImageRes(R.mipmap.ic_gc_help);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        switch (id) {
            case LEFT:
                finish();
                break;
            case RIGHT:
                openActivity(ChatReplyHelpActivity.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The view is attached and the adapter created before the fetch, because refreshReplyList
        // calls adapter directly.
        mPresenter.setIView(this);
        initRecycle();
        mPresenter.fetchReplyMsg();
        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    // The local flag and icon are not changed here; settingSuccess updates them
                    // once the presenter confirms.
                    mPresenter.updateOpenReplyMsg(!isRecommend);
                }
            }
        });
        // Giving the panel a click listener makes it clickable, so taps on its background are
        // consumed rather than reaching views behind it.
        editBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                   // Blank or whitespace-only input is rejected. Otherwise the untrimmed text is
                   // sent, so "  hi " goes out as typed.
                   if(TextUtils.isEmpty(editText.getText().toString().trim())){
                       ToastUtil.showToast("请输入内容");
                       return;
                   }
                    mPresenter.editReplyMsg(editMsgId,editText.getText().toString());


                }
            }
        });
    }


    private void initRecycle() {
        adapter = new ChatReplyAdapter(R.layout.item_reply_msg, list);
        adapter.setOnChatReplyListener(new ChatReplyAdapter.OnChatReplyListener() {
            @Override
            public void onClickEdit(int pos, ReplyMsg item) {
                //显示编辑框
                editBack.setVisibility(View.VISIBLE);
                // The id is remembered for the commit button and stays set until editSuccess or an
                // outside tap clears it.
                editMsgId = item.getId();
                editText.setText(item.getTo_msg());
                editText.setSelection(editText.getText().length());
                // Focus is forced before the keyboard opens so that the keyboard attaches to this
                // field.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                KeyboradUtil.openKeybord(editText);
            }

            @Override
            public void onClickDelete(int pos, ReplyMsg item) {
                mPresenter.deleteReplyMsg(item.getId(),pos);
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chat_reply;
    }

    @Override
    public void refreshReplyList(ReplyMsgListBean data) {
        // A null response or null inner data leaves the list and the toggle unchanged.
        if (data != null) {
            if (data.getData() != null) {
                if (data.getData().isIs_recommended()) {
                    isRecommend = true;
                    btnReply.setImageResource(R.mipmap.zaixian);
                } else {
                    isRecommend = false;
                    btnReply.setImageResource(R.mipmap.lixian);
                }
                // The adapter gets the same list object, so positions passed to deleteSuccess
                // index into what is displayed.
                this.list = data.getData().getList();
                adapter.setNewData(list);

            }
        }

    }

    @Override
    public void settingSuccess(boolean isOpen) {
        this.isRecommend = isOpen;
        if (isOpen) {
            btnReply.setImageResource(R.mipmap.zaixian);
        } else {
            btnReply.setImageResource(R.mipmap.lixian);
        }
    }

    @Override
    public void deleteSuccess(int pos) {
        ToastUtil.showToast("删除成功");
        // pos is the adapter position reported by onClickDelete and is removed by index.
        list.remove(pos);
        adapter.setNewData(list);
    }

    @Override
    public void editSuccess() {
        ToastUtil.showToast("编辑成功");
        // The list is reloaded from the presenter instead of patched locally. The keyboard closes
        // after a 200 ms delay, and editMsgId is reset so later taps do not try to close the panel
        // again.
        mPresenter.fetchReplyMsg();
        editBack.setVisibility(View.GONE);
        editBack.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboradUtil.closeKeybord(editText);
            }
        },200);
        editMsgId = 0;

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the focused field while editing, the panel is hidden before the
        // touch is dispatched normally.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev) && editMsgId != 0) {
                AsyncBaseLogs.makeELog("rootView click");
                editBack.setVisibility(View.GONE);
                KeyboradUtil.closeKeybord(editText);
                editMsgId = 0;
            }
            // The down event is still passed on, so the tap reaches the view under it.
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // vertical span.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // Only Y is compared, with strict bounds. Example: a field at top 500 with height 120
            // has bottom 620. Y 550 keeps the panel, while Y 500 or 700 hides it.
            if (event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }


}
