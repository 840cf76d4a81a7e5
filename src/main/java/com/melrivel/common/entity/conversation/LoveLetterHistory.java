/*
 * Records one love-letter history entry: a message, a creation time string, the LoveLetter itself,
 * and the sender and recipient as MatchNewUserBean objects.
 */
package com.melrivel.common.entity.conversation;

import com.melrivel.common.entity.match.info.MatchNewUserBean;

/**
 * Unlike the response beans beside it, it does not extend BaseBean, so it carries only these five
 * fields.
 */
public class LoveLetterHistory {
    private String msg;
    private String create_time;
    private LoveLetter letter;
    private MatchNewUserBean from;
    private MatchNewUserBean to;

    public String  getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public LoveLetter getLetter() {
        return letter;
    }

    public void setLetter(LoveLetter letter) {
        this.letter = letter;
    }

    public MatchNewUserBean getFrom() {
        return from;
    }

    public void setFrom(MatchNewUserBean from) {
        this.from = from;
    }

    public MatchNewUserBean getTo() {
        return to;
    }

    public void setTo(MatchNewUserBean to) {
        this.to = to;
    }
}
