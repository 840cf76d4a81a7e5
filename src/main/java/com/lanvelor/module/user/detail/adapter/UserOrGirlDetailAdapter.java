/*
 * Drives a multi-type list for a person's detail page. The constructor maps seven item types to
 * layouts, and convert sends each bound row to a render method chosen by its type. Row content
 * comes from adapter-wide state rather than from the item: setmDetailPersonInfo,
 * setmSingleGirlInfo and setmSingleUserInfo each store a value and rebind every row. The sign row
 * picks girl or user info by the current user type from UserStorage, the base-data row nests a
 * DetailPersonAdapter grid, and the condition and group rows read DetailPersonInfo. Join-group
 * clicks go out through UserOrGirlDetailAdapterLisenter, and a chain of image helpers reveals one
 * to nine image slots for a DynamicBean.ListData.
 */
package com.lanvelor.module.user.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.user.DetailPersonInfo;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserOrGirlDetailAdapter extends HBaseMultiItemQuickAdapter<UserOrGirlDetailTypeBean, BaseViewHolder> {

    /**
     * Source for the condition and group rows. While it is null, the condition row shows
     * placeholder text and the group view is hidden.
     */
    private DetailPersonInfo mDetailPersonInfo;
    /**
     * Entries for the base-data grid. If it is null or empty, that row's root view is hidden.
     */
    private List<DetailPersonBean> personBeanList;
    /**
     * Read only by renderSign, and only when the current user type is UserType.NOMAL_USER; for any
     * other type mSingleUserInfo is read instead.
     */
    private SingleGirlInfo mSingleGirlInfo;
    private SingleUserInfo mSingleUserInfo;
    /**
     * Last value given to setMomentCount. getMomentCount returns it even when no badge view exists
     * to display it.
     */
    private int momentCount=0;
    /**
     * setMomentCount updates this text view together with momentBackView. While momentBackView is
     * null, only the count field changes.
     */
    private TextView momentTextView;
    private RelativeLayout momentBackView;

    /**
     * Stores the callback for join-group clicks. It may stay null, and then those clicks do
     * nothing.
     */
    public void setiUserOrGirlDetailAdapterLisenter(UserOrGirlDetailAdapterLisenter iUserOrGirlDetailAdapterLisenter) {
        this.iUserOrGirlDetailAdapterLisenter = iUserOrGirlDetailAdapterLisenter;
    }

    private UserOrGirlDetailAdapterLisenter iUserOrGirlDetailAdapterLisenter;

    /**
     * Registers the layout inflated for each of the seven item types the list may contain.
     */
    public UserOrGirlDetailAdapter(List<UserOrGirlDetailTypeBean> list) {
        super(list);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_SIGN, R.layout.item_person_sign);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_DYNAMIC, R.layout.dynamic_user_item_layout);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_BASE_DATA, R.layout.item_person_basedata);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_CONDITION, R.layout.item_person_condition);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_GROUP, R.layout.match_item_person_group);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_BOTTOM, R.layout.item_person_bottom);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_DYNAMIC_EMPTY, R.layout.item_person_dynamic_empty);
    }

    /**
     * The item is used only to pick the branch. The render methods read the adapter's fields
     * instead of the item's contents.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        // Only sign, base data, condition and group items are bound here
        switch (item.getItemType()) {
            case UserOrGirlDetailTypeBean.LAYOUT_SIGN:
                renderSign(helper, item);
                break;
            case UserOrGirlDetailTypeBean.LAYOUT_BASE_DATA:
                renderBaseInfo(helper, item);
                break;
            case UserOrGirlDetailTypeBean.LAYOUT_CONDITION:
                renderCondition(helper, item);
                break;
            case UserOrGirlDetailTypeBean.LAYOUT_GROUP:
                renderGroup(helper, item);
                break;
        }
    }

    /**
     * Replaces the info and the grid list together, then rebinds every row. A call with a null or
     * empty list therefore hides the base-data row on the next bind.
     */
    public void setmDetailPersonInfo(DetailPersonInfo mDetailPersonInfo, List<DetailPersonBean> list) {
        this.mDetailPersonInfo = mDetailPersonInfo;
        this.personBeanList = list;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows, although only the sign row reads this value.
     */
    public void setmSingleGirlInfo(SingleGirlInfo mSingleGirlInfo) {
        this.mSingleGirlInfo = mSingleGirlInfo;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows; the sign row reads this value for every user type except
     * UserType.NOMAL_USER.
     */
    public void setmSingleUserInfo(SingleUserInfo mSingleUserInfo) {
        this.mSingleUserInfo = mSingleUserInfo;
        notifyDataSetChanged();
    }

    /**
     * Shows the sign block only for a non-null, non-empty info string; otherwise the block is
     * GONE. getData() is called without a null check, so a non-null info object must carry data.
     */
    private void renderSign(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        LinearLayout detail_sign_content_view = helper.getView(R.id.detail_sign_content_view);
        TextView detail_sign_view = helper.getView(R.id.detail_sign_view);
        // The chosen branch depends on the current user type, not on which info object has been
        // set. A NOMAL_USER with only mSingleUserInfo set therefore sees the sign block hidden.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (mSingleGirlInfo != null && mSingleGirlInfo.getData().getInfo() != null && mSingleGirlInfo.getData().getInfo().length() > 0) {
                detail_sign_content_view.setVisibility(View.VISIBLE);
                detail_sign_view.setText(mSingleGirlInfo.getData().getInfo());
            } else {
                detail_sign_content_view.setVisibility(View.GONE);
                detail_sign_view.setText("暂无");
            }
        } else {
            if (mSingleUserInfo != null && mSingleUserInfo.getData().getInfo() != null && mSingleUserInfo.getData().getInfo().length() > 0) {
                detail_sign_content_view.setVisibility(View.VISIBLE);
                detail_sign_view.setText(mSingleUserInfo.getData().getInfo());
            } else {
                detail_sign_content_view.setVisibility(View.GONE);
                detail_sign_view.setText("暂无");
            }
        }
    }

    /**
     * Resets every image slot of a recycled row so a set*ImageView helper can reveal just the
     * slots it needs. Containers become GONE and take no space. Single images become INVISIBLE and
     * keep their layout space inside a visible row.
     */
    private void hiddenAllImages(BaseViewHolder helper, DynamicBean.ListData item){
        ImageView detail_one_img = helper.getView(R.id.detail_one_img);

        RelativeLayout detail_video_img_back = helper.getView(R.id.detail_video_img_back);

        LinearLayout detail_two_img_back = helper.getView(R.id.detail_two_img_back);
        ImageView detail_two_img_1 = helper.getView(R.id.detail_two_img_1);
        ImageView detail_two_img_2 = helper.getView(R.id.detail_two_img_2);

        LinearLayout detail_more_img_back = helper.getView(R.id.detail_more_img_back);
        LinearLayout detail_more_img_back_1 = helper.getView(R.id.detail_more_img_back_1);
        ImageView detail_more_img_1 = helper.getView(R.id.detail_more_img_1);
        ImageView detail_more_img_2 = helper.getView(R.id.detail_more_img_2);
        ImageView detail_more_img_3 = helper.getView(R.id.detail_more_img_3);
        LinearLayout detail_more_img_back_2 = helper.getView(R.id.detail_more_img_back_2);
        ImageView detail_more_img_4 = helper.getView(R.id.detail_more_img_4);
        ImageView detail_more_img_5 = helper.getView(R.id.detail_more_img_5);
        ImageView detail_more_img_6 = helper.getView(R.id.detail_more_img_6);
        LinearLayout detail_more_img_back_3 = helper.getView(R.id.detail_more_img_back_3);
        ImageView detail_more_img_7 = helper.getView(R.id.detail_more_img_7);
        ImageView detail_more_img_8 = helper.getView(R.id.detail_more_img_8);
        ImageView detail_more_img_9 = helper.getView(R.id.detail_more_img_9);

        // The video and single-image views are hidden too, so a row showing a grid does not also
        // show whatever an earlier bind left there.
        detail_video_img_back.setVisibility(View.GONE);

        detail_one_img.setVisibility(View.GONE);

        detail_two_img_back.setVisibility(View.GONE);
        detail_two_img_1.setVisibility(View.INVISIBLE);
        detail_two_img_2.setVisibility(View.INVISIBLE);

        detail_more_img_back.setVisibility(View.GONE);
        detail_more_img_back_1.setVisibility(View.GONE);
        detail_more_img_back_2.setVisibility(View.GONE);
        detail_more_img_back_3.setVisibility(View.GONE);

        detail_more_img_1.setVisibility(View.INVISIBLE);
        detail_more_img_2.setVisibility(View.INVISIBLE);
        detail_more_img_3.setVisibility(View.INVISIBLE);
        detail_more_img_4.setVisibility(View.INVISIBLE);
        detail_more_img_5.setVisibility(View.INVISIBLE);
        detail_more_img_6.setVisibility(View.INVISIBLE);
        detail_more_img_7.setVisibility(View.INVISIBLE);
        detail_more_img_8.setVisibility(View.INVISIBLE);
        detail_more_img_9.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the outer grid and its first row, then loads images at indexes 0 to 2. getImgs() must
     * hold at least three entries, because List.get throws past the end.
     */
    private void setThreeImageView(BaseViewHolder helper, DynamicBean.ListData item){
        DynamicBean.ImgData img_data_1 = item.getImgs().get(0);
        DynamicBean.ImgData img_data_2 = item.getImgs().get(1);
        DynamicBean.ImgData img_data_3 = item.getImgs().get(2);

        LinearLayout detail_more_img_back = helper.getView(R.id.detail_more_img_back);
        LinearLayout detail_more_img_back_1 = helper.getView(R.id.detail_more_img_back_1);
        ImageView detail_more_img_1 = helper.getView(R.id.detail_more_img_1);
        ImageView detail_more_img_2 = helper.getView(R.id.detail_more_img_2);
        ImageView detail_more_img_3 = helper.getView(R.id.detail_more_img_3);

        detail_more_img_back.setVisibility(View.VISIBLE);
        detail_more_img_back_1.setVisibility(View.VISIBLE);
        detail_more_img_1.setVisibility(View.VISIBLE);
        detail_more_img_2.setVisibility(View.VISIBLE);
        detail_more_img_3.setVisibility(View.VISIBLE);

        // Each load passes the view's current drawable and R.mipmap.touxiang along with the URL.
        GlideUtils.getInstance().LoadContextBitmap(mContext, img_data_1.getImg_url(), detail_more_img_1, detail_more_img_1.getDrawable(), R.mipmap.touxiang);
        GlideUtils.getInstance().LoadContextBitmap(mContext, img_data_2.getImg_url(), detail_more_img_2, detail_more_img_2.getDrawable(), R.mipmap.touxiang);
        GlideUtils.getInstance().LoadContextBitmap(mContext, img_data_3.getImg_url(), detail_more_img_3, detail_more_img_3.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * Each larger helper first calls the next smaller one. setFourImageView gets row one from
     * setThreeImageView, then opens row two and fills its first slot from index 3.
     */
    private void setFourImageView(BaseViewHolder helper, DynamicBean.ListData item){
        setThreeImageView(helper, item);
        DynamicBean.ImgData img_data_4 = item.getImgs().get(3);
        LinearLayout detail_more_img_back_2 = helper.getView(R.id.detail_more_img_back_2);
        ImageView detail_more_img_4 = helper.getView(R.id.detail_more_img_4);
        detail_more_img_back_2.setVisibility(View.VISIBLE);
        detail_more_img_4.setVisibility(View.VISIBLE);

        GlideUtils.getInstance().LoadContextBitmap(mContext, img_data_4.getImg_url(), detail_more_img_4, detail_more_img_4.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * Adds slot 5 from index 4 to row two, which setFourImageView already made visible. Slot 6
     * stays as the reset left it, INVISIBLE.
     */
    private void setFiveImageView(BaseViewHolder helper, DynamicBean.ListData item){
        setFourImageView(helper, item);
        DynamicBean.ImgData img_data_5 = item.getImgs().get(4);
        ImageView detail_more_img_5 = helper.getView(R.id.detail_more_img_5);
        detail_more_img_5.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(mContext, img_data_5.getImg_url(), detail_more_img_5, detail_more_img_5.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * Completes row two with slot 6 from index 5, so six images fill exactly two rows.
     */
    private void setSixImageView(BaseViewHolder helper, DynamicBean.ListData item){
        setFiveImageView(helper, item);
        DynamicBean.ImgData img_data_6 = item.getImgs().get(5);
        ImageView detail_more_img_6 = helper.getView(R.id.detail_more_img_6);
        detail_more_img_6.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(mContext, img_data_6.getImg_url(), detail_more_img_6, detail_more_img_6.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * Opens row three and fills its first slot from index 6. With seven images, rows one and two
     * are full and slots 8 and 9 stay INVISIBLE.
     */
    private void setSevenImageView(BaseViewHolder helper, DynamicBean.ListData item){
        setSixImageView(helper, item);
        DynamicBean.ImgData img_data_7 = item.getImgs().get(6);
        LinearLayout detail_more_img_back_3 = helper.getView(R.id.detail_more_img_back_3);
        ImageView detail_more_img_7 = helper.getView(R.id.detail_more_img_7);
        detail_more_img_back_3.setVisibility(View.VISIBLE);
        detail_more_img_7.setVisibility(View.VISIBLE);

        GlideUtils.getInstance().LoadContextBitmap(mContext, img_data_7.getImg_url(), detail_more_img_7, detail_more_img_7.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * Adds slot 8 from index 7 on top of the seven-image chain; needs at least eight entries.
     */
    private void setEeiteImageView(BaseViewHolder helper, DynamicBean.ListData item){
        setSevenImageView(helper, item);
        DynamicBean.ImgData img_data_8 = item.getImgs().get(7);
        ImageView detail_more_img_8 = helper.getView(R.id.detail_more_img_8);
        detail_more_img_8.setVisibility(View.VISIBLE);

        GlideUtils.getInstance().LoadContextBitmap(mContext, img_data_8.getImg_url(), detail_more_img_8, detail_more_img_8.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * Runs the whole chain from setThreeImageView through setEeiteImageView, then adds slot 9. All
     * three rows and all nine slots end up visible, which needs nine entries in getImgs().
     */
    private void setNineImageView(BaseViewHolder helper, DynamicBean.ListData item){
        setEeiteImageView(helper, item);
        DynamicBean.ImgData img_data_9 = item.getImgs().get(8);
        ImageView detail_more_img_9 = helper.getView(R.id.detail_more_img_9);
        detail_more_img_9.setVisibility(View.VISIBLE);

        GlideUtils.getInstance().LoadContextBitmap(mContext, img_data_9.getImg_url(), detail_more_img_9, detail_more_img_9.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * Each bind builds a new grid layout manager and a new DetailPersonAdapter over
     * personBeanList, so the grid always reflects the current list.
     */
    private void renderBaseInfo(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        RecyclerView detail_person_recycle = helper.getView(R.id.detail_person_recycle);
        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list.
        detail_person_recycle.setNestedScrollingEnabled(false);
        DetailPersonAdapter detailPersonAdapter;
        LinearLayout detail_person_root_view = helper.getView(R.id.detail_person_root_view);
        if (personBeanList != null && personBeanList.size() > 0) {
            detail_person_root_view.setVisibility(View.VISIBLE);
            // The existing layout params object is changed in place before the manager and adapter
            // are attached.
            LinearLayout.LayoutParams linear_params = (LinearLayout.LayoutParams) detail_person_recycle.getLayoutParams();
            // Up to three entries fit one grid row, so the height is pinned to 54dp. For more
            // entries the height wraps the grid content.
            if (personBeanList.size() <= 3) {
                linear_params.height = ScreenUtils.dip2px(mContext, 54);
            } else {
                linear_params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            // Three columns means entries fill rows left to right. For example, 7 entries give
            // rows of 3, 3 and 1 under the wrapped height.
            GridLayoutManager layoutManager3 = new GridLayoutManager(mContext, 3);
            layoutManager3.setOrientation(GridLayoutManager.VERTICAL);
            detail_person_recycle.setLayoutManager(layoutManager3);
            detailPersonAdapter = new DetailPersonAdapter(R.layout.item_detail_person_data, personBeanList);
            detail_person_recycle.setAdapter(detailPersonAdapter);
        } else {
            detail_person_root_view.setVisibility(View.GONE);
        }

    }

    /**
     * A null anywhere in info, data or condition shows placeholder text. An empty condition string
     * is shown as is and leaves the view blank.
     */
    private void renderCondition(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        TextView detail_condition_view = helper.getView(R.id.detail_condition_view);
        if (mDetailPersonInfo != null && mDetailPersonInfo.getData() != null && mDetailPersonInfo.getData().getCondition() != null) {
            detail_condition_view.setText(mDetailPersonInfo.getData().getCondition());
        } else {
            detail_condition_view.setText("未设置");
        }
    }

    /**
     * The group view is shown only when info, data and group are all non-null and the group id is
     * not 0. Every other case sets main_group to GONE.
     */
    private void renderGroup(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        View group1 = helper.getView(R.id.main_group);
        ImageView match_group_head = helper.getView(R.id.match_group_head);
        TextView match_group_name = helper.getView(R.id.match_group_name);
        TextView match_group_num = helper.getView(R.id.match_group_num);
        TextView match_join_group = helper.getView(R.id.match_join_group);
        if (mDetailPersonInfo != null && mDetailPersonInfo.getData() != null && mDetailPersonInfo.getData().getGroup() != null) {
            if (mDetailPersonInfo.getData().getGroup().getId() != 0) {
                group1.setVisibility(View.VISIBLE);
                AsyncBaseLogs.makeELog("显示群组信息");
                GlideUtils.getInstance().LoadContextBitmap(mContext, mDetailPersonInfo.getData().getGroup().getGroup_img(), match_group_head, R.mipmap.touxiang, R.mipmap.touxiang);
                match_group_name.setText(mDetailPersonInfo.getData().getGroup().getGroup_name());
                // The member count is joined with a fixed suffix; for example, 12 becomes "12"
                // followed by that suffix.
                match_group_num.setText(mDetailPersonInfo.getData().getGroup().getCount_member() + "人");
                // The listener is set again on every bind and replaces the one left on a recycled
                // view. It reads mDetailPersonInfo when the click happens, so after
                // setmDetailPersonInfo swaps the info, the newer group is sent.
                match_join_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reaches the callback only when AppCommon.isFastDoubleNewClick
                        // returns false for this view id with the argument 800.
                        if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                            if (iUserOrGirlDetailAdapterLisenter != null) {
                                iUserOrGirlDetailAdapterLisenter.joinGroup(mDetailPersonInfo.getData().getGroup());
                            }
                        }
                    }
                });
            } else {
                group1.setVisibility(View.GONE);
            }
        } else {
            group1.setVisibility(View.GONE);
        }
    }

    /**
     * For example, setMomentCount(3) shows the badge with the text "3", while 0 or a negative
     * count makes it INVISIBLE so it keeps its space. momentTextView is used whenever
     * momentBackView is non-null, so the two must be set together.
     */
    public void setMomentCount(int workCount) {
        this.momentCount = workCount;
        if(momentBackView!=null) {
            if (momentCount > 0) {
                momentBackView.setVisibility(View.VISIBLE);
                momentTextView.setText("" + momentCount);
            } else {
                momentBackView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public int getMomentCount() {
        return momentCount;
    }

    /**
     * Receives the GroupInfoBean held by mDetailPersonInfo at the moment the join button is
     * clicked.
     */
    public interface UserOrGirlDetailAdapterLisenter {
        public void joinGroup(GroupInfoBean detailGroup);
    }

    private Map<String, String> oneImgHeights = new HashMap<>();
    private Map<String, String> oneImgWidths = new HashMap<>();
}
