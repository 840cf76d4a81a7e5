/*
 * Collects the switches and settings that drive home screen features. Most fields are booleans,
 * plus one link and a list of page names for the report feature. HomeMainBean carries an instance
 * of it as its data. Every accessor reads or writes the field directly, with no checks or derived
 * values.
 */
package com.melrivel.common.entity.home;

import java.util.ArrayList;
import java.util.List;

public class AppAction {
    /**
     * Every boolean here defaults to false, so a switch that is never set reads as off.
     */
    private boolean dynamic_sign;           //首页-动态付费签名开关
    private boolean quick_msg;              //首页-快捷回复开关
    private boolean intimacy_show;          //首页-亲密度展示开关
    private boolean intimacy_call;          //首页-亲密度电话开关
    /**
     * Stays null until set, so callers opening it should handle that case.
     */
    private String  commitment_url;         //陪聊出入协议
    private boolean home_accost;            //首页-搭讪展示开关
    private boolean chat_room;              //首页-语音入口展示开关
    private boolean index_nearby;           //首页-温州同城开关
    /**
     * The explicit false matches the default a boolean field gets anyway; it only makes the
     * starting value visible.
     */
    private boolean view_entry = false;     //是否须先进私聊再访问直播间(true为先进入私聊)
    private boolean index_gray;             //显示女神首页或灰度
    /**
     * This flag and report_app_pag are separate fields, and nothing here ties one to the other, so
     * callers decide how they combine.
     */
    private boolean add_all_app_list;       //是否添加举报字段是有当前列表
    /**
     * Starts as an empty list, so getReport_app_pag returns non-null by default. setReport_app_pag
     * stores the given list itself, null included, so later edits by the caller show through here.
     */
    private List<String> report_app_pag = new ArrayList<>();//举报列表页selected的页面集合
    private boolean ad_vedio;               //视频直播开关
    private boolean lottery;  //是否显示抽奖入口

    public void setAd_vedio( boolean ad_vedio) {
        this.ad_vedio = ad_vedio;
    }

    public boolean isAd_vedio() {
        return ad_vedio;
    }

    public boolean isView_entry() {
        return view_entry;
    }

    public void setView_entry( boolean view_entry ) {
        this.view_entry = view_entry;
    }

    public boolean isDynamic_sign() {
        return dynamic_sign;
    }

    public void setDynamic_sign( boolean dynamic_sign ) {
        this.dynamic_sign = dynamic_sign;
    }

    public boolean isQuick_msg() {
        return quick_msg;
    }

    public void setQuick_msg( boolean quick_msg ) {
        this.quick_msg = quick_msg;
    }

    public boolean isIntimacy_show() {
        return intimacy_show;
    }

    public void setIntimacy_show( boolean intimacy_show ) {
        this.intimacy_show = intimacy_show;
    }

    public boolean isIntimacy_call() {
        return intimacy_call;
    }

    public void setIntimacy_call( boolean intimacy_call ) {
        this.intimacy_call = intimacy_call;
    }

    public boolean isHome_accost() {
        return home_accost;
    }

    public void setHome_accost( boolean home_accost ) {
        this.home_accost = home_accost;
    }

    public boolean isChat_room() {
        return chat_room;
    }

    public void setChat_room( boolean chat_room ) {
        this.chat_room = chat_room;
    }

    public boolean isIndex_nearby() {
        return index_nearby;
    }

    public void setIndex_nearby( boolean index_nearby ) {
        this.index_nearby = index_nearby;
    }

    public void setReport_app_pag( List<String> report_app_pag ) {
        this.report_app_pag = report_app_pag;
    }

    public List<String> getReport_app_pag() {
        return report_app_pag;
    }

    public boolean isAdd_all_app_list() {
        return add_all_app_list;
    }

    public void setAdd_all_app_list( boolean add_all_app_list ) {
        this.add_all_app_list = add_all_app_list;
    }

    public boolean isIndex_gray() {
        return index_gray;
    }

    public void setIndex_gray( boolean index_gray ) {
        this.index_gray = index_gray;
    }

    public boolean isLottery() {
        return lottery;
    }

    public void setLottery( boolean lottery ) {
        this.lottery = lottery;
    }

     public String getCommitment_url() {
         return commitment_url;
     }

     public void setCommitment_url( String commitment_url ) {
         this.commitment_url = commitment_url;
     }
}
