/*
 * Builds the turntable prize list for the attached IHomeVipView and passes draw results to it.
 * requestTurnVipList parses the JSON in the json field with Gson into a TurnTableInfoBean, takes
 * the prizes from its data section and hands them to refreshList. requestResult calls onDraw
 * directly, and onDestroy cancels requests through BasePresenter.
 */
package com.lanvelor.module.home.presenter;

import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.google.gson.Gson;
import com.lanvelor.module.home.iview.IHomeVipView;
import com.garsatix.manager.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeVipPresenter extends BasePresenter<IHomeVipView> {

    private String json = "{\"msg\":\"成功\",\"code\":200,\"data\":{\"prizes\":[{\"img_url\":\"http://static.sample-cdn.example/rouletteprize/19ad044da80a4a5f8cb9bb7866617b46.png\",\"to_score\":100,\"id\":4,\"type\":2,\"prize_info\":\"100金币\",\"status\":0},{\"img_url\":\"http://static.sample-cdn.example/rouletteprize/f0a787b42c7844e5b940b19bfa1b7f19.png\",\"to_score\":1000,\"id\":3,\"type\":3,\"prize_info\":\"5折年会员\",\"status\":0},{\"img_url\":\"http://static.sample-cdn.example/rouletteprize/7d276beb257e47b29e69206511462b62.png\",\"to_score\":20,\"id\":1,\"type\":1,\"prize_info\":\"1张体验卡\",\"status\":0},{\"img_url\":\"http://static.sample-cdn.example/rouletteprize/beed3ab9c4064020965502b54482ba29.png\",\"to_score\":1800,\"id\":2,\"type\":3,\"prize_info\":\"9折会员\",\"status\":0},{\"img_url\":\"http://static.sample-cdn.example/rouletteprize/8ca29058641d4b03ab3399898 2022-08-19 15:43:21.662 10296-15108/com.melrivel.sleep E/sleep: 4e97004.png\",\"to_score\":50,\"id\":6,\"type\":2,\"prize_info\":\"50金币\",\"status\":0},{\"img_url\":\"http://static.sample-cdn.example/rouletteprize/d23255fa6d154f668e3943e9428c6435.png\",\"to_score\":1314,\"id\":7,\"type\":3,\"prize_info\":\"1天会员\",\"status\":0}]},\"serverTime\":1660896902165}";

    /**
     * Does nothing when no view is attached, so a call after detach neither parses nor calls back.
     */
    public void requestTurnVipList(){
        if(iView != null){
            List<TurnTableInfoBean.PrizeInfo> list = new ArrayList<>();
            Gson gson = new Gson();
            TurnTableInfoBean turnTableInfoBean = gson.fromJson(json, TurnTableInfoBean.class);
            TurnTableInfoBean.TableInfoBean data = turnTableInfoBean.getData();
            // The list given to refreshList is the parsed prizes list itself, in JSON order; its
            // size is logged first.
            list = data.getPrizes();
            AsyncBaseLogs.makeELog(getClass(), "requestTurnVipList :" + list.size());
            iView.refreshList(list);
        }
    }

    public void requestResult(){
        // Always passes the fixed value 6 to the view's onDraw, whatever the prize list holds.
        iView.onDraw(6);
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
