/*
 * Runs the love-letter design screen: a preview of the chosen template's image and text, a
 * two-page pager for choosing a template and writing text, the balance, and send and recharge
 * buttons. The select page reports a template, and the preview shows its background plus its
 * remark when nothing has been typed. The edit page reports typed text into the preview and
 * selfInput. Sending writes that text into the template's remark and hands the template to the
 * host's listener. The host sets the listener and may call onRefreshBalance and closeKey.
 */
package com.melrivel.callkit.module.letter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.letter.fragment.sub.LoveSubEditFragment;
import com.melrivel.callkit.module.letter.fragment.sub.LoveSubSelectFragment;
import com.melrivel.common.entity.conversation.LoveLetterInfo;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class LoveDesignFragment extends BaseFragment {

    private ImageView letter_img;
    private TextView letter_text;
    private View selectBtn;
    private View editBtn;
    private ViewPager letter_pager;
    private LinearLayout ll_bottom;

    private TextView letter_balance;
    private View letter_send;
    private TextView rechargeBtn;

    private LoveSubSelectFragment selectFragment;
    private LoveSubEditFragment editFragment;
    private FragmentPagerAdapter adapter;

    /**
     * Set by the host, and while it is null the send and recharge clicks do nothing.
     */
    private OnLetterSendListener listener;

    /**
     * Filled once by initFragment and read live by the pager adapter. The order fixes page 0 as
     * select and page 1 as edit, which the two tab buttons and setTabView rely on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    /**
     * Each template's own remark, kept from before the first send that wrote typed text onto it.
     */
    private Map<LoveLetterInfo, String> templateRemarks = new IdentityHashMap<>();

    /**
     * Latest text from the edit page. When empty, the template's own remark is used.
     */
    private String selfInput = "";

    public void setOnLetterSendListener(OnLetterSendListener listener) {
        this.listener = listener;
    }

    public static LoveDesignFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putSerializable("tag", tag);
        LoveDesignFragment fragment = new LoveDesignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_love_design;
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {
        letter_img = view.findViewById(R.id.letter_img);
        letter_text = view.findViewById(R.id.letter_text);
        selectBtn = view.findViewById(R.id.btn_select);
        editBtn = view.findViewById(R.id.btn_edit);
        letter_pager = view.findViewById(R.id.letter_pager);
        letter_balance = view.findViewById(R.id.letter_balance);
        letter_send = view.findViewById(R.id.letter_send);
        rechargeBtn = view.findViewById(R.id.letter_recharge);
        ll_bottom = view.findViewById(R.id.ll_bottom);

        // Read once here, and onRefreshBalance re-reads it later.
        letter_balance.setText("余额:"+ UserStorage.getInstance().getBlance() + "金币");

        letter_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && selectFragment != null){
                    LoveLetterInfo info = selectFragment.getSelectLetter();

                    // Text made only of spaces is refused. For example, "  " has length 2 but
                    // trims to empty, so a toast shows and nothing is sent. Empty text passes and
                    // falls back to the template's remark.
                    if (selfInput != null && selfInput.length() > 0 && TextUtils.isEmpty(selfInput.trim())){
                        ToastUtil.showToast("情书内容不能为空");
                        return;
                    }

                    if (info != null){
                        // The original remark is saved only on this template's first send. For
                        // example, with remark R, sending "hi" stores R and sets "hi". Clearing
                        // the text and sending again sets R back.
                        if (!templateRemarks.containsKey(info)){
                            templateRemarks.put(info, info.getLetter().getRemark());
                        }
                        info.getLetter().setRemark(TextUtils.isEmpty(selfInput) ? templateRemarks.get(info) : selfInput);
                        // The listener receives the same template object, now with its remark
                        // changed.
                        listener.onSendClick(info);
                    }else{
                        ToastUtil.showToast("请选择要赠送的情书");
                    }
                }
            }
        });

        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both tab buttons are ignored until the pager has pages.
                if (letter_pager.getAdapter() != null && letter_pager.getAdapter().getCount() > 0){
                    letter_pager.setCurrentItem(0);
                }
            }
        });

        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (letter_pager.getAdapter() != null && letter_pager.getAdapter().getCount() > 0){
                    letter_pager.setCurrentItem(1);
                }
            }
        });

        rechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onRechargeClick();
                }
            }
        });

        // This must follow the lookups above because it resizes ll_bottom and letter_pager.
        // initFragment must precede initPager because the adapter reads fragments.
        autoScreen();

        initFragment();
        initPager();
    }

    /**
     * Scales the bottom area down on screens narrower than 363dp of usable width and leaves the
     * layout's sizes unchanged otherwise. For example, at 2 px per dp, 696px usable gives scale
     * 696 / 726 ≈ 0.9587. The bottom area then gets width 696 and height (int)(532 × 0.9587) =
     * 510, and the pager gets (int)(300 × 0.9587) = 287.
     */
    private void autoScreen() {
        int width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 12);
        double scale = 1.0;
        boolean normal = true;
        if (width < ScreenUtils.dip2px(getContext(), 363)){
            //屏幕部分手机宽度没到达标准则等比例缩小
            scale = (double) width / ScreenUtils.dip2px(getContext(), 363);
            normal = false;
        }

        //设置正常，则不处理
        if (normal == false){
            AsyncBaseLogs.makeELog("重置背景");
            // The casts require both views to sit directly inside a LinearLayout, or they throw
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom.getLayoutParams();
            params.width = width;
            params.height = (int) (ScreenUtils.dip2px(getContext(), 266) * scale);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) letter_pager.getLayoutParams();
            params2.height = (int) (ScreenUtils.dip2px(getContext(),150) * scale);

        }
    }

    private void initFragment() {
        // The null and isEmpty checks let a repeated call reuse the existing child fragments
        // instead of adding them twice.
        if (selectFragment == null){
            selectFragment = new LoveSubSelectFragment();
            selectFragment.setOnSelectedListener(new LoveSubSelectFragment.OnSelectedListener() {
                @Override
                public void onSelected(LoveLetterInfo info) {
                    //如果编辑框中没有值
                    if (TextUtils.isEmpty(selfInput)){
                        // The saved copy is preferred because an earlier send may have overwritten
                        // this template's remark with typed text.
                        letter_text.setText(templateRemarks.containsKey(info) ? templateRemarks.get(info) : info.getLetter().getRemark());
                    }
                    GlideUtils.getInstance().LoadContextBitmap(getContext(), info.getLetter().getBg_img_url(), letter_img, R.mipmap.image_default, R.mipmap.image_default);
                }
            });
        }

        if (editFragment == null){
            editFragment = new LoveSubEditFragment();
            editFragment.setOnTextChangeListener(new LoveSubEditFragment.OnTextChangeListener() {
                @Override
                public void onChangeText(String text) {
                    // Clearing the text leaves the preview blank until a template is selected
                    // again.
                    letter_text.setText(text);
                    selfInput = text;
                }
            });
        }

        if (fragments.isEmpty()){
            fragments.add(selectFragment);
            fragments.add(editFragment);
        }
    }

    private void initPager() {

        // The anonymous adapter reads fragments on each call, and the child manager makes the
        // pages children of this fragment.
        adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        // Both pages stay attached, so the typed text and the selection survive switching tabs.
        letter_pager.setOffscreenPageLimit(2);
        letter_pager.setAdapter(adapter);
        letter_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setTabView();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setTabView() {
        // Page 0 highlights the select button, and any other page highlights the edit button.
        if (letter_pager.getCurrentItem() == 0){
            selectBtn.setBackgroundResource(R.mipmap.ic_love_select_s);
            editBtn.setBackgroundResource(R.mipmap.ic_love_edit_n);
        }else{
            selectBtn.setBackgroundResource(R.mipmap.ic_love_select_n);
            editBtn.setBackgroundResource(R.mipmap.ic_love_edit_s);
        }
    }

    public interface OnLetterSendListener{
        /**
         * The template arrives with its remark already set to the text to send.
         */
        void onSendClick(LoveLetterInfo iLoveLetterInfo);
        void onRechargeClick();
    }

    public void onRefreshBalance() {
        // The null check lets the host call this before the view has been set up.
        if (letter_balance != null){
            AsyncBaseLogs.makeELog(getClass(), "刷新余额");
            letter_balance.setText("余额:"+UserStorage.getInstance().getBlance() + "金币");
        }
    }

    public void closeKey(){
        // Does nothing until initFragment has created the edit page.
        if (editFragment != null){
            editFragment.closeKey();
        }
    }
}
