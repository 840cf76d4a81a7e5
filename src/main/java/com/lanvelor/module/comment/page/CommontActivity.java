/*
 * Shows a feedback and report screen for one target: its avatar and name, a star rating, a flow of
 * selectable tags and a text box capped at 100 characters. At start it passes targetId to the
 * presenter and asks for the target's profile and the tag data. The presenter holds the fetched
 * CommentBean, the bad flag and the selected tag indexes, and this activity reads and writes all
 * three. The rating picks the good or bad tag list: a rating below 4 picks bad, and in dynamic
 * mode every rating does. Only a change between good and bad rebuilds the tags and clears the
 * selection. Submit sends the rating and text, and the screen closes when commitSuccess is called.
 */
package com.lanvelor.module.comment.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.star.StarLayout;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.comment.iView.ICommentView;
import com.lanvelor.module.comment.presenter.CommentPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.callkit.module.input.MaxLengthWatcher;
import com.melrivel.common.entity.comment.CommentBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Set;

public class CommontActivity extends BaseActivity<CommentPresenter> implements ICommentView {

    /**
     * This is the last star index tapped, and it is sent as the rating. It starts at 1, which is
     * below 4, so the first tag list shown is the bad one.
     */
    private int currentIndex = 1;
    /**
     * These are the tag texts of the list now shown, and they are replaced on each changeGood or
     * changeBad call.
     */
    private String [] mVals;
    /**
     * When this is true, every rating counts as bad and only the bad tags are ever offered.
     */
    private boolean isDynamic = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_commont;
    }

    @BindView(R.id.comment_head_view)
    ImageView headView;

    @BindView(R.id.comment_name_view)
    TextView nameView;

    @BindView(R.id.starView)
    StarLayout starLayout;

    @BindView(R.id.comment_flow_view)
    TagFlowLayout mFlowLayout;

    @BindView(R.id.help_text_btn)
    TextView help_text_btn;

    @BindView(R.id.commtent_button)
    Button commtent_button;

    @BindView(R.id.comment_text_view)
    EditText comment_text_view;

    private TagAdapter mTagAdapter;
    private MaxLengthWatcher maxLengthWatcher;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton witch) {
        switch (witch) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder.setMiddleTitleText("反馈/举报")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle bundle) {

        // If the extra is absent, targetId defaults to "0".
        String targetId = getParamsFromActivity("targetId", "0");

        String dynamicParam = getParamsFromActivity("isDynamic", "0");
        // Only the exact string "1" turns dynamic mode on.
        isDynamic = dynamicParam != null && dynamicParam.equals("1");

        // A type of "1" replaces the title set in initToolBar.
        if (getParamsFromActivity("type", "0").equals("1")){
            mTitleBuilder.setMiddleTitleText("评价/举报");
        }

        mPresenter.setTargetId(targetId);
        mPresenter.fetchGirlDataToServer();
        // The first tag set shown follows the current rating, which starts as bad.
        mPresenter.fetchFeedBackData(isDynamic);

        starLayout.setmStarLayoutLisenter(new StarLayout.StarLayoutLisenter() {
            @Override
            public void onClickAtIndex(int index) {
                // badBefore is read before the update, so the tags are rebuilt only when the good
                // or bad state flips. For example, tapping 2 and then 3 keeps the bad tags and
                // their selection, while tapping 3 and then 4 switches to the good tags and clears
                // the selection.
                boolean badBefore = mPresenter.getBad();
                currentIndex = index;

                if (isDynamic){
                    mPresenter.setBad(true);
                }else {

                    if (index < 4){
                        mPresenter.setBad(true);
                    }else {
                        mPresenter.setBad(false);
                    }
                }

                if(badBefore != mPresenter.getBad()){
                    // Indexes from the old list would point at different tags in the new one, so
                    // the stored selection is emptied before the rebuild.
                    mPresenter.setIndexs(new HashSet<>());
                    if (mPresenter.getBad()){
                        changeBad();
                    }else{
                        changeGood();
                    }
                }
            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The presenter's selection is replaced by the whole current set on every change.
                mPresenter.setIndexs(selectPosSet);
            }
        });

        help_text_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY",
                        "https://docs.example/faq?page_id=1");
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                openActivity(HelpWebActivity.class, bundle);
            }
        });

        commtent_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text longer than 100 chars shows a toast and nothing is sent. length() counts
                // UTF-16 units, so a 101-unit text is rejected.
                if (comment_text_view.getText().toString().length() > 100){
                    ToastUtil.showToast("反馈信息不能超出100个字符");
                    return;
                }

                // The rating is sent as the decimal string of currentIndex, which is "1" if no
                // star was tapped.
                mPresenter.commit(String.valueOf(currentIndex), comment_text_view.getText().toString());
            }
        });

        // The watcher is built with the same limit of 100 and this text box.
        maxLengthWatcher = new MaxLengthWatcher(100, comment_text_view);
        comment_text_view.addTextChangedListener(maxLengthWatcher);
    }



    @Override
    public void refreshGirlInfo(SingleGirlInfo girlInfo) {

        // refreshGirlInfo and refreshUserInfo write to the same head and name views, so the
        // profile that arrives last is the one shown.
        GlideUtils.getInstance().LoadContextBitmap(this,girlInfo.getData().getHeadImg(),headView,R.mipmap.touxiang,R.mipmap.touxiang);
        nameView.setText(girlInfo.getData().getUsername());
    }

    @Override
    public void refreshUserInfo(SingleUserInfo userInfo) {
        GlideUtils.getInstance().LoadContextBitmap(this,userInfo.getData().getHeadimgurl(),headView,R.mipmap.touxiang,R.mipmap.touxiang);
        nameView.setText(userInfo.getData().getNickname());
    }

    @Override
    public void refreshCommentData(CommentBean commentBean) {
        // The commentBean argument is not read. The tags come from the presenter's stored
        // CommentBean, and the choice follows the same rule as the star listener, so currentIndex
        // 1 shows the bad tags.
        if (!isDynamic && currentIndex >= 4){
            changeGood();
        }else {
            changeBad();
        }
    }

    @Override
    public void commitSuccess() {
        finish();
    }

    /**
     * Builds a TagAdapter over the good tags' texts and installs it with an empty selection. If
     * the presenter has no CommentBean yet, it shows a retry toast and requests both the profile
     * and the tag data again instead.
     */
    private void changeGood(){
        if (mPresenter.getmCommentBean()!=null){

            int size = mPresenter.getmCommentBean().getData().getGood().size();
            mVals = new String[size];

            for (int i = 0 ;i < size; i++){
                CommentBean.CommentData data = mPresenter.getmCommentBean().getData().getGood().get(i);
                mVals[i] = data.getTag();
            }

            mTagAdapter = new TagAdapter<String>(mVals)
            {
                @Override
                public View getView(FlowLayout parent, int position, String s)
                {
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_comment_layout, mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, String s) {
                    return s.equals("Android");
                }

            };
            mFlowLayout.setAdapter(mTagAdapter);
            Set<Integer> selectIndex = new HashSet<>();
            // An empty set means the new adapter starts with nothing marked as selected.
            mTagAdapter.setSelectedList(selectIndex);

        }else {
            ToastUtil.showLongToast("网络加载失败，请重试");
            mPresenter.fetchGirlDataToServer();
            mPresenter.fetchFeedBackData(isDynamic);
        }
    }

    /**
     * Works like changeGood but over the bad tag list, and it falls back to the same retry path
     * when no CommentBean is loaded.
     */
    private void changeBad(){

        if (mPresenter.getmCommentBean()!=null){
            int size = mPresenter.getmCommentBean().getData().getBad().size();
            mVals = new String[size];

            for (int i = 0 ;i < size; i++){
                CommentBean.CommentData data = mPresenter.getmCommentBean().getData().getBad().get(i);
                mVals[i] = data.getTag();
            }

            mTagAdapter = new TagAdapter<String>(mVals)
            {
                @Override
                public View getView(FlowLayout parent, int position, String s)
                {
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_comment_layout, mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, String t) {
                    return t.equals("Android");
                }
            };

            mFlowLayout.setAdapter(mTagAdapter);

            Set<Integer> selectIndex = new HashSet<>();

            mTagAdapter.setSelectedList(selectIndex);
        }else {
            ToastUtil.showLongToast("网络加载失败，请重试");
            mPresenter.fetchGirlDataToServer();
            mPresenter.fetchFeedBackData(isDynamic);
        }
    }
}
