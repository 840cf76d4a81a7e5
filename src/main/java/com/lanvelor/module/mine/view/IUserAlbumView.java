/*
 * Adds no callbacks of its own beyond those IBaseView provides.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;

public interface IUserAlbumView extends IBaseView {
}
