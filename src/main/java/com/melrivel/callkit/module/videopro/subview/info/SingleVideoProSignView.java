/*
 * Profile panel shown on the video page. initUI binds the text views and attaches a vertical
 * moments list with an empty adapter. showSignInfo makes the panel visible, fills it from a
 * UserListDataBean and hides each section whose data is empty. hiddenSignInfo hides the panel,
 * blanks the text fields and empties the moments list, so the panel can be filled again for the
 * next user.
 */
package com.melrivel.callkit.module.videopro.subview.info;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.common.NoScrollLinearLayoutManager;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.video.adapter.SingleProDynamicAdapter;
import com.melrivel.common.entity.home.UserListDataBean;

import java.util.ArrayList;

public class SingleVideoProSignView extends FrameLayout {

    // 身份id id
    private TextView signIdView;
    // 同城 城市
    private TextView cityView;

    // 年龄
    private TextView ageView;
    // 身高
    private TextView heightView;
    // 详情
    private TextView signDetailView;
    // 详情数据
    private LinearLayout signDdetailInfo1View;

    /**
     * Second row of detail fields; it is shown and hidden together with the first row and the
     * detail heading.
     */
    private LinearLayout signDdetailInfo2View;

    // 名字
    private TextView nameView;
    // 签名提示
    private TextView singInfoTipView;
    // 签名文字
    private TextView singInfoView;

    // 婚姻
    private TextView marriageView;

    // 收入
    private TextView incomeView;

    // 工作
    private TextView jobView;

    // 住房情况
    private TextView housingView;

    // 同居情况
    private TextView cohabitationView;

    // 择偶要求
    private TextView conditionView;

    // 择偶要求提示
    private TextView conditionTipView;

    // 动态详情
    private RecyclerView dynamicView;

    // 动态提示
    private TextView dynamicTipView;

    /**
     * Starts with an empty list; showSignInfo replaces its data and hiddenSignInfo clears it.
     */
    private SingleProDynamicAdapter adapter;

    /**
     * Divider next to the city, hidden whenever the city is null or empty.
     */
    private View lineCity;


