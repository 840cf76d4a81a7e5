/*
 * Lists the app's permission entries from the presenter's dataList in a RecyclerView and lets the
 * user open one through the adapter's listener. The outcome comes back through one of three
 * routes: onRequestPermissionsResult for runtime requests, onActivityResult for the install
 * permission, or a fresh state reload in onResume. In each case the matching PermissionBean is
 * changed in place and the adapter is refreshed. The isCheck and isOpenNotify flags tie a tap in
 * the list to the reload and event that follow on the next resume.
 */
package com.melrivel.girlcentre.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.event.PermissionEvent;
import com.melrivel.girlcentre.R;
import com.melrivel.girlcentre.adapter.PermissionSetAdapter;
import com.melrivel.girlcentre.bean.PermissionBean;
import com.melrivel.girlcentre.iview.IPermissionView;
import com.melrivel.girlcentre.presenter.PermissionPresenter;
import com.garsatix.manager.location.imp.HLocationPermissionInfo;

public class PermissionSettingActivity extends BaseActivity<PermissionPresenter> implements IPermissionView

{
    private RecyclerView mRecyclerView;

    /**
     * Built over mPresenter.dataList itself, so a bean changed through findPermission shows up
     * after notifyDataSetChanged.
     */
    private PermissionSetAdapter mAdapter;

    /**
     * Starts true so the first onResume loads the states. It is set true again on every tap in the
     * list, so states are re-read when the user returns from the system screen.
     */
    private boolean isCheck = true;

    /**
     * Set only when the tapped entry has type "notify_permission". It makes the next qualifying
     * onResume post a PermissionEvent exactly once.
     */
    private boolean isOpenNotify = false;

    @Override
    protected int getLayoutView()
    {
        return R.layout.activity_permission_set;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder)
    {
        titleBuilder.setMiddleTitleText("权限设置").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton)
    {
        // Only the LEFT (back) button is handled; any other title button is ignored.
        switch (titleButton)
        {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The flag is cleared straight after the reload, so later resumes that did not follow a
        // tap, such as returning from background, do not query states again.
        if (isCheck)
        {
            mPresenter.getPermissionsStateList(this);
            isCheck = false;
            if (isOpenNotify)
            {
                // 通知去判断是否关闭了
                EventBusUtil.postEventByEventBus(new PermissionEvent("notify_permission"), "PermissionEvent");
                // Cleared so the event is not sent again on a later reload caused by tapping a
                // different entry.
                isOpenNotify = false;
            }

        }

    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState)
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = findViewById(R.id.p_recycler);
        mRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first row gets a 10dp gap above it. Every other row's top is set to 0
                // explicitly so the rows sit flush.
                if (parent.getChildAdapterPosition(view) == 0)
                {
                    outRect.top = ScreenUtils.dip2px(PermissionSettingActivity.this, 10);
                }
                else
                {
                    outRect.top = 0;
                }
            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);
        // mPresenter must already exist with its dataList built, because the adapter keeps that
        // list rather than a copy made here.
        mAdapter = new PermissionSetAdapter(mPresenter.dataList);
        mAdapter.setAdapterListener(new PermissionSetAdapter.PermissionSetAdapterListener()
        {
            @Override
            public void onOpenPermission(PermissionBean permissionBean)
            {
                // Arms the reload for the next onResume. isOpenNotify is also reset for every
                // non-notification entry, so a stale notification flag cannot carry over.
                isCheck = true;
                if("notify_permission".equals(permissionBean.getType()))
                {
                    isOpenNotify = true;
                }
                else
                {
                    isOpenNotify = false;
                }
                // The bean's current isOpen is passed along with its type, so the presenter sees
                // the entry's state as it was before the tap.
                mPresenter.openPermission(PermissionSettingActivity.this, permissionBean.getType(), permissionBean.isOpen());
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onRefresh()
    {
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case HLocationPermissionInfo.LOCATION_REQUSET_CODE:
                // Location is judged over every result through
                // PermissionUtils.isAllPassPermission. The storage, camera and record cases below
                // look only at the first result.
                if (PermissionUtils.isAllPassPermission(grantResults))
                {
                    // These branches only ever switch an entry on. A denial, or an empty
                    // grantResults from a cancelled request, leaves the entry as it was, and
                    // unknown request codes are ignored.
                    mPresenter.findPermission("loc_permission").setOpen(true);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case PermissionPresenter.STORE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    mPresenter.findPermission("store_permission").setOpen(true);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case PermissionPresenter.CAMERA_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    mPresenter.findPermission("camera_permission").setOpen(true);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case PermissionPresenter.RECORD_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    mPresenter.findPermission("record_permission").setOpen(true);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PermissionPresenter.INSTALL_REQUEST_CODE)
        {
            // The result code only decides whether to look again. The actual state comes from
            // getInstallPermission, so this branch can switch the entry off as well as on. A
            // missing "install_permission" bean is skipped.
            if (resultCode == RESULT_OK && mPresenter != null)
            {
                boolean isInstallPermission = mPresenter.getInstallPermission(this);
                PermissionBean permissionBean = mPresenter.findPermission("install_permission");
                if (permissionBean != null)
                {
                    permissionBean.setOpen(isInstallPermission);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
