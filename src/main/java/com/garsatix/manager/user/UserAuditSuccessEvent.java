/*
 * Stateless marker event whose only member is a tag naming it.
 */
package com.garsatix.manager.user;

/**
 * 用户认证成功事件<br/>
 */
public class UserAuditSuccessEvent {

    public static final String TAG = "UserAuditSuccessEvent";
}
