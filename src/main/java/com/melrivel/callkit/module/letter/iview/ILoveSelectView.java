/*
 * View contract that receives the fetched list of letters to choose from.
 */
package com.melrivel.callkit.module.letter.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.conversation.LoveLetterInfo;

import java.util.List;

public interface ILoveSelectView extends IBaseView {

    void onRefreshLetter(List<LoveLetterInfo> letters);

}
