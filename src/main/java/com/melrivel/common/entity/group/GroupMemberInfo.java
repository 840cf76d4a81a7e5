/*
 * Entry for one group member, split into three optional blocks. Blackinfo holds group and join
 * ids, Detail holds the person's profile fields, and Memberinfo holds member ids. Alongside them
 * sits a selected flag which, unlike the rest, has a setter, so a list can mark entries in place.
 */
package com.melrivel.common.entity.group;

public class GroupMemberInfo {
    /**
     * Any of the three blocks may be null when the payload leaves it out, so check each block
     * before reading the ids inside it.
     */
    private Blackinfo blackinfo;
    private Detail detail;
    private Memberinfo memberinfo;
    /**
     * Starts false and changes only through setSelected().
     */
    private boolean selected;

    public Blackinfo getBlackinfo() {
        return blackinfo;
    }

    public Detail getDetail() {
        return detail;
    }

    public Memberinfo getMemberinfo() {
        return memberinfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class Blackinfo {
        private int group_id;
        private int join_id;
        private int join_type;

        public int getGroup_id() {
            return group_id;
        }

        public int getJoin_id() {
            return join_id;
        }

        public int getJoin_type() {
            return join_type;
        }
    }

    public static class Detail {
        private int age;
        private String headimg;
        private int id;
        private String info;
        /**
         * join_type appears in Blackinfo, Detail and Memberinfo alike; each getter reads its own
         * copy and nothing keeps the three equal.
         */
        private int join_type;
        private String name;
        private String region;

        public int getAge() {
            return age;
        }

        public String getHeadimg() {
            return headimg;
        }

        public int getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public int getJoin_type() {
            return join_type;
        }

        public String getName() {
            return name;
        }

        public String getRegion() {
            return region;
        }
    }

    public static class Memberinfo {
        private int id;
        private int join_id;
        private int join_type;

        public int getId() {
            return id;
        }

        public int getJoin_id() {
            return join_id;
        }

        public int getJoin_type() {
            return join_type;
        }
    }
}
