/*
 * Binds ChatReplyActivity's five @BindView fields by looking up each id in a source view, and
 * fails if any id is missing. unbind nulls the same fields and can run only once.
 */
package com.lanvelor.module.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class ChatReplyActivity_ViewBinding implements Unbinder {
  private ChatReplyActivity target;

  public ChatReplyActivity_ViewBinding(ChatReplyActivity target) {
    // With no source given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChatReplyActivity_ViewBinding(ChatReplyActivity target, View source) {
    this.target = target;

    target.btnReply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'btnReply'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.editBack = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'editBack'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_view, "field 'editText'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatReplyActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReply = null;
    target.recyclerView = null;
    target.editBack = null;
    target.editText = null;
    target.btnCommit = null;
  }
}
