/*
 * Rates one account from another on `CommontActivity`. `openFor` logs in the rated account only to
 * read its IM id. It then logs in the rater and opens the page with that id in the `targetId`
 * extra. One test picks five stars, a tag and some text, then sends. It counts the page's
 * finishing as success. The other checks that the star count decides which tag set the flow layout
 * shows.
 */
package com.lanvelor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.widget.star.StarLayout;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.comment.page.CommontActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rating a person after a call: stars, a tag and a few words. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {

    /**
     * The order matters: after the second login the page runs as the rater while `target` still
     * holds the rated account's id.
     */
    private CommontActivity openFor(String ratedPhone, String raterPhone) throws Exception {
        Shell.login(ratedPhone);
        String target = UserStorage.getInstance().getRongYunUserId();
        Shell.login(raterPhone);
        Intent intent = new Intent(BaseApplication.getInstance(), CommontActivity.class).putExtra("targetId", target);
        return Robolectric.buildActivity(CommontActivity.class, intent).setup().get();
    }

    @Test
    public void aGoodRatingWithATagIsSentAndThePageCloses() throws Exception {
        final CommontActivity activity = openFor("13800000001", "13800000004");
        final TextView name = activity.findViewById(R.id.comment_name_view);
        final TagFlowLayout tags = activity.findViewById(R.id.comment_flow_view);
        // Submitting needs the target's profile and the first tags loaded, so both are awaited
        // together.
        Shell.waitFor(() -> "小雨".equals(name.getText().toString()) && tags.getChildCount() > 0);

        StarLayout stars = activity.findViewById(R.id.starView);
        // Child 4 is the fifth star.
        stars.getChildAt(4).performClick();
        Shell.waitFor(() -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.comment_text_view)).setText("聊得很开心");
        activity.findViewById(R.id.commtent_button).performClick();

        // Success shows only as the page finishing after the send.
        Shell.waitFor(activity::isFinishing);
    }

    @Test
    public void lowStarsOfferTheComplaintTagsAndHighStarsThePraise() throws Exception {
        CommontActivity activity = openFor("13800000002", "13800000005");
        final TagFlowLayout tags = activity.findViewById(R.id.comment_flow_view);
        StarLayout stars = activity.findViewById(R.id.starView);
        // Three tags are shown before any star is picked.
        Shell.waitFor(() -> tags.getChildCount() == 3);
        stars.getChildAt(4).performClick();
        Shell.waitFor(() -> "颜值高".equals(firstTag(tags)));
        // Child 2 is the third star, which brings back the other tag set.
        stars.getChildAt(2).performClick();
        Shell.waitFor(() -> "态度差".equals(firstTag(tags)));
    }

    /**
     * Descends through first children until it reaches a `TextView`; a container wrapping a
     * `TextView` takes one step. It returns null when there is no tag, because `getChildAt` then
     * gives null and `null instanceof` is false, or when the chain ends on a non-text view.
     */
    private static String firstTag(TagFlowLayout tags) {
        android.view.View v = tags.getChildAt(0);
        while (v instanceof android.view.ViewGroup && !(v instanceof TextView)) {
            v = ((android.view.ViewGroup) v).getChildAt(0);
        }
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
