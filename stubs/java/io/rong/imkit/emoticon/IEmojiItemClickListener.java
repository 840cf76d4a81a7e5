// Stand-in for the IM kit's emoji board callback (io.rong.imkit.emoticon.IEmojiItemClickListener).
package io.rong.imkit.emoticon;

public interface IEmojiItemClickListener {
    void onEmojiClick(String emoji);

    void onDeleteClick();
}
