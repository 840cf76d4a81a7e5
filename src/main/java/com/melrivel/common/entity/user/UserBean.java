/*
 * Mutable account record with balance, tokens, head image, id, a pay flag, a status and a
 * username. It is not a BaseBean, so it carries no response envelope. balance, headImg, pay,
 * status, userToken and username have setters, so callers can update a held instance in place.
 * girlToken and id have none and keep whatever value the instance was built or filled with.
 */
package com.melrivel.common.entity.user;

public class UserBean {
    /**
     * balance is an int here, while WithDrawBean reports its balance as a float and at_balance as
     * a double.
     */
    private int balance;
    private String girlToken;
    private String headImg;
    private int id;
    /**
     * pay is a plain flag changed through setPay; a new instance starts false.
     */
    private boolean pay;
    private int status;
    private String userToken;
    private String username;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getGirlToken() {
        return girlToken;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getId() {
        return id;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
