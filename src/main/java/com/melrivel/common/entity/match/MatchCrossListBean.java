/*
 * Holds two lists of MatchCrossInfo, link_room and linked_room, inside a nested Data object, which
 * is the outer bean's only field of its own.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchCrossInfo;

import java.util.ArrayList;
import java.util.List;

public class MatchCrossListBean extends BaseBean{
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so creating one outside MatchCrossListBean needs an
     * enclosing instance, as in bean.new Data().
     */
    public class Data{
        /**
         * Both lists start empty, so the getters of a fresh Data return non-null lists until a
         * setter stores null. The getters return the stored list itself, so changes made through
         * them change this object.
         */
        private List<MatchCrossInfo> link_room = new ArrayList<>();
        private List<MatchCrossInfo> linked_room = new ArrayList<>();

        public List<MatchCrossInfo> getLink_room() {
            return link_room;
        }

        public void setLink_room(List<MatchCrossInfo> link_room) {
            this.link_room = link_room;
        }

        public List<MatchCrossInfo> getLinked_room() {
            return linked_room;
        }

        public void setLinked_room(List<MatchCrossInfo> linked_room) {
            this.linked_room = linked_room;
        }
    }
}
