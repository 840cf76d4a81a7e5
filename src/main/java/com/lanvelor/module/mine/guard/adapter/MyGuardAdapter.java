/*
 * Binds each user the current user guards into an item_my_guard row, in the same way as
 * GuardMeAdapter. Each row decodes guard.svga from assets on every bind and puts the avatar in its
 * "head" slot. It shows the text "我守护了<name>" and a bottom spacer on the last row. Only the text
 * differs between the two adapters.
 */
package com.lanvelor.module.mine.guard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.common.entity.match.info.MatchNewUserBean;

import java.util.List;

/**
 * Row adapter for the 我守护 tab, created and fed by GuardBySelfFragment.
 */
public class MyGuardAdapter extends BaseQuickAdapter<MatchNewUserBean, BaseViewHolder> {

    private SVGAParser parser;
    public MyGuardAdapter(Context context, int layoutResId, List<MatchNewUserBean> list) {
        super(layoutResId, list);
        parser = new SVGAParser(context);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final MatchNewUserBean matchNewUserBean) {
        SVGAImageView svga_guard = baseViewHolder.getView(R.id.svga_guard);
        TextView tv_content = baseViewHolder.getView(R.id.tv_content);
        View view_bottom = baseViewHolder.getView(R.id.view_bottom);

        // Tagging the view with its bean lets the async callback below detect a row that was
        // rebound before decoding finished.
        svga_guard.setTag(R.id.svga_guard, matchNewUserBean);
        parser.decodeFromAssets("guard.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // The decode finished after the view was recycled for another user, so it is
                // skipped and that row keeps its own drawable.
                if (svga_guard.getTag(R.id.svga_guard) != matchNewUserBean) return;
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                if (!TextUtils.isEmpty(matchNewUserBean.getHeadImg()))
                    dynamicEntity.setDynamicImage(matchNewUserBean.getHeadImg(), "head", true);
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                svga_guard.setImageDrawable(drawable);
                svga_guard.startAnimation();
            }

            @Override
            public void onError(Exception e) {

            }
        });
        tv_content.setText("我守护了" + matchNewUserBean.getName());

        // The spacer goes below the final row only; every other row hides it, which also resets
        // views recycled from a former last row.
        if (baseViewHolder.getAdapterPosition() == getData().size() -1){
            view_bottom.setVisibility(View.VISIBLE);
        }else {
            view_bottom.setVisibility(View.GONE);
        }
    }
}
