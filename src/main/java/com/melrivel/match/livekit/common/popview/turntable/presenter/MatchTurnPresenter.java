/*
 * Drives the turntable popup: fecthTurnInfo loads the wheel configuration and reward performs a
 * draw of a given count. Both go through the inherited requestData with an anonymous callback
 * whose outcome goes to the IMatchTurnView passed at construction. Loaded info is also pushed into
 * the shared TurnStorage singleton, saved to app preferences and used to queue prize-image
 * downloads before the view is refreshed.
 */
package com.melrivel.match.livekit.common.popview.turntable.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.mediator.centercall.turntable.TurnStorage;
import com.garsatix.mediator.centercall.turntable.down.TurnDownQueue;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.match.livekit.common.component.LiveBaseComponentPresenter;
import com.melrivel.match.livekit.common.popview.turntable.iview.IMatchTurnView;

public class MatchTurnPresenter extends LiveBaseComponentPresenter {
    private IMatchTurnView iMatchTurnView;

    public MatchTurnPresenter(IMatchTurnView turnView) {
        this.iMatchTurnView = turnView;
    }

    public void fecthTurnInfo(){
        try {
            requestData(NetService.getInstance().getRouletteInfo(), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    TurnTableInfoBean infoBean = (TurnTableInfoBean)result;

                    // Storage and the persisted copy under sp_turn_object are updated before the
                    // view callback, and even when no view is attached.
                    TurnStorage.getInstance().updateTurnInfo(infoBean);

                    AppSPUtils.putObject("sp_turn_object", infoBean);

                    if (infoBean.getData() != null&& infoBean.getData().getPrizes().size()>0){
                        for (int i = 0 ;i<infoBean.getData().getPrizes().size(); i++){
                            //下载奖品图片
                            TurnTableInfoBean.PrizeInfo info = infoBean.getData().getPrizes().get(i);
                            // Each prize image is queued with the prize id as its task key, so
                            // prize id 7 becomes key "7".
                            TurnDownQueue.getInstance().addDownTask(String.valueOf(info.getId()),info.getImg_url());
                        }
                    }
                    if (iMatchTurnView!= null)
                        iMatchTurnView.onRefreshInfo(infoBean);

                }

                @Override
                public void onFaild(Object result) {
                    BaseBean bean = (BaseBean) result;
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }

    public void reward( final int count ){
        try{
            requestData(NetService.getInstance().rouletteReward(count), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    TurnResultBean bean = (TurnResultBean) result;
                    // The count captured from the call is passed back with the result.
                    iMatchTurnView.onDrawResult(bean,count);
                }

                @Override
                public void onFaild(Object result) {
                    BaseBean bean = (BaseBean) result;

                    // Code 20720 is the only failure routed to onDrawLimit; the payload is then
                    // read as a TurnResultBean, whose txt01 and txt02 become the limit title and
                    // rule.
                    if (bean.getCode() == 20720){
                        TurnResultBean resultBean = (TurnResultBean) result;
                        iMatchTurnView.onDrawLimit(resultBean.getData().getTxt01(),resultBean.getData().getTxt02());

                    }else {
                        // Other server failures are both toasted here and forwarded to the view
                        // with the same message.
                        ToastUtil.showToast(bean.getMsg());
                        iMatchTurnView.onDrawFail(bean.getMsg());
                    }


                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    // Network errors, and signing failures below, report the fixed string -1004
                    // instead of a server message.
                    iMatchTurnView.onDrawFail("-1004");
                }
            });
        }catch (OpensnsException e){
            iMatchTurnView.onDrawFail("-1004");
            e.printStackTrace();
        }
    }
}
