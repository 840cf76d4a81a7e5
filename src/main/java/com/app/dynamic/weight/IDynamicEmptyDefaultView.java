/*
 * Callbacks a DynamicEmptyDefaultView sends for error-area and more-button clicks.
 */
package com.app.dynamic.weight;

/**
 * 接口
 */
public interface IDynamicEmptyDefaultView {
     void onErrorClickRefresh();
     void onMoreClickBtn();
}
