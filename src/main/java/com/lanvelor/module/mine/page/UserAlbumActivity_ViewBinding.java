/*
 * Assigns UserAlbumActivity's album RecyclerView from the layout when constructed and clears it on
 * unbind.
 */
package com.lanvelor.module.mine.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class UserAlbumActivity_ViewBinding implements Unbinder {
  private UserAlbumActivity target;

  public UserAlbumActivity_ViewBinding(UserAlbumActivity target) {
    // Looks the view up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserAlbumActivity_ViewBinding(UserAlbumActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when album_recycler is absent or not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.album_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserAlbumActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
