/*
 * Record naming a girl by id and name and a user by user_name and user_info, with guard, lover and
 * level data plus decoration: an avatar border and an entry animation. The nested types are plain
 * read-only holders. The outer class lets callers replace the border, guard, lover, girl name,
 * girl id and the hiddenGuard flag. hasGuardUser() is the one derived check, answering whether a
 * guard with a usable live user id is attached.
 */
package com.melrivel.common.entity.match.info;

public class MatchGuardBean {
    private AvaterBorder avatar_border;
    private EnterAnimation enter_svga;
    private int girl_id;
    private String girl_name;
    private Guard guard;
    /**
     * This flag is separate from guard itself, so an object can hold a guard while marked hidden.
     * hasGuardUser() does not consult it.
     */
    private boolean hiddenGuard;
    private int level;
    private LoverBean lover;
    private UserInfo user_info;
    private String user_name;

    public AvaterBorder getAvatar_border() {
        return avatar_border;
    }

    public void setAvatar_border(AvaterBorder avatar_border) {
        this.avatar_border = avatar_border;
    }

    public EnterAnimation getEnter_svga() {
        return enter_svga;
    }

    /**
     * girl_id can be written but has no getter in this class, so the value set cannot be read back
     * through it.
     */
    public void setGirl_id(int girl_id) {
        this.girl_id = girl_id;
    }

    public String getGirl_name() {
        return girl_name;
    }

    public void setGirl_name(String girl_name) {
        this.girl_name = girl_name;
    }

    public Guard getGuard() {
        return guard;
    }

    public void setGuard(Guard guard) {
        this.guard = guard;
    }

    public boolean isHiddenGuard() {
        return hiddenGuard;
    }

    public void setHiddenGuard(boolean hiddenGuard) {
        this.hiddenGuard = hiddenGuard;
    }

    public int getLevel() {
        return level;
    }

    public LoverBean getLover() {
        return lover;
    }

    public void setLover(LoverBean lover) {
        this.lover = lover;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * True only when guard is set and its liveUserId is both non-null and non-empty. For example,
     * a guard whose liveUserId is "" gives false, and so does a null guard. The && chain stops at
     * the first false test, so no null is dereferenced. It reads the private field directly, which
     * Java permits because Guard is nested in this class.
     */
    public boolean hasGuardUser() {
        return guard != null && guard.liveUserId != null && !guard.liveUserId.isEmpty();
    }

    /**
     * Border image given both as a plain image string and as an svg variant, plus a name.
     */
    public static class AvaterBorder {
        private String border_img;
        private String border_img_svg;
        private String name;

        public String getBorder_img() {
            return border_img;
        }

        public String getBorder_img_svg() {
            return border_img_svg;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Entry animation styling with mirrored from_ and to_ sets: head frame, name colour, integer
     * name size and name text. It also holds an animation url, an image url, an id, a name and an
     * integer view_type.
     */
    public static class EnterAnimation {
        private String animation_url;
        private String from_head_frame;
        private String from_name_color;
        private int from_name_size;
        private String from_name_txt;
        private int id;
        private String img_url;
        private String name;
        private String to_head_frame;
        private String to_name_color;
        private int to_name_size;
        private String to_name_txt;
        private int view_type;

        public String getAnimation_url() {
            return animation_url;
        }

        public String getFrom_head_frame() {
            return from_head_frame;
        }

        public String getFrom_name_color() {
            return from_name_color;
        }

        public int getFrom_name_size() {
            return from_name_size;
        }

        public String getFrom_name_txt() {
            return from_name_txt;
        }

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getName() {
            return name;
        }

        public String getTo_head_frame() {
            return to_head_frame;
        }

        public String getTo_name_color() {
            return to_name_color;
        }

        public int getTo_name_size() {
            return to_name_size;
        }

        public String getTo_name_txt() {
            return to_name_txt;
        }

        public int getView_type() {
            return view_type;
        }
    }

    /**
     * Carries only liveUserId. hasGuardUser() treats the guard as absent unless that id is
     * non-empty.
     */
    public static class Guard {
        private String liveUserId;

        public String getLiveUserId() {
            return liveUserId;
        }
    }

    public static class LoverBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class UserInfo {
        private int age;
        private String headImg;
        private String name;
        private String province;

        public int getAge() {
            return age;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }
    }
}
