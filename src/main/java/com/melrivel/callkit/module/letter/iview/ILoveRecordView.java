/*
 * View contract for the letter history screen: receives the history list on success, or a message
 * on failure.
 */
package com.melrivel.callkit.module.letter.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.conversation.LoveLetterHistory;

import java.util.List;

public interface ILoveRecordView extends IBaseView {

    void onRefreshLetter(List<LoveLetterHistory> letters);

    void onRefreshFail(String msg);

}
