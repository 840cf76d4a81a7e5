/*
 * String action codes for each step of a one-to-one call (cancel, timeout, reject, accept, hang
 * up, busy, dialing, received), kept as constants so the call code shares one spelling.
 */
package com.melrivel.calllib.adapter.cmd;

public interface CallMessageCmd {

     /**
     * 系统公用命令
     */
    public interface CallSingleCallCmd{
        //呼叫发起者取消呼叫
        String VIDEO_CALL_ACTION_SPONSOR_CANCEL="im_call_cancel";
        //呼叫超时
        String VIDEO_CALL_ACTION_SPONSOR_TIMEOUT="im_call_time_out";
        //拒绝通话
        String VIDEO_CALL_ACTION_REJECT="im_call_reject";
        //接受通话
        String VIDEO_CALL_ACTION_ACCEPT="im_call_accept";
        //挂断通话
        String VIDEO_CALL_ACTION_HANGUP="im_call_hangup";
        //忙线
        String VIDEO_CALL_ACTION_LINE_BUSY="im_call_Busy";
        //呼叫中
        String VIDEO_CALL_ACTION_DIALING="im_call_ing";
        /**
         * Values are case-sensitive strings, and the busy code above mixes case, so it must be
         * matched exactly.
         */
        String VIDEO_CALL_ACTION_UNKNOWN="im_unknown";

        //收到通话
       String  VIDEO_CALL_RECEIVED="im_received_call";
    }


}
