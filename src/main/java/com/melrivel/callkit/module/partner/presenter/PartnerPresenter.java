/*
 * Requests companion details for the current targetId through NetService and passes the
 * PartnerInfoBean to the registered IPartnerView. setTargetId must be called before
 * getPartnerDetail, because an empty or null id makes the request return without doing anything.
 * Failure and network-error callbacks are left empty, so the view hears nothing in those cases.
 * onDestroy cancels any request still in flight.
 */
package com.melrivel.callkit.module.partner.presenter;

import android.text.TextUtils;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.callkit.module.partner.iview.IPartnerView;
import com.melrivel.common.entity.conversation.PartnerInfoBean;

/**
 * @function 陪伴数据请求
 */

public class PartnerPresenter extends BasePresenter {

    private IPartnerView partnerView;
    private String targetId;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setIPartnerView(IPartnerView partnerView) {
        this.partnerView = partnerView;
    }

    public void getPartnerDetail() {
        if (TextUtils.isEmpty(targetId)) return;
        String type ="0";
        String id = targetId;
        // The prefix selects the type and is stripped from the id. For example, "girl_42" sends
        // type "1" with id "42", "user_42" sends type "0" with id "42", and any other id is sent
        // unchanged with type "0".
        if(id.startsWith("girl_")){
            type = "1";
        }
        if(id.startsWith("girl_") || id.startsWith("user_")){
            // Both prefixes are five characters long, so substring(5) removes exactly the prefix.
            id = id.substring(5);
        }
        try {
            requestDateNew(NetService.getInstance().getPartnerInfo(type,id), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            // The cast assumes the success payload of this request is a
                            // PartnerInfoBean.
                            PartnerInfoBean partnerInfoBean = (PartnerInfoBean) obj;
                            // The view may not be registered yet, in which case the result is
                            // dropped.
                            if (partnerView != null) {
                                partnerView.onRefreshPartnerDetail(partnerInfoBean);
                            }
                        }

                        @Override
                        public void onFaild(Object obj) {
                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
