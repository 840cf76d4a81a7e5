/*
 * Holds a lyric data set: its format type, fixed at construction, and its list of entries.
 */
package com.melrivel.lrcview.bean;

import java.util.List;

public class LrcData {

    public enum Type{

        Default,

        Migu;
    }

    public Type type;

    public List<LrcEntryData> entrys;

    public LrcData(Type type) {
        this.type = type;
    }
}
