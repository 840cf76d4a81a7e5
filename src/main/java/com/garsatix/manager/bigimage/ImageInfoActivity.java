/*
 * Full-screen pager over a list of image URLs, opened at a given index. initUiAndListener reads
 * the list and start index from the intent, then builds the pager and the "n/total" indicator.
 * Each page is an ImageDetailFragment created with code 0, so it loads its image, and type 1, so
 * tapping it does not close this activity. The back button and the indicator are pushed below a
 * tall status bar.
 */
package com.garsatix.manager.bigimage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.R;
import com.garsatix.manager.base.activity.BaseActivity;

import java.util.List;

public class ImageInfoActivity extends BaseActivity {

    // 显示图片
    private HackyViewPager carInfoImgPager;
    // 当前的位置
    int currentPosition;
    // 图片数据
    List<String> imgURLList;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_info_image;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                this.finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder stb) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The views must be found before getCarInfoIntent, because later steps use them once the
        // list is known.
        carInfoImgPager = findViewById(R.id.carinfo_img_viewpager);
        indicatorText = findViewById(R.id.indicator_text);
        iv_back = findViewById(R.id.iv_back);
        getCarInfoIntent();
        // finish() does not stop this method, so without this return a null list would reach the
        // pager setup.
        if (imgURLList == null) {
            return;
        }
        setCarInfoImgPager();
        setInitialView();
        // The toolbar is hidden, so when the status bar is taller than 20dp the indicator and back
        // button get it as top margin to stay below it.
        int statusHeight = DeviceUtils.getStatusBarHeight(this);
        if (statusHeight > ScreenUtils.dip2px(this, 20.0F)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorText.getLayoutParams();
            layoutParams.topMargin = statusHeight;
            indicatorText.setLayoutParams(layoutParams);
            layoutParams = (RelativeLayout.LayoutParams) iv_back.getLayoutParams();
            layoutParams.topMargin = statusHeight;
            iv_back.setLayoutParams(layoutParams);
        }
    }

    private ImageView iv_back;
    /**
     * 获取要显示的图片
     */
    private void getCarInfoIntent() {
        Intent intent = getIntent();
        imgURLList = intent.getStringArrayListExtra("imgURLList");
        // The position is 0-based and defaults to the first image; the indicator shows it plus
        // one.
        currentPosition = intent.getIntExtra("current_position", 0);
        if (imgURLList == null) {
            AsyncBaseLogs.makeLog(getClass(), "图片链接出错");
            finish();
        }
    }


    private TextView indicatorText;

    private void setInitialView() {
        // Both branches give the same text. For example, position 2 of 5 images shows "3/5", and
        // position 0 shows "1/5".
        if (currentPosition == 0) {
            indicatorText.setText("1/" + imgURLList.size());
        } else {
            indicatorText.setText((currentPosition + 1) + "/" + imgURLList.size());
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setCarInfoImgPager() {
        // Code 0 makes every page load its image on creation.
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), imgURLList, 0);
        carInfoImgPager.setAdapter(adapter);
        carInfoImgPager.setCurrentItem(currentPosition);
        carInfoImgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator and currentPosition in step with the page the user swipes
                // to.
                indicatorText.setText((position + 1) + "/" + imgURLList.size());
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Recreates fragments from their URL on demand and drops distant ones while keeping their
     * saved state, so long lists do not hold every image view at once.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> img_urls;
        public int code;

        public ImagePagerAdapter(FragmentManager fm, List<String> img_url, int code) {
            super(fm);
            this.img_urls = img_url;
            this.code = code;
        }

        @Override
        public int getCount() {
            // A null list yields an empty pager instead of failing.
            return img_urls == null ? 0 : img_urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = img_urls.get(position);
            return ImageDetailFragment.newInstance(url, code, 1);
        }
    }
}
