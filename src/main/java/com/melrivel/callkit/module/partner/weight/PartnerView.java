/*
 * Shows a companion-purchase panel for one target user and forwards the chosen price option to a
 * listener. The constructor stores the type, head URL and target id, then builds the views, scales
 * them to the screen width, wires the price grid and pay button, and asks PartnerPresenter for
 * details. The presenter reports back through onRefreshPartnerDetail, which picks the opened or
 * unopened layout and fills the grid. The grid, the pay button and getSelectedPrices all share one
 * list of price options, and each option's selected flag marks the choice.
 */
package com.melrivel.callkit.module.partner.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.partner.adapter.PartnerPayAdapter;
import com.melrivel.callkit.module.partner.iview.IPartnerView;
import com.melrivel.callkit.module.partner.presenter.PartnerPresenter;
import com.melrivel.common.entity.conversation.PartnerInfoBean;

import io.rong.imkit.picture.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PartnerView extends FrameLayout implements IPartnerView {
    private int partnerType=0;//0普通 1真爱
    private RecyclerView mRecycleView;
    private PartnerPayAdapter adapter;
    /**
     * The same instance is handed to the adapter and later to setNewData, so clearing and
     * refilling it in progressPayList changes what the grid shows.
     */
    private List<PartnerInfoBean.PartnerGiftList> list = new ArrayList<>();
    private TextView btn_pay,tv_time;
    private SVGAImageView svga_view;
    private OnPartnerClick partnerClick;
    private ImageView img_head,img_logo,img_user_head,img_girl_head;
    /**
     * Stays null until a response with non-null data arrives; until then the pay button skips the
     * existing-companion check.
     */
    private PartnerInfoBean detailBean;
    private RelativeLayout rl_bg_top,rl_normal,rl_open,rl_svga;
    private LinearLayout rl_default_head;
    private String userHeadUrl;
    private View rootView;
    private SVGAParser parser;
    private String targetId;
    private PartnerPresenter presenter;
    /**
     * The fields are assigned before initView because initView reads partnerType for the logo,
     * userHeadUrl for the images and targetId for the presenter.
     */
    public PartnerView(Context context, int type, String headUrl, String tTargetId) {
        super(context);
        partnerType=type;
        userHeadUrl=headUrl;
        targetId=tTargetId;
        initView(context);
    }

    public void setOnPartnerClick(OnPartnerClick click){
        partnerClick=click;
    }
    private void initView(Context context){
        parser=new SVGAParser(context);
        // The presenter gets the target id and this view as its callback before getPartnerDetail
        // is called at the end of initView, so the result can reach onRefreshPartnerDetail.
        presenter= new PartnerPresenter();
        presenter.setTargetId(targetId);
        presenter.setIPartnerView(this);
        rootView=LayoutInflater.from(context).inflate(R.layout.partner_view,this);
        rl_bg_top=rootView.findViewById(R.id.rl_bg_top);
        img_head=rootView.findViewById(R.id.img_head);
        rl_default_head=rootView.findViewById(R.id.rl_default_head);
        img_logo=rootView.findViewById(R.id.img_logo);
        rl_normal=rootView.findViewById(R.id.rl_normal);
        rl_open=rootView.findViewById(R.id.rl_open);
        img_user_head=rootView.findViewById(R.id.iv_user_head);
        img_girl_head=rootView.findViewById(R.id.iv_girl_head);
        tv_time=rootView.findViewById(R.id.tv_time);
        mRecycleView=rootView.findViewById(R.id.recycle_price);
        btn_pay=rootView.findViewById(R.id.btn_pay);
        rl_svga=rootView.findViewById(R.id.rl_svga);
        svga_view=rootView.findViewById(R.id.svga_view);
        if (partnerType==0) {
            img_logo.setImageResource(R.mipmap.ic_partner_normal);
        }else{
            img_logo.setImageResource(R.mipmap.ic_partner_level);
        }
        GlideUtils.getInstance().LoadContextBitmap(context, userHeadUrl, img_head, R.mipmap.touxiang2, R.mipmap.touxiang2);
        // Swaps which avatar goes in which slot: for NOMAL_USER the current user's header goes in
        // img_user_head and the target's in img_girl_head; for any other type the two are
        // reversed.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            GlideUtils.getInstance().LoadContextBitmap(context,UserStorage.getInstance().getHeaderImg(), img_user_head, R.mipmap.touxiang2, R.mipmap.touxiang2);
            GlideUtils.getInstance().LoadContextBitmap(context, userHeadUrl, img_girl_head, R.mipmap.touxiang2, R.mipmap.touxiang2);
        }else {
            GlideUtils.getInstance().LoadContextBitmap(context, userHeadUrl, img_user_head, R.mipmap.touxiang2, R.mipmap.touxiang2);
            GlideUtils.getInstance().LoadContextBitmap(context,UserStorage.getInstance().getHeaderImg(), img_girl_head, R.mipmap.touxiang2, R.mipmap.touxiang2);
        }
        initRecycle();
        autoScreen();
        btn_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a MARK_USER is stopped first, then the existing-companion
                // rule, and only then the selected option is read.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    ToastUtil.showToast("女用户暂时无法发起陪伴");
                    return;
                }
                // Applies only when this panel is type 0 and the loaded details report status 0
                // with a companion of type 1; buying the type 0 option is then refused.
                if(detailBean!=null && partnerType==0 && detailBean.getData().getCompanion_status()!=null && detailBean.getData().getCompanion_status().getStatus()==0 && detailBean.getData().getCompanion_status().getCompanion_info().getCompanion_type()==1){
                    ToastUtil.showToast("已经开通真爱陪伴，不可以再开初爱陪伴");
                    return;
                }
                PartnerInfoBean.PartnerGiftList bean=getSelectedPrices();
                // Null means no option is selected, which happens when fewer than two options were
                // loaded and the user has not tapped one yet.
                if(bean==null){
                    ToastUtil.showToast("请选择开通类型");
                }else{
                    // With no listener set, a valid selection is silently dropped.
                    if(partnerClick!=null){
                        partnerClick.onOpenPartner(bean);
                    }
                }
            }
        });
        presenter.getPartnerDetail();
    }
    //自适应屏幕
    private void autoScreen(){
        // The design width is 350dp, with 24dp of the screen width left as margin. If dip2px gives
        // 72 and 1050 on a 1080-pixel-wide screen, scale is 1008 / 1050 = 0.96.
        double a=(double) (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 24));
        double b=(double)(ScreenUtils.dip2px(getContext(), 350));
        double scale =a/b;
        AsyncBaseLogs.makeELog(this.getClass(),"scale==="+scale);
        LinearLayout.LayoutParams paramsTop =(LinearLayout.LayoutParams) rl_bg_top.getLayoutParams();
        // With the numbers above, a 124dp height converts to 372 pixels and becomes (int)(372 ×
        // 0.96) = 357.
        paramsTop.height = (int)(ScreenUtils.dip2px(getContext(), 124)*scale);
        RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) img_logo.getLayoutParams();
        params.width = (int)(ScreenUtils.dip2px(getContext(), 150)*scale);
        params.height = (int)(ScreenUtils.dip2px(getContext(), 116)*scale);
        RelativeLayout.LayoutParams parhead =(RelativeLayout.LayoutParams) img_head.getLayoutParams();
        parhead.width =(int) (ScreenUtils.dip2px(getContext(), 100)*scale);
        parhead.height =(int) (ScreenUtils.dip2px(getContext(), 100)*scale);
        parhead.leftMargin =(int) (ScreenUtils.dip2px(getContext(), 87)*scale);
        RelativeLayout.LayoutParams pardefault =(RelativeLayout.LayoutParams) rl_default_head.getLayoutParams();
        pardefault.width =(int) (ScreenUtils.dip2px(getContext(), 100)*scale);
        pardefault.height =(int) (ScreenUtils.dip2px(getContext(), 100)*scale);
        pardefault.leftMargin =(int) (ScreenUtils.dip2px(getContext(), 9)*scale);
        RelativeLayout.LayoutParams paruserhead =(RelativeLayout.LayoutParams) img_user_head.getLayoutParams();
        paruserhead.width =(int) (ScreenUtils.dip2px(getContext(), 80)*scale);
        paruserhead.height =(int) (ScreenUtils.dip2px(getContext(), 80)*scale);
        RelativeLayout.LayoutParams parhead1 =(RelativeLayout.LayoutParams) img_girl_head.getLayoutParams();
        parhead1.width =(int) (ScreenUtils.dip2px(getContext(), 80)*scale);
        parhead1.height =(int) (ScreenUtils.dip2px(getContext(), 80)*scale);
        parhead1.leftMargin =(int) (ScreenUtils.dip2px(getContext(), 120)*scale);
        RelativeLayout.LayoutParams parsvga =(RelativeLayout.LayoutParams) rl_svga.getLayoutParams();
        parsvga.width=(int) (ScreenUtils.dip2px(getContext(), 110)*scale);
        parsvga.height=(int) (ScreenUtils.dip2px(getContext(), 40)*scale);
        // Only the 30dp part is scaled; the 12dp offset stays fixed. With the same numbers this
        // gives 36 + (int)(90 × 0.96) = 36 + 86 = 122.
        parsvga.topMargin=(int) (ScreenUtils.dip2px(getContext(), 12)+(ScreenUtils.dip2px(getContext(), 30)*scale));
    }

    private void initRecycle(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecycleView.setLayoutManager(gridLayoutManager);
        // The first argument must match the span count of 3 used by the GridLayoutManager, or the
        // spacing will not line up with the columns.
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(getContext(),6), false));
        adapter=new PartnerPayAdapter(R.layout.item_partner_price,list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: the tapped position is flagged and every other option
                // is cleared. notifyDataSetChanged then redraws all rows, because every row's
                // state may have changed.
                for(int i=0;i<list.size();i++){
                    if(i==position){
                        list.get(i).setSelected(true);
                    }else {
                        list.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        mRecycleView.setAdapter(adapter);
    }
    /**
     * Returns the first flagged option in list order, or null if the list is empty or nothing is
     * flagged.
     */
    private PartnerInfoBean.PartnerGiftList getSelectedPrices(){
        for(int i=0;i<list.size();i++){
            if(list.get(i).isSelected()){
                return list.get(i);
            }
        }
        return null;
    }

    @Override
    public void onRefreshPartnerDetail(PartnerInfoBean partnerInfoBean) {
        // A null bean or null data changes nothing, so the layout and grid keep their previous
        // state.
        if(partnerInfoBean!=null && partnerInfoBean.getData()!=null){
            detailBean=partnerInfoBean;
            if(partnerInfoBean.getData().getCompanion_status()!=null && partnerInfoBean.getData().getCompanion_status().getStatus()==0){
                // Status 0 counts as an active companion here, but the opened layout with its
                // expiry time is shown only when the companion's type matches this panel's type.
                // An active companion of the other type falls through to the unopened layout.
                if (partnerInfoBean.getData().getCompanion_status().getCompanion_info().getCompanion_type()==partnerType) {
                    // In the opened state only a NOMAL_USER sees the renewal label; any other user
                    // type keeps the open label.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        btn_pay.setText("续费陪伴");
                    }else{
                        btn_pay.setText("开通陪伴");
                    }
                    rl_normal.setVisibility(GONE);
                    rl_open.setVisibility(VISIBLE);
                    tv_time.setText(GetTimeUtil.groupEndTime(detailBean.getData().getCompanion_status().getCompanion_info().getLast_end_time())+"到期");
                    //开始SVGA
                    parser.decodeFromAssets("partner.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            svga_view.setVideoItem(videoItem);
                            svga_view.startAnimation();
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                }else{
                    btn_pay.setText("开通陪伴");
                    rl_normal.setVisibility(VISIBLE);
                    rl_open.setVisibility(GONE);
                }
            }else {
                btn_pay.setText("开通陪伴");
                rl_normal.setVisibility(VISIBLE);
                rl_open.setVisibility(GONE);
            }
            // The grid is replaced only when the response has at least one option; an empty list
            // leaves the earlier options and selection in place.
            if(partnerInfoBean.getData().getList().size()>0){
                progressPayList(partnerInfoBean.getData().getList());
                adapter.setNewData(list);
            }
        }
    }

    /**
     * Keeps only the options whose companion type equals partnerType. If more than one remains,
     * the second is preselected: for three matches, index 1 is flagged. With a single match
     * nothing is preselected.
     */
    private void progressPayList(List<PartnerInfoBean.PartnerGiftList> listtemp){
        list.clear();
        for(int i=0;i<listtemp.size();i++){
            if(listtemp.get(i).getCompanion().getType()==partnerType){
                list.add(listtemp.get(i));
            }
        }
        if(list.size()>1){
            list.get(1).setSelected(true);
        }
    }
    /**
     * Receives the option that was selected when the pay button passed every check.
     */
    public interface OnPartnerClick{
       void onOpenPartner(PartnerInfoBean.PartnerGiftList giftList);
    }
}
