/*
 * Callback interface of 28 void methods through which one component reports user actions on the
 * "mine" screen to an implementer. Most methods take no arguments and only signal which action
 * happened. A few pass an int, a View with its position, a MineBean or a MatchBannerInfo, so the
 * implementer can act on the item involved.
 */
package com.lanvelor.module.mine.lisenter;

import android.view.View;

import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.person.MineBean;

public interface MineTypeAdapterListener {
     void mineTypeGoMyGuard();
     void mineTypeGoDecorateCenter();
     void mineTypeGoTask();
     void mineTypeGoMyDynamic();
     void mineTypeGoDetailInfo();
     void mineTypeChangeScore(View view,int position);
     void mineTypeGotoSayHello();
     void mineTypeGoMyLevel();
     void mineTypeClickCertification(int status);
     void mineTypeUploadImage(MineBean mineBean);
     void mineTypeGotoMineDataPage();
     void mineTypeGotoEarning();
     void mineTypeGotoShare();
     void mineTypeGotoMineMyData();
     void mineTypeGotoJiangLi();
     /**
      * The int arguments of these status methods carry values agreed between caller and
      * implementer; the interface sets no range for them.
      */
     void mineTypeUpdateVideoStatus(int status);
     void mineTypeUpdateActiveVideo(int status);
     void mineTypeChangeUpdateCall(int state);
     void mineChatSetting();
     void mineTypeGotoRecharge();
     void mineTypeGotoVip();
     void mineTypeGotoBannerDetail(MatchBannerInfo matchBannerInfo);
     void mineTypeClickLoginOut();
     void mineTypeGotoRobot();
     void mineTypeGotoAudit();
     void mineTypeGotoHelpPage();
     void mineTypeGotoMorePage(int status);
     void mineTypeGotoCondition();
}
