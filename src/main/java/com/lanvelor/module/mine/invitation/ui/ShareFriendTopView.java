/*
 * Header view for the invite-friends earnings screen. It inflates its own layout into itself,
 * caches the child views, and sends taps on the commit button and on the account row to an
 * optional listener. The host pushes state in through setAccountInfo, setEarnInfo and
 * refreshBalance. The commit handler reads the stored account, name and pending-review count at
 * tap time, so those setters decide what a tap does.
 */
package com.lanvelor.module.mine.invitation.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;

public class ShareFriendTopView extends LinearLayout {

  private RelativeLayout topView;
  private TextView balanceTaxText;
  private LinearLayout setAccount;
  private TextView inviteNumView;
  private TextView earnTipView;
  private TextView commitBtn;
  /**
   * These start as empty strings so the length checks in the commit handler work before
   * setAccountInfo runs; setAccountInfo must not pass null, since the handler calls length() on
   * both.
   */
  private String acount = "";
  private String name = "";

  /**
   * The listener is optional, and every call site checks it for null, so taps that would reach it
   * do nothing while it is unset.
   */
  private EarningTopViewLisenter iEarningTopViewLisenter;

  public void setEarningTopViewLisenter(EarningTopViewLisenter iEarningTopViewLisenter) {
    this.iEarningTopViewLisenter = iEarningTopViewLisenter;
  }

  /**
   * Both callbacks get the currently stored account and name, which may still be empty strings.
   */
  public interface EarningTopViewLisenter {
    void onChangeAccount(String acount, String name);
    void onCommit(String acount, String name);
  }

  public ShareFriendTopView(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.share_friend_top_layout, this);
    initUI();
  }

  public ShareFriendTopView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.share_friend_top_layout, this);
    initUI();
  }

  /**
   * This must run after inflation, because findViewById searches the children just inflated into
   * this view.
   */
  private void initUI() {
    topView = (RelativeLayout) findViewById(R.id.earning_top_view);
    balanceTaxText = (TextView) findViewById(R.id.wallet_balance_tax);
    setAccount = (LinearLayout) findViewById(R.id.wallet_set_account);
    commitBtn = (TextView) findViewById(R.id.btn_commit);
    inviteNumView = (TextView) findViewById(R.id.tv_invite_num);
    earnTipView = (TextView) findViewById(R.id.tv_earn_tip);
    initAction();
  }

  private void initAction() {
    commitBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Example: account "a", name "b" and mUnauthNum 1 give the toast and no callback;
        // mUnauthNum 0 calls onCommit; an empty account or name goes to onChangeAccount instead.
        if (acount.length() > 0 && name.length() > 0) {
          if(mUnauthNum > 0){
            ToastUtil.showToast("还有待审核的提现");
            return;
          }
          if (iEarningTopViewLisenter != null) {
            iEarningTopViewLisenter.onCommit(acount, name);
          }
        } else if (iEarningTopViewLisenter != null) {
          iEarningTopViewLisenter.onChangeAccount(acount, name);
        }
      }
    });

    setAccount.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (iEarningTopViewLisenter != null) {
          iEarningTopViewLisenter.onChangeAccount(acount, name);
        }
      }
    });
  }

  /**
   * Holds the count of withdrawals awaiting review, set only by setEarnInfo; any positive value
   * blocks commit.
   */
  private int mUnauthNum = 0;

  public void setEarnInfo(int inviteNum, int unauthNum) {
    inviteNumView.setText("共邀请到" + inviteNum + "位好友");
    mUnauthNum = unauthNum;
    // Zero pending shows the fixed withdrawal hint, and any other count is shown in the text
    // instead.
    if(mUnauthNum == 0){
      earnTipView.setText("满1元提现，提现后审核大约5小时完成");
    }else{
      earnTipView.setText(mUnauthNum+"笔提现待审核");
    }

  }

  /**
   * This only stores the values for later clicks; nothing on screen changes.
   */
  public void setAccountInfo(String acount, String name) {
    this.acount = acount;
    this.name = name;
  }

  public void refreshBalance(String balanceTax) {
    balanceTaxText.setText(balanceTax);
  }
}
