/*
 * Callbacks telling a listener to show or hide the letter view.
 */
package com.melrivel.callkit.module.letter.iview;

public interface ILoveLetterModuleListener {

    void onShowLetterView();

    void onHiddenLetterView();

}