    public SingleVideoProSignView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_pro_sign_view, this);
        initUI();
    }


    public SingleVideoProSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_pro_sign_view, this);
        initUI();
    }


    /**
     * Both constructors inflate the layout before calling this, which the lookups need.
     */
    private  void initUI(){
        signIdView = (TextView) findViewById(R.id.tv_sign_id);
        cityView = (TextView) findViewById(R.id.video_pro_city);
        lineCity = findViewById(R.id.video_pro_city_line);

        ageView = (TextView) findViewById(R.id.video_pro_age);

        heightView = (TextView) findViewById(R.id.video_pro_height);

        signDetailView =(TextView) findViewById(R.id.tv_sign_detail);

        signDdetailInfo1View =(LinearLayout) findViewById(R.id.ll_sign_detail_info1);

        signDdetailInfo2View =(LinearLayout) findViewById(R.id.ll_sign_detail_info2);

        nameView =(TextView) findViewById(R.id.tv_sign_name);

        singInfoTipView =(TextView) findViewById(R.id.tv_sign_tip);

        singInfoView =(TextView) findViewById(R.id.video_pro_sign);

        marriageView =(TextView) findViewById(R.id.video_pro_marriage);

        incomeView =(TextView) findViewById(R.id.video_pro_income);

        jobView =(TextView) findViewById(R.id.video_pro_job);

        housingView =(TextView) findViewById(R.id.video_pro_housing);

        cohabitationView =(TextView) findViewById(R.id.video_pro_cohabitation);

        conditionView =(TextView) findViewById(R.id.tv_sign_condition);

        conditionTipView =(TextView) findViewById(R.id.tv_sign_condition_tip);

        dynamicView =(RecyclerView) findViewById(R.id.rv_sign_dynamic);

        dynamicTipView =(TextView) findViewById(R.id.tv_sign_dynamic_tip);

        adapter = new SingleProDynamicAdapter(R.layout.single_pro_dynamic_item_layout, new ArrayList<>());

        // Vertical layout with reverseLayout false, so moments are listed from top to bottom.
        dynamicView.setLayoutManager(new NoScrollLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        dynamicView.setAdapter(adapter);
    }



    /**
     * Expects a non-null bean whose getMoment() is non-null, since its size is read directly.
     */
    public void showSignInfo(UserListDataBean bean){
        setVisibility(View.VISIBLE);
        // For example, id 1024 is shown as "ID:1024".
        signIdView.setText("ID:"+bean.getId());
        cityView.setText(bean.getCity());
        // TextUtils.isEmpty treats both null and "" as empty; the city text is set either way, and
        // only the divider is hidden.
        if (TextUtils.isEmpty(bean.getCity())){
            lineCity.setVisibility(GONE);
        }else {
            lineCity.setVisibility(VISIBLE);
        }
        // For example, age 25 is shown as "25岁".
        ageView.setText(bean.getAge()+"岁");

        if (TextUtils.isEmpty(bean.getInfo())){
            singInfoTipView.setVisibility(GONE);
            singInfoView.setVisibility(GONE);
        }else {
            singInfoTipView.setVisibility(VISIBLE);
            singInfoView.setVisibility(VISIBLE);
            singInfoView.setText(bean.getInfo());
        }
        nameView.setText(bean.getUsername());
        // With no base info, the detail heading and both rows are hidden, and their text views are
        // not rewritten here.
        if (bean.getBaseInfo()==null){
            signDetailView.setVisibility(GONE);
            signDdetailInfo1View.setVisibility(GONE);
            signDdetailInfo2View.setVisibility(GONE);
        }else {
            signDetailView.setVisibility(VISIBLE);
            signDdetailInfo1View.setVisibility(VISIBLE);
            signDdetailInfo2View.setVisibility(VISIBLE);
            marriageView.setText(bean.getBaseInfo().getMaritalStr());
            // For example, height 170 is shown as "170cm".
            heightView.setText(bean.getBaseInfo().getHeight()+"cm");
            incomeView.setText(bean.getBaseInfo().getIncomeStr());
            jobView.setText(bean.getBaseInfo().getJobStr());
            housingView.setText(bean.getBaseInfo().getHouseStr());
            cohabitationView.setText(bean.getBaseInfo().getCohabitStr());
        }


        if (TextUtils.isEmpty(bean.getCondition())){
            conditionTipView.setVisibility(GONE);
            conditionView.setVisibility(GONE);
        }else {
            conditionTipView.setVisibility(VISIBLE);
            conditionView.setVisibility(VISIBLE);
            conditionView.setText(bean.getCondition());
        }

        // With moments present, the tip is shown, the adapter's data is replaced and the list is
        // refreshed. An empty list only hides the tip and leaves the adapter's rows as they are;
        // hiddenSignInfo is what clears them.
        if (bean.getMoment().size()>0){
            dynamicTipView.setVisibility(VISIBLE);
            adapter.setNewData( bean.getMoment());
            adapter.notifyDataSetChanged();
        }else{
            dynamicTipView.setVisibility(GONE);
        }
    }

    /**
     * Hides the panel first, then blanks the text. The visibility of each section is left for the
     * next showSignInfo call to set.
     */
    public void hiddenSignInfo(){

        setVisibility(View.GONE);
        signIdView.setText("");
        cityView.setText("");
        ageView.setText("");
        heightView.setText("");
        singInfoView.setText("");
        singInfoView.setText("");
        nameView.setText("");
        marriageView.setText("");
        heightView.setText("");
        incomeView.setText("");
        jobView.setText("");
        housingView.setText("");
        cohabitationView.setText("");
        conditionView.setText("");
        // Clears the list that getData returns, then notifies the adapter so the RecyclerView
        // redraws from the now-empty data.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }
}
