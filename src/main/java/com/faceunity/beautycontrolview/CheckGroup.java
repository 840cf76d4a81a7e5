/*
 * The group tracks at most one checked child by id, through a single listener shared by every
 * direct CompoundButton child. When a child is checked, the previous one is unchecked silently and
 * the new id is reported; when the current child is unchecked, View.NO_ID is reported. Hierarchy
 * callbacks attach and detach that listener as children come and go, and mProtectFromCheckedChange
 * blocks the echo of the group's own setChecked calls.
 */
package com.faceunity.beautycontrolview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * 一组可勾选按钮 (子 View 为 CompoundButton): 最多一个被选中, 选中的再点一次可取消 (checkedId 为 View.NO_ID)
 */
public class CheckGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckGroup group, int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtectFromCheckedChange) {
                return;
            }
            int id = buttonView.getId();
            if (isChecked) {
                // The old button is unchecked under the protect flag, so the group listener hears
                // only the new id and never an interim NO_ID.
                if (mCheckedId != View.NO_ID && mCheckedId != id) {
                    setCheckedStateForView(mCheckedId, false);
                }
                setCheckedId(id);
            } else if (mCheckedId == id) {
                setCheckedId(View.NO_ID);
            }
        }
    };

    public CheckGroup(Context context) {
        this(context, null);
    }

    public CheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (parent == CheckGroup.this && child instanceof CompoundButton) {
                    if (child.getId() == View.NO_ID) {
                        // A generated id keeps findViewById and the stored id pointing at this
                        // child.
                        child.setId(View.generateViewId());
                    }
                    CompoundButton button = (CompoundButton) child;
                    button.setOnCheckedChangeListener(mChildListener);
                    if (button.isChecked()) {
                        // A child added while already checked counts as if it had just been
                        // checked, which unchecks any current one.
                        mChildListener.onCheckedChanged(button, true);
                    }
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (parent == CheckGroup.this && child instanceof CompoundButton) {
                    ((CompoundButton) child).setOnCheckedChangeListener(null);
                    if (child.getId() == mCheckedId) {
                        // The stored id is cleared without telling the group listener.
                        mCheckedId = View.NO_ID;
                    }
                }
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView instanceof CompoundButton) {
            // The flag is set around setChecked so that mChildListener ignores the callback this
            // call fires.
            mProtectFromCheckedChange = true;
            ((CompoundButton) checkedView).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }
}
