/*
 * Declares fixed integer ids for the view names used by this package's binding annotations. Being
 * static final int literals, they are constant expressions, as annotation arguments require.
 */
package com.melrivel.girlcentre;

/**
 * ButterKnife ids of this package for its @BindView and @OnClick annotations: compile-time
 * constants, each a different number. The *_ViewBinding classes look the views up by R.id.
 */
public final class R2 {
    /**
     * Fifty-two ids sorted by name, numbered consecutively upward from btn_commit to
     * video_show_point, so no two share a value.
     */
    public static final class id {
        /**
         * The lowest value; each later id adds one, so an id's offset from this one is its
         * position in the list.
         */
        public static final int btn_commit = 2131492865;
        public static final int day_help = 2131492866;
        public static final int day_text = 2131492867;
        public static final int dynamic_help = 2131492868;
        public static final int hello_help = 2131492869;
        public static final int hello_text = 2131492870;
        public static final int home_hello_help = 2131492871;
        public static final int info_point = 2131492872;
        public static final int invite_help = 2131492873;
        public static final int invite_text = 2131492874;
        public static final int iv_chat_head = 2131492875;
        public static final int iv_close = 2131492876;
        public static final int iv_head = 2131492877;
        public static final int iv_task_dynamic_finish = 2131492878;
        public static final int iv_task_gift_finish = 2131492879;
        public static final int iv_task_home_hello_finish = 2131492880;
        public static final int iv_task_reply_finish = 2131492881;
        public static final int iv_task_video_finish = 2131492882;
        public static final int iv_video = 2131492883;
        public static final int ll_info = 2131492884;
        public static final int ll_permission = 2131492885;
        public static final int ll_preview = 2131492886;
        public static final int ll_task_dynamic = 2131492887;
        public static final int ll_task_dynamic_info = 2131492888;
        public static final int ll_task_gift = 2131492889;
        public static final int ll_task_home_hello = 2131492890;
        public static final int ll_task_home_hello_info = 2131492891;
        public static final int ll_task_reply = 2131492892;
        public static final int ll_task_video = 2131492893;
        public static final int ll_upload = 2131492894;
        public static final int ll_video_show = 2131492895;
        public static final int maker_help = 2131492896;
        public static final int maker_text = 2131492897;
        public static final int rl_hello = 2131492898;
        public static final int sw_day = 2131492899;
        public static final int sw_invite = 2131492900;
        public static final int sw_maker = 2131492901;
        /**
         * Example: tv_age is the thirty-eighth entry, so it equals btn_commit plus 37.
         */
        public static final int tv_age = 2131492902;
        public static final int tv_audio = 2131492903;
        public static final int tv_exclusive = 2131492904;
        public static final int tv_match = 2131492905;
        public static final int tv_name = 2131492906;
        public static final int tv_party = 2131492907;
        public static final int tv_price = 2131492908;
        public static final int tv_random = 2131492909;
        public static final int tv_remark = 2131492910;
        public static final int tv_rz_tip = 2131492911;
        public static final int tv_single_pro = 2131492912;
        public static final int tv_tag = 2131492913;
        public static final int tv_task_title = 2131492914;
        /**
         * videoView sorts before video_show_point because an uppercase letter comes before an
         * underscore in character order; both keep the sequence.
         */
        public static final int videoView = 2131492915;
        /**
         * The last and highest id, equal to btn_commit plus 51.
         */
        public static final int video_show_point = 2131492916;
    }
}
