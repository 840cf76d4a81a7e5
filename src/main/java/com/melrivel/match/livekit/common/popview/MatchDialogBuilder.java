/*
 * Base for dialog builders that holds one public, shared data bean.
 */
package com.melrivel.match.livekit.common.popview;

import com.melrivel.match.livebean.MatchDialogBean;

public class MatchDialogBuilder {

    public MatchDialogBean matchDialogBean;

}
