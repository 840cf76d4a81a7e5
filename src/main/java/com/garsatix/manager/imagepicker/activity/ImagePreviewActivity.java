/*
 * A swipeable full-screen preview of the current album's items, taken from the shared
 * AndroidImagePicker. A checkbox adds or removes the shown item from the shared selection. It
 * registers as a selection listener in onCreate and unregisters in onDestroy, so the OK label
 * follows every count change. OK commits the shared selection and returns RESULT_OK. Back finishes
 * without calling setResult.
 */
package com.garsatix.manager.imagepicker.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garsatix.manager.R;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.imagepicker.presenter.GlideImagePresenter;
import com.garsatix.manager.imagepicker.presenter.ImagePresenter;

import java.util.List;

/**
 * 多选时预览当前相册的图片 (extra "key_pic_selected" 为起始位置), 可勾选/取消; 完成时返回 RESULT_OK
 */
public class ImagePreviewActivity extends AppCompatActivity implements AndroidImagePicker.OnImageSelectedListener {
    /**
     * The shared singleton, so selections made here are visible to the calling screen after
     * finish.
     */
    private final AndroidImagePicker mPicker = AndroidImagePicker.getInstance();
    private final ImagePresenter mImagePresenter = new GlideImagePresenter();
    private List<ImageItem> mImages;
    private CheckBox mCbSelected;
    private TextView mBtnOk;
    private int mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_manager);
        // The live list of the current set. It is empty when no sets were loaded, which gives a
        // pager with no pages.
        mImages = mPicker.getImageItemsOfCurrentImageSet();
        // The start position. Out-of-range values are tolerated by the bounds checks below.
        mCurrent = getIntent().getIntExtra("key_pic_selected", 0);
        mCbSelected = findViewById(R.id.cb_preview_select);
        mBtnOk = findViewById(R.id.btn_preview_ok);
        ViewPager viewPager = findViewById(R.id.vp_preview);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                ImageItem item = mImages.get(position);
                // Loading goes through the presenter for each page. ViewPager keeps only nearby
                // pages alive and hands the rest to destroyItem.
                mImagePresenter.onPresentImage(imageView, item.getPath(), item.getUri(), item.getType());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // mCurrent has to follow the visible page so that the checkbox state and its
                // clicks act on the item on screen.
                mCurrent = position;
                showCurrent();
            }
        });
        // Jumps without animation. If the extra is out of range, mCurrent keeps that value and
        // checkbox clicks are ignored until a page change replaces it.
        if (mCurrent >= 0 && mCurrent < mImages.size()) {
            viewPager.setCurrentItem(mCurrent, false);
        }
        mCbSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrent < 0 || mCurrent >= mImages.size()) {
                    return;
                }
                ImageItem item = mImages.get(mCurrent);
                // By the time onClick runs, isChecked already reflects the new state.
                if (mCbSelected.isChecked()) {
                    // The limit is enforced here by undoing the tick. With a limit of 9 and 9
                    // items already selected, a tenth tick is reverted and nothing is added.
                    if (mPicker.getSelectedImages().size() >= mPicker.getSelectLimit()) {
                        mCbSelected.setChecked(false);
                        return;
                    }
                    mPicker.addSelectedImageItem(item);
                } else {
                    // Deletion also matches by path, so a stored copy with the same path is the
                    // one removed.
                    mPicker.deleteSelectedImageItem(item);
                }
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This passes the selection list itself, so the picker keeps it unchanged and only
                // refreshes its cached count.
                mPicker.notifyOnImagePickComplete(mPicker.getSelectedImages());
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.btn_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registers before the first refresh so that later changes reach onImageSelected.
        mPicker.addOnImageSelectedListener(this);
        showCurrent();
        // Registering does not fire a callback, so this manual call paints the button for any
        // selection carried in from the grid.
        onImageSelected(mPicker.getSelectedImages().size(), mPicker.getSelectLimit());
    }

    private void showCurrent() {
        if (mCurrent >= 0 && mCurrent < mImages.size()) {
            mCbSelected.setChecked(mPicker.isSelect(mCurrent, mImages.get(mCurrent)));
        }
    }

    @Override
    public void onImageSelected(int selectCount, int selectLimit) {
        // With zero items selected, OK is disabled and shows the plain label. Otherwise, for
        // example, 3 of 9 is formatted through select_complete.
        if (selectCount > 0) {
            mBtnOk.setText(getString(R.string.select_complete, selectCount, selectLimit));
            mBtnOk.setEnabled(true);
        } else {
            mBtnOk.setText(getString(R.string.complete));
            mBtnOk.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the singleton stops calling into this activity once it is destroyed.
        mPicker.removeOnImageItemSelectedListener(this);
        super.onDestroy();
    }
}
