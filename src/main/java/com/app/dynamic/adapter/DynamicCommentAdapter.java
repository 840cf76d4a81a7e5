/*
 * Binds rows of a comment list in which each item is either a real comment or a placeholder row.
 * convert picks the row kind from item_type and reuses one layout for both by switching the
 * content and empty views on and off. setContent builds the comment text and hides it behind a
 * grey notice unless the comment is the current user's or has status 0. Taps go to an optional
 * OnCommentListener, and setEmptyBgColor tints the placeholder.
 */
package com.app.dynamic.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.app.dynamic.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.dynamic.DynamicCommentBean;

import io.rong.imkit.emoticon.AndroidEmoji;

import java.util.List;

public class DynamicCommentAdapter extends HBaseQuickAdapter<DynamicCommentBean.CommentData, BaseViewHolder> {

    /**
     * Colour string handed to Color.parseColor for the placeholder background; when null or empty,
     * the layout's own background stays.
     */
    private String emptyBgColor;
    /**
     * Receives avatar and placeholder taps; while null, those taps do nothing.
     */
    private OnCommentListener listener;

    public DynamicCommentAdapter(int layoutResId, List<DynamicCommentBean.CommentData> data) {
        super(layoutResId, data);
    }

    /**
     * Rows are recycled, so each branch resets the visibility and click listener that the other
     * branch sets; otherwise a comment row could keep the placeholder's listener.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final DynamicCommentBean.CommentData item) {

        View emptyView = helper.getView(R.id.comment_empty_view);
        RelativeLayout rlContent = helper.getView(R.id.rl_content);

        // The height mode is set per branch: comment rows wrap their content, and the placeholder
        // fills the parent.
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.root_view).getLayoutParams();

        // An item_type of 0 is a real comment; any other value renders the placeholder.
        if(item.getItem_type() == 0){//显示评论

            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            emptyView.setVisibility(View.GONE);
            emptyView.setOnClickListener(null);

            rlContent.setVisibility(View.VISIBLE);

            TextView name = helper.getView(R.id.comment_name);
            ImageView header = helper.getView(R.id.comment_header);
            ImageView sex = helper.getView(R.id.comment_sex_img);
            TextView time = helper.getView(R.id.comment_time);
            TextView comment = helper.getView(R.id.comment_content);

            // Without ext_info the avatar still loads from a null source, so the default image
            // replaces whatever a recycled row showed, and the name is cleared.
            if(item.getExt_info() != null) {
                GlideUtils.getInstance().LoadContextBitmap(mContext, item.getExt_info().getHead_img(), header, R.mipmap.touxiang, R.mipmap.touxiang);
                name.setText(item.getExt_info().getName());
            } else {
                GlideUtils.getInstance().LoadContextBitmap(mContext, null, header, R.mipmap.touxiang, R.mipmap.touxiang);
                name.setText("");
            }

            time.setText(GetTimeUtil.getDynamicTime(""+item.getCreate_time()));

            setContent(comment,item);

            // A type of 0 selects one icon, and every other value selects the other.
            if (item.getType() == 0) {
                sex.setImageResource(R.mipmap.nan_d);
            } else {
                sex.setImageResource(R.mipmap.nv_d);
            }

            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not at bind time, so it follows later
                    // inserts or removals.
                    if (listener != null) {
                        listener.onHeadClick(item, helper.getAdapterPosition());
                    }
                }
            });
        }else {

            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            //显示空View
            ImageView emptyImg = helper.getView(R.id.comment_empty_img);
            TextView emptyTxt = helper.getView(R.id.comment_empty_txt);
            // The font tag colours the second half of the prompt in the same blue that setContent
            // uses for reply names.
            emptyTxt.setText(Html.fromHtml("暂无评论，<font color=#378BE7>点击抢占一楼</font>"));
            // INVISIBLE hides the image but keeps its space in the layout.
            emptyImg.setVisibility(View.INVISIBLE);

            rlContent.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            // A malformed colour string makes parseColor throw.
            if(!TextUtils.isEmpty(emptyBgColor)) {
                emptyView.setBackgroundColor(Color.parseColor(emptyBgColor));
            }

            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefreshComment();
                    }
                }
            });
        }
    }

    public void setEmptyBgColor(String emptyBgColor){
        this.emptyBgColor = emptyBgColor;
    }

    /**
     * A parent_type_id of 0 marks a top-level comment; any other value adds a reply prefix naming
     * parent_name.
     */
    public void setContent(TextView view, DynamicCommentBean.CommentData item){
        if(item.getParent_type_id() == 0){
            // Despite its name, isBlock being true means the original text is shown.
            boolean isBlock = item.getType_id() == UserStorage.getInstance().getUid() || item.getStatus() == 0;//为true时显示原文：自己的评论或status为0
            if(!isBlock){
                SpannableString spannableString = new SpannableString("该评论被系统屏蔽");
                // The range 0 to 8 covers all eight characters of the notice, so the whole line is
                // grey.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ACACAC")), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(spannableString);
            }else{
                view.setText(new SpannableString(AndroidEmoji.ensure(item.getInfo())));
            }

        }else{
            boolean isBlock = item.getType_id() == UserStorage.getInstance().getUid() || item.getStatus() == 0;//为true时显示原文：自己的评论或status为0
            String text = isBlock ? ("回复 " + item.getParent_name() + "：" + item.getInfo()) : ("回复 " + item.getParent_name() + "：该评论被系统屏蔽");
            SpannableString spannableString = new SpannableString(AndroidEmoji.ensure(text));
            // The blue range runs from index 2 to 3 + name length, exclusive, which covers the
            // space and the name but not the colon. For a three-letter name it spans 2 to 6, with
            // the colon at 6.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#378BE7")), 2, 3 + item.getParent_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(!isBlock){
                // Grey starts one past the colon and runs to the end, covering only the notice
                // text.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ACACAC")), 3 + item.getParent_name().length() + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(spannableString);
        }
    }

    public void setOnCommentListener(OnCommentListener listener) {
            this.listener = listener;
    }

    public interface OnCommentListener{
        void onRefreshComment();
        void onHeadClick(DynamicCommentBean.CommentData commentData, int position);
    }
}
