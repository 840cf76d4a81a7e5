/*
 * Callback contract for the main earnings screen, called by EarningPresenter once a request
 * succeeds, with wallet summaries, wallet state, paged history, withdrawal results, payout account
 * details and exchange results. Two state callbacks take the same bean type, so the view can tell
 * which request answered.
 */
package com.lanvelor.module.mine.wallet.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.CoreHistoryBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.entity.person.WalletStateBean;
import com.melrivel.common.entity.person.WithDrawBean;

import java.util.List;

public interface IEarningView extends IBaseView {
    void onRefreshWalletData(WalletListBean walletListBean);

    void onReFetchWalletState(WalletStateBean walletStateBean);

    void onRefreshWalletState(WalletStateBean walletStateBean);

    void onRefreshWalletListData(List<CoreHistoryBean> list, Boolean isLastPage, int pageSize);

    void onRefreshWithDraw(WithDrawBean withDrawBean);

    void onRefreshAccountAndName(String acount, String name);

    void onAccountAndNameInfo(String acount, String name);

    void onExchangeSuccess(int balance);
}
