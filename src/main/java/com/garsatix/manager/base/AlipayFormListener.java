package com.garsatix.manager.base;

/**
 * calback receives the form string on success, and failed receives the error message.
 */
public interface AlipayFormListener {
    /**
     * 返回表单参数
     *
     * @param form
     */
    void calback(String form);

    /**
     * 失败
     *
     * @param msg
     */
    void failed(String msg);
}
