package com.garsatix.chatim.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.flipper.BaseViewFlipper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.chatim.R;
import com.garsatix.chatim.chat.adapter.ChatListAdapter;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class ActivityTopView extends LinearLayout {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private LinearLayout mTopView;
    private List<UserListDataBean> listDataBeanList = new ArrayList<>();
    private ChatListAdapter mChatListAdapter;
    private RelativeLayout mNotificationView;
    private MatchRoomInfo currentRoom;
    private ImageView masterView;
    private TextView masterName;
    private LinearLayout roomView;
    private LinearLayout mGirlCentreView;
    private BaseViewFlipper mGirlFlipperView;
    private View mActiveLine;
    private List<String> girlContentList= new ArrayList<>();
    private int time=5000;
    private ImageView mGirlCentreBtn;



    public void setOnTopClickListener(OnTopClickListener activityLisenter) {
        this.listener = activityLisenter;
    }

    public interface OnTopClickListener {
        void goToRoom(MatchRoomInfo matchRoomInfo);
        void goToGirlCentre();
    }

    private OnTopClickListener listener;

    public ActivityTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.activity_top_view, this);
        initUI();
    }

    public ActivityTopView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.activity_top_view, this);
        initUI();
    }

    private void initUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.conversation_recycle_view);
        mTopView = (LinearLayout) findViewById(R.id.chat_list_top_view);
        masterView = (ImageView) findViewById(R.id.iv_master);
        masterName = (TextView) findViewById(R.id.master_name);
        roomView = (LinearLayout) findViewById(R.id.ll_room);
        mGirlCentreView = (LinearLayout) findViewById(R.id.ll_girl_centre);
        mGirlFlipperView = findViewById(R.id.tv_girl_centre);
        mGirlCentreBtn = findViewById(R.id.girl_centre_btn);
        mActiveLine = findViewById(R.id.conversation_active_line);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = ScreenUtils.dip2px(BaseApplication.getInstance(), 12);
                    outRect.right = ScreenUtils.dip2px(BaseApplication.getInstance(), 14);
                } else {
                    outRect.left = ScreenUtils.dip2px(BaseApplication.getInstance(), 0);
                    outRect.right = ScreenUtils.dip2px(BaseApplication.getInstance(), 14);
                }
            }
        });
        mChatListAdapter = new ChatListAdapter(R.layout.item_chat_list, listDataBeanList);
        mRecyclerView.setAdapter(mChatListAdapter);
        mChatListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserListDataBean bean = listDataBeanList.get(position);
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    RongIM.getInstance().startPrivateChat(mContext, "girl_" + bean.getId(), bean.getNickname());
                } else {
                    RongIM.getInstance().startPrivateChat(mContext, "user_" + bean.getId(), bean.getNickname());
                }
            }
        });
        mNotificationView = (RelativeLayout) findViewById(R.id.notification_view);
        roomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goToRoom(currentRoom);
                }
            }
        });

        mGirlCentreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goToGirlCentre();
                }
            }
        });
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            mActiveLine.setVisibility(GONE);
        } else {
            mActiveLine.setVisibility(VISIBLE);
        }
    }

    public void refreshData(List<UserListDataBean> dataBeans) {
        mTopView.setVisibility(View.VISIBLE);
        listDataBeanList.clear();
        mChatListAdapter.addData(dataBeans);
    }

    public void hidden() {
        mTopView.setVisibility(View.GONE);
    }

    public void showNotificationView() {
        if (mNotificationView != null)
            mNotificationView.setVisibility(View.VISIBLE);
    }

    public void hiddenNotificationView() {
        if (mNotificationView != null)
            mNotificationView.setVisibility(View.GONE);
    }

    public void refreshRoom(MatchRoomInfo matchRoomInfo) {
        currentRoom = matchRoomInfo;
        if (matchRoomInfo != null && matchRoomInfo.getExtInfo() != null) {
            roomView.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(getContext(), matchRoomInfo.getExtInfo().getHeadImg(), masterView, R.mipmap.touxiang2, R.mipmap.touxiang2);
            masterName.setText(matchRoomInfo.getExtInfo().getName());
        } else {
            roomView.setVisibility(GONE);
        }
    }

    public boolean hasTopRoom() {
        return currentRoom != null;
    }

    public void refreshGirlCentre(List<String> contentStr) {
        mGirlCentreView.setVisibility(VISIBLE);
        if (contentStr == null || contentStr.size() == 0) {
            stopFlipper();
            mGirlFlipperView.removeAllViews();
            return;
        } else {
            setFlipperContent(contentStr);
        }

    }

    public void showGirCentre(boolean isShow){
        if(isShow){
            mGirlCentreView.setVisibility(VISIBLE);
        }else{
            mGirlCentreView.setVisibility(GONE);
        }

    }

    /**
     * 开始滚动广告
     */
    public void startFlipper() {
        //停止上次翻页动画
        stopFlipper();

        if(girlContentList.size() <= 1){
            return;
        }

        if (mGirlFlipperView != null && girlContentList.size() > 0) {
            mGirlFlipperView.setFlipInterval(time);
            mGirlFlipperView.startFlipping();
        }
    }

    public void stopFlipper() {
        if (mGirlFlipperView != null) {
            if (mGirlFlipperView.isFlipping()) {
                mGirlFlipperView.stopFlipping();
            }
        }
    }

    private void setFlipperContent(List<String> contentList){
        this.girlContentList = contentList;
        mGirlFlipperView.removeAllViews();
        for(int i = 0; i < girlContentList.size(); i++){
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            textView.setTextColor(0xffffffff);
            textView.setText(girlContentList.get(i));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            mGirlFlipperView.addView(textView);
        }
        startFlipper();
    }

}
