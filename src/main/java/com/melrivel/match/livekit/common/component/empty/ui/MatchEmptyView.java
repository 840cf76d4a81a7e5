/*
 * Panel for the match empty state that lists a header row, recommended rooms and active users in a
 * RecyclerView, with alternate panels for failure, kit-out, an error page and an exclusive room.
 * The host drives it: showEmptyTitle or showEmptyContent reset the list to one header row, and
 * onChangeState(false) or fetchActiveUserList ask the listener for match rooms.
 * refreshEmptyRoomList then appends the rooms or, when there are none, asks for the activity list,
 * which refreshEmptyActivityList appends. Back, exclusive-room, kit-out report, error-refresh and
 * row taps are forwarded to MatchEmptyViewLisenter, each behind a null check on the listener.
 */
package com.melrivel.match.livekit.common.component.empty.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.empty.adapter.MatchEmptyAdapter;
import com.melrivel.match.livekit.common.component.empty.bean.MatchEmptyTypeBean;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MatchEmptyView extends RelativeLayout implements View.OnClickListener, MatchEmptyAdapter.MatchEmptyAdapterLisenter {

    private Context mContext;
    private MatchEmptyViewLisenter iMatchEmptyViewLisenter;

    public static final String MATCH_EMPTY_NONE = "MATCH_EMPTY_NONE";
    public static final String MATCH_EMPTY_FAIEL = "MATCH_EMPTY_FAIEL";

    /**
     * Set to MATCH_EMPTY_FAIEL by onChangeState(true) and matchListFailed, and back to
     * MATCH_EMPTY_NONE when the list is shown again.
     */
    private String matchState = MATCH_EMPTY_NONE;
    private RelativeLayout rootView;
    private RelativeLayout backBtn;
    private TextView emtpyTitleView;
    private RelativeLayout failedView;
    private TextView emptyTextView;

    private RecyclerView mRecyclerView;
    private MatchEmptyAdapter mMatchEmptyAdapter;
    /**
     * Row list handed to the adapter at construction; the show methods clear it before adding a
     * new header row.
     */
    private List<MatchEmptyTypeBean> emptyTypeBeanList = new ArrayList<>();

    private LinearLayout mKitOutView;
    private TextView mKitOutTextView;
    private TextView mKitOutBtn;
    /**
     * Stored by onRenderKitOutView and passed to the listener when the kit-out button is tapped.
     */
    private String reportUrl;

    private RelativeLayout mExclusiveView;
    private RoundedImageView mExclusiveHeadView;
    private TextView mExclusiveNameView;
    private GifImageView mExclusiveGifView;
    private LinearLayout mExclusiveBtnView;
    /**
     * Channel id saved by showExclusiveRoom and handed back when the exclusive go button is
     * clicked.
     */
    private String exclusiveChannel;

    private ImageView bgImageView;

    private CallEnums.CallModeType mCallModeType ;
    private EmptyDefaultView errorView ;

    public MatchEmptyView(Context context, MatchEmptyViewLisenter matchEmptyViewLisenter,CallEnums.CallModeType mCallModeType) {
        super(context);
        mContext = context;
        this.mCallModeType = mCallModeType;
        iMatchEmptyViewLisenter = matchEmptyViewLisenter;
        LayoutInflater.from(mContext).inflate(R.layout.match_empty_layout,this);

        rootView = findViewById(R.id.match_empty_root_view);
        backBtn = findViewById(R.id.match_empty_back_btn);
        emtpyTitleView = findViewById(R.id.match_empty_title);
        failedView = findViewById(R.id.match_empty_faied_view);
        emptyTextView = findViewById(R.id.match_empty_text_view);
        mRecyclerView = findViewById(R.id.match_emtpty_recycler);

        mKitOutView = findViewById(R.id.kt_bg_view);
        mKitOutTextView = findViewById(R.id.kt_text_view);
        mKitOutBtn = findViewById(R.id.kt_bt_view);
        mKitOutBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iMatchEmptyViewLisenter != null){
                    iMatchEmptyViewLisenter.onClickKitOutReport(reportUrl);
                }
            }
        });

        mExclusiveView = findViewById(R.id.match_empty_exclusive);
        mExclusiveHeadView = findViewById(R.id.match_empty_exclusive_head);
        mExclusiveNameView = findViewById(R.id.match_empty_exclusive_name);
        mExclusiveGifView = findViewById(R.id.match_empty_exclusive_gif);
        mExclusiveBtnView = findViewById(R.id.match_empty_exclusive_go);
        // Swallow clicks so they do not reach the views underneath
        mExclusiveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mExclusiveBtnView.setOnClickListener(this);
        bgImageView = findViewById(R.id.match_empty_bg_image_view);

        // Swallow clicks so they do not reach the views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        backBtn.setOnClickListener(this);

        // If the status bar is taller than 20 dp, the back button is pushed below it with a 6 dp
        // gap. For example, at 3x density a 72 px bar exceeds 60 px, so the top margin becomes 72
        // + 18 = 90 px. Shorter bars keep the layout's own margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DeviceUtils.getStatusBarHeight(getContext());
            if(statusBarHeight > ScreenUtils.dip2px(getContext(),20)){
                RelativeLayout.LayoutParams params = (LayoutParams) backBtn.getLayoutParams();
                params.topMargin = statusBarHeight + ScreenUtils.dip2px(getContext(), 6);
                backBtn.setLayoutParams(params);
            }
        }

        // Party mode gets its own gradient; every other mode shares the match gradient.
        if(mCallModeType == CallEnums.CallModeType.PARTY_MODE){
            rootView.setBackgroundResource(R.drawable.party_empty_gradient);
        }else{
            rootView.setBackgroundResource(R.drawable.match_empty_gradient);
        }

        // The adapter reports room and user taps through this view's MatchEmptyAdapterLisenter
        // methods, which forward them to the host listener.
        mMatchEmptyAdapter = new MatchEmptyAdapter(mContext,emptyTypeBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mMatchEmptyAdapter);
        mMatchEmptyAdapter.setmMatchEmptyAdapterLisenter(this);

        // Only audio mode shows the background image at construction; the kit-out, failure and
        // active-user states hide it again.
        if(mCallModeType == CallEnums.CallModeType.AUDIO_MODE){
            bgImageView.setVisibility(VISIBLE);
        }

    }

    /**
     * Overrides View.getRootView to return the inflated inner layout. Calls to getRootView()
     * inside this class, as in onRenderKitOutView, therefore change that layout rather than the
     * window's top view.
     */
    @Override
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Toggles between the failed panel and the list. Only the non-failed branch asks the listener
     * to load match rooms, so calling this with false also starts a fetch.
     */
    public void onChangeState(boolean isFaild){
        if(isFaild){
            matchState = MATCH_EMPTY_FAIEL;
            failedView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else{
            matchState = MATCH_EMPTY_NONE;
            failedView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if(iMatchEmptyViewLisenter != null){
                iMatchEmptyViewLisenter.onFetchMatchListData();
            }
        }
    }

    /**
     * Switches to the kit-out panel. Audio mode uses the audio gradient and every other mode the
     * video one; the list, failed panel and background image are hidden, and the url is kept for
     * the report button.
     */
    public void onRenderKitOutView(CallEnums.CallModeType callModeType,String content,String url){
        reportUrl = url;
        switch (callModeType){
            case AUDIO_MODE:
                getRootView().setBackgroundResource(R.drawable.match_audio_kitout_gradient);
                break;
            default:
                getRootView().setBackgroundResource(R.drawable.match_video_kitout_gradient);
                break;
        }
        failedView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        bgImageView.setVisibility(View.INVISIBLE);
        mKitOutView.setVisibility(View.VISIBLE);
        mKitOutTextView.setText(content);
    }

    /**
     * Replaces the screen with an EmptyDefaultView error page on a transparent background, hiding
     * the back button, failed panel and list. The error view is created once and reused. It is
     * detached from any current parent before being added, because adding a view that still has a
     * parent throws IllegalStateException, so repeated calls work.
     */
    public void matchListFailed(){
        matchState = MATCH_EMPTY_FAIEL;
        failedView.setVisibility(View.GONE);
        backBtn.setVisibility(View.GONE);
        rootView.setBackgroundResource(R.drawable.trancent_color_bg);
        bgImageView.setVisibility(View.GONE);

        if(errorView == null){
            errorView = new EmptyDefaultView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            errorView.setLayoutParams(params);
            errorView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    if(iMatchEmptyViewLisenter != null){
                        iMatchEmptyViewLisenter.onClickError();
                    }
                }
            });
        }

        if(errorView.getParent() != null){
            ((ViewGroup)errorView.getParent()).removeView(errorView);
        }
        rootView.addView(errorView);
        errorView.showError(1);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Switches the adapter to view type 1, hides the back button and background, shows the list,
     * asks the listener for match rooms and removes any error view left by matchListFailed.
     */
    public void fetchActiveUserList(){
        mMatchEmptyAdapter.setViewType(1);
        backBtn.setVisibility(View.GONE);
        rootView.setBackgroundResource(R.drawable.trancent_color_bg);
        bgImageView.setVisibility(View.GONE);

        matchState = MATCH_EMPTY_NONE;
        failedView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        if(iMatchEmptyViewLisenter != null){
            iMatchEmptyViewLisenter.onFetchMatchListData();
        }
        if(errorView != null && errorView.getParent() != null){
            ((ViewGroup)errorView.getParent()).removeView(errorView);
        }
    }


    /**
     * Sets the title text and resets the list to one header row carrying the head URL, nickname
     * and call mode. Rows from refreshEmptyRoomList and refreshEmptyActivityList are appended
     * after it.
     */
    public void showEmptyTitle(String titleText,String headUrl,String nickName){
        emptyTypeBeanList.clear();
        emtpyTitleView.setText(titleText);
        MatchEmptyTypeBean bean = new MatchEmptyTypeBean(MatchEmptyTypeBean.LAYOUT_HEADER);
        bean.setGirlImageHead(headUrl);
        bean.setGirlName(nickName);
        bean.setCallModeType(mCallModeType);
        mMatchEmptyAdapter.addData(bean);
    }

    /**
     * Same reset as showEmptyTitle, but the header row has no head image or name and the title
     * text is left unchanged.
     */
    public void showEmptyContent(){
        emptyTypeBeanList.clear();
        MatchEmptyTypeBean bean = new MatchEmptyTypeBean(MatchEmptyTypeBean.LAYOUT_HEADER);
        bean.setCallModeType(mCallModeType);
        mMatchEmptyAdapter.addData(bean);
    }

    public void showEmptyMsg(String emptyMsg){
        emptyTextView.setText(emptyMsg);
    }

    /**
     * Hides the list and shows the exclusive-room card with the given head image and name; the
     * channel id is kept for the go button.
     */
    public void showExclusiveRoom(String headUrl,String nickName,String channelId){
        mRecyclerView.setVisibility(View.GONE);
        exclusiveChannel = channelId;
        GlideUtils.getInstance().LoadContextBitmap(getContext(),headUrl,mExclusiveHeadView, R.mipmap.touxiang2,R.mipmap.touxiang2);
        mExclusiveNameView.setText(nickName);
        mExclusiveGifView.setImageResource(R.drawable.duochat_exclusive);
        mExclusiveView.setVisibility(View.VISIBLE);
    }


    /**
     * Handles the back button and the exclusive go button, the only views registered with this
     * listener.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.match_empty_back_btn){
            if(iMatchEmptyViewLisenter != null){
                iMatchEmptyViewLisenter.onEmptyBack();
            }
        }else if(view.getId() == R.id.match_empty_exclusive_go){
            if(iMatchEmptyViewLisenter != null){
                iMatchEmptyViewLisenter.onClickGoExclusiveRoom(exclusiveChannel);
            }
        }
    }

    @Override
    public void onClickRoom(MatchRoomInfo roomInfo) {
        if(iMatchEmptyViewLisenter != null){
            iMatchEmptyViewLisenter.onRefreshNewRoom(roomInfo);
        }
    }

    @Override
    public void onClickHomeListInfo(UserListDataBean userListDataBean) {
        if(iMatchEmptyViewLisenter != null){
            iMatchEmptyViewLisenter.onClickUserInfo(userListDataBean);
        }
    }

    /**
     * A non-empty room list is appended as one match-list row. A null or empty list adds nothing
     * and instead asks the listener for the activity list, so the screen falls back to active
     * users.
     */
    public void refreshEmptyRoomList(List<MatchRoomInfo> matchRoomInfoList){
        if(matchRoomInfoList != null && matchRoomInfoList.size() > 0){
            MatchEmptyTypeBean bean = new MatchEmptyTypeBean(MatchEmptyTypeBean.LAYOUT_MATCH_LIST);
            bean.setRoomInfoList(matchRoomInfoList);
            bean.setCallModeType(mCallModeType);
            mMatchEmptyAdapter.addData(bean);
        }else{
            if(iMatchEmptyViewLisenter != null){
                iMatchEmptyViewLisenter.onFetchActivityListData();
            }
        }
    }

    /**
     * Appends the activity row whatever the list holds, so an empty list from the presenter still
     * adds a row.
     */
    public void refreshEmptyActivityList(List<UserListDataBean> userListDataBeans){
        MatchEmptyTypeBean bean = new MatchEmptyTypeBean(MatchEmptyTypeBean.LAYOUT_ACTIVITY_LIST);
        bean.setListBeanList(userListDataBeans);
        bean.setCallModeType(mCallModeType);
        mMatchEmptyAdapter.addData(bean);
    }

    /**
     * Host callbacks. The view calls the two fetch methods and receives the results through
     * refreshEmptyRoomList and refreshEmptyActivityList.
     */
    public interface MatchEmptyViewLisenter{
        void onEmptyBack();
        void onFetchMatchListData();
        void onFetchActivityListData();
        void onClickError();
        void onClickGoExclusiveRoom(String channelId);
        void onClickKitOutReport(String url);
        void onRefreshNewRoom(MatchRoomInfo matchRoomInfo);
        void onClickUserInfo(UserListDataBean userListDataBean);
    }
}
