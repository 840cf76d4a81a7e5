// Stand-in for PictureSelector's selection settings: what PictureSelectionModel was told, read by
// the gallery fragment that it builds.
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.ImageEngine;

public class SelectorConfig {
    // The settings of the gallery built last (the image engine can't travel in fragment arguments).
    public static SelectorConfig current = new SelectorConfig();

    public int chooseMode = SelectMimeType.ofAll();
    public int selectionMode = SelectModeConfig.MULTIPLE;
    public boolean isDirectReturnSingle;
    public String titleText;
    public ImageEngine imageEngine;
    public int maxSelectNum = 9;
    public int maxVideoSelectNum = 1;
    public int selectMaxDurationSecond;
    public int recordVideoMaxSecond;
    public boolean isGif;
    public boolean isWebp = true;
    public boolean isDisplayCamera;
    public int imageSpanCount = 4;
}
