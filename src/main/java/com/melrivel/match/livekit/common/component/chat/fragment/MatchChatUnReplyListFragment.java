/*
 * Shows the unreplied private chat list inside a panel with a back button. The list fragment gets
 * a private-conversation list URI and an IMatchChatModule whose only working call,
 * gotoChatConversation, forwards to the OnTitleListener; its other two calls do nothing. The
 * listener is read at each click or pick, so it may be set or cleared after the view is built.
 */
package com.melrivel.match.livekit.common.component.chat.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.chat.iview.IMatchChatModule;

import io.rong.imlib.model.Conversation;

/**
 * The room chat's panel of unreplied private chats: a title bar with a back button above the
 * list. Back and a picked chat go to the {@link OnTitleListener}.
 */
public class MatchChatUnReplyListFragment extends Fragment {

    public interface OnTitleListener {
        void onBack();

        void gotoChatConversation(String userId, String nickName, String portrait);
    }

    private OnTitleListener onTitleListener;

    public static MatchChatUnReplyListFragment newInstance() {
        return new MatchChatUnReplyListFragment();
    }

    public void setOnTitleListener(OnTitleListener onTitleListener) {
        this.onTitleListener = onTitleListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_chat_un_reply, container, false);
        view.findViewById(R.id.match_un_reply_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleListener != null) {
                    onTitleListener.onBack();
                }
            }
        });
        // Only on first creation, because after a restore the child fragment manager brings the
        // list fragment back itself, and adding another would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            MatchUnReplayListFragment listFragment = MatchUnReplayListFragment.newInstance();
            listFragment.setUri(Uri.parse("rong://" + requireContext().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .build());
            // The list calls back through this module, and only a picked chat is passed on, with
            // the user's id, nickname and portrait.
            listFragment.setiMatchChatModule(new IMatchChatModule() {
                @Override
                public void gotoChatUnReplyList() {
                }

                @Override
                public void gotoChatConversation(String userId, String nickName, String portrait) {
                    if (onTitleListener != null) {
                        onTitleListener.gotoChatConversation(userId, nickName, portrait);
                    }
                }

                @Override
                public void gotoRoom(LoveBean.LoveInfo loveInfo) {
                }
            });
            // commitAllowingStateLoss lets the add run even after state was saved; in that case
            // the add is not kept across a restore.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.match_un_reply_container, listFragment, MatchUnReplayListFragment.TAG)
                    .commitAllowingStateLoss();
        }
        return view;
    }
}
