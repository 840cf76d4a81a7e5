/*
 * Single callback reporting that a border change succeeded, without data.
 */
package com.lanvelor.module.mine.decorate.iview;

public interface IDecorateBorderListener {

    void onSetBorderSuccess();
}
