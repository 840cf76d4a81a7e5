/*
 * Shows the VIP banner for the recent-contacts page. It inflates its layout into itself and binds
 * the title and tip from a RecentVipBanner. showContent decides which parts are visible from the
 * layout type. For ITEM_HISTORY, ITEM_MATCH and ITEM_MATE it hides the VIP header and chat icon
 * and leaves room for an SVGA animation started by refreshSvga. Every other type hides the
 * animation and loads the current user's avatar. showContent must run before refreshSvga, because
 * refreshSvga reads the stored banner.
 */
package com.garsatix.chatim.recent.weight;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.chatim.R;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.bean.RecentVipBanner;

/**
 * 最近联系人页面的banner
 */
public class RecentVipBannerView extends FrameLayout {

    private SVGAImageView svgaImageView;

    private ImageView headView;

    private TextView titleText,tipText;

    private RecentVipBanner banner;

    private RelativeLayout vipBackView;

    private ImageView chatView;

    /**
     * A single parser, created once in initView, is reused for every decode.
     */
    private SVGAParser parser;

    public RecentVipBannerView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        parser = new SVGAParser(context);
        // Passing this as the root attaches the inflated layout directly to this FrameLayout. The
        // returned view is therefore the banner itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_recent_vip_banner,this);
        svgaImageView = (SVGAImageView) view.findViewById(R.id.svga_view);

        headView = (ImageView)view.findViewById(R.id.image_head);
        vipBackView = (RelativeLayout)view.findViewById(R.id.rl_vip_head);
        chatView = (ImageView)view.findViewById(R.id.iv_chat);

        titleText = (TextView)view.findViewById(R.id.tv_title);
        tipText = (TextView)view.findViewById(R.id.tv_tip);
    }

    public void showContent(RecentVipBanner receiveBanner) {
        banner = receiveBanner;
        setContentText();
        // Stops any animation left from earlier content before the layout type is checked. It runs
        // only when an animation is currently playing.
        stopAnimation();
        // These three types return early, so the SVGA view's visibility stays untouched and
        // refreshSvga can use it.
        if (receiveBanner.getLayoutType() == RecentVipBanner.ITEM_HISTORY) {
            vipBackView.setVisibility(GONE);
            chatView.setVisibility(GONE);
            return;
        }
        if (receiveBanner.getLayoutType() == RecentVipBanner.ITEM_MATCH) {
            vipBackView.setVisibility(GONE);
            chatView.setVisibility(GONE);
            return;
        }
        if (receiveBanner.getLayoutType() == RecentVipBanner.ITEM_MATE) {
            vipBackView.setVisibility(GONE);
            chatView.setVisibility(GONE);
            return;
        }

        // For every other type, the SVGA view is hidden and the current user's header image is
        // loaded into headView with R.mipmap.touxiang as its fallback.
        svgaImageView.setVisibility(GONE);
        GlideUtils.getInstance().LoadContextBitmap(getContext(), UserStorage.getInstance().getHeaderImg(), headView,R.mipmap.touxiang, R.mipmap.touxiang);
        // ITEM_VIP shows the VIP header. Any remaining type shows the chat icon instead.
        if (receiveBanner.getLayoutType() == RecentVipBanner.ITEM_VIP) {
            vipBackView.setVisibility(VISIBLE);
            chatView.setVisibility(GONE);
        } else{
            chatView.setVisibility(VISIBLE);
            vipBackView.setVisibility(GONE);
        }

    }

    private void setContentText(){
        titleText.setText(banner.getBannerTitle());
        tipText.setText(banner.getBannerContent());
    }

    public boolean isPlay(){
        return svgaImageView.isAnimating();
    }

    public void setSvgaAnimation(String svgaName, final String imageName){
        // Returns early while an animation is playing, so repeated refreshes do not restart it
        // mid-play.
        if (isPlay()) {
            return;
        }
        // The asset is decoded asynchronously, and the view is made visible only once decoding
        // completes. A decode error leaves the view unchanged.
        parser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVisibility(VISIBLE);
                // The value of imageName is used only as a flag. When it is non-empty, the "head"
                // slot of the animation is replaced with the user's header image, but only if one
                // is stored.
                if (!TextUtils.isEmpty(imageName)){
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    if (!TextUtils.isEmpty(UserStorage.getInstance().getHeaderImg())) {
                        dynamicEntity.setDynamicImage(UserStorage.getInstance().getHeaderImg(), "head", true);
                    }

                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }else{

                    svgaImageView.setVideoItem(videoItem);
                    svgaImageView.startAnimation();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public void stopAnimation(){
        if (isPlay()){
            // The view is stopped with stopAnimation(true) and then cleared, and only when it is
            // animating.
            svgaImageView.stopAnimation(true);
            svgaImageView.clear();
        }
    }

    /**
     * 只有布局类型0、2、4需要svga动画
     */
    public void refreshSvga(){
        // These are the same three types that return early in showContent, so the SVGA view was
        // never hidden for them.
        if (banner.getLayoutType() == RecentVipBanner.ITEM_HISTORY || banner.getLayoutType() == RecentVipBanner.ITEM_MATCH || banner.getLayoutType() == RecentVipBanner.ITEM_MATE) {
            setSvgaAnimation(banner.getSvgaName(), banner.getImageName());
        }
    }

}
