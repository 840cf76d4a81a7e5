/*
 * Callback contract for page appearance, start, ad clicks, ad shows and close.
 */
package com.melrivel.pangle.imp;

public interface TTVideoListener {
    void onPageChange(String pageId , boolean appear);
    void onPageStart();
    void onAdClick(String pageId);
    void onAdShow(String pageId);
    void onClose();
}
