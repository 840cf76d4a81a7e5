/*
 * Shows up to five participant avatars in fixed slots, each slot being a FrameLayout container
 * paired with a RoundedImageView. The constructors inflate the layout into this view, initUI looks
 * up the ten child views, and then every slot is hidden. showUserList hides all slots again,
 * reveals the first min(size, 5) of them and loads each user's head image into its slot through
 * GlideUtils.
 */
package com.melrivel.match.livelist.audio.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.common.entity.match.info.MatchUserNewBean;
import com.melrivel.match.R;

import java.util.List;

public class MatchAudioImageGroupView extends LinearLayout {

    /**
     * Kept only so loadImageUrl can hand a Context to GlideUtils.
     */
    private Context mContext;
    /**
     * Slot n pairs groupN with imageViewN, and slot n shows the user at list index n-1.
     */
    private RoundedImageView imageView1,imageView2,imageView3,imageView4,imageView5;
    private FrameLayout group1,group2,group3,group4,group5;

    public MatchAudioImageGroupView(Context context) {
        super(context);
        mContext = context;
        // Inflating with this as the root attaches the layout before initUI runs, and initUI's
        // findViewById lookups depend on that order.
        LayoutInflater.from(context).inflate(R.layout.match_image_group_layout,this);
        initUI();
    }

    public MatchAudioImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.match_image_group_layout,this);
        initUI();
    }

    /**
     * The lookups must come before hiddenAll, because hiddenAll dereferences the group fields and
     * would fail on null fields.
     */
    private void initUI() {

        group1 = (FrameLayout) findViewById(R.id.match_group_1);
        group2 = (FrameLayout) findViewById(R.id.match_group_2);
        group3 = (FrameLayout) findViewById(R.id.match_group_3);
        group4 = (FrameLayout) findViewById(R.id.match_group_4);
        group5 = (FrameLayout) findViewById(R.id.match_group_5);

        imageView1 = (RoundedImageView) findViewById(R.id.match_image_group_1);
        imageView2 = (RoundedImageView) findViewById(R.id.match_image_group_2);
        imageView3 = (RoundedImageView) findViewById(R.id.match_image_group_3);
        imageView4 = (RoundedImageView) findViewById(R.id.match_image_group_4);
        imageView5 = (RoundedImageView) findViewById(R.id.match_image_group_5);

        // Starting with every slot hidden means no empty avatar frame appears before showUserList
        // is first called.
        hiddenAll();
    }

    /**
     * The list must be non-null because size() is called on it. For example, with 7 users, slots 1
     * to 5 show users 0 to 4 and users 5 and 6 are never drawn. With 0 users, no branch matches,
     * so every slot stays hidden.
     */
    public void showUserList(List<MatchUserNewBean> userList) {

        // Resetting first keeps slots from an earlier, longer call from staying visible. For
        // example, a call with 4 users followed by one with 2 leaves only slots 1 and 2 showing.
        hiddenAll();

        if(userList.size() == 1) {
            group1.setVisibility(VISIBLE);
            MatchUserNewBean user1 = userList.get(0);
            loadImageUrl(imageView1,user1.getHeadImg());
        } else if(userList.size() == 2) {
            group1.setVisibility(VISIBLE);
            group2.setVisibility(VISIBLE);

            MatchUserNewBean user1 = userList.get(0);
            MatchUserNewBean user2 = userList.get(1);

            loadImageUrl(imageView1,user1.getHeadImg());
            loadImageUrl(imageView2,user2.getHeadImg());
        } else if(userList.size() == 3) {
            group1.setVisibility(VISIBLE);
            group2.setVisibility(VISIBLE);
            group3.setVisibility(VISIBLE);

            MatchUserNewBean user1 = userList.get(0);
            MatchUserNewBean user2 = userList.get(1);
            MatchUserNewBean user3 = userList.get(2);

            loadImageUrl(imageView1,user1.getHeadImg());
            loadImageUrl(imageView2,user2.getHeadImg());
            loadImageUrl(imageView3,user3.getHeadImg());
        } else if(userList.size() == 4) {
            group1.setVisibility(VISIBLE);
            group2.setVisibility(VISIBLE);
            group3.setVisibility(VISIBLE);
            group4.setVisibility(VISIBLE);

            MatchUserNewBean user1 = userList.get(0);
            MatchUserNewBean user2 = userList.get(1);
            MatchUserNewBean user3 = userList.get(2);
            MatchUserNewBean user4 = userList.get(3);

            loadImageUrl(imageView1,user1.getHeadImg());
            loadImageUrl(imageView2,user2.getHeadImg());
            loadImageUrl(imageView3,user3.getHeadImg());
            loadImageUrl(imageView4,user4.getHeadImg());
        } else if(userList.size() >= 5) {
            group1.setVisibility(VISIBLE);
            group2.setVisibility(VISIBLE);
            group3.setVisibility(VISIBLE);
            group4.setVisibility(VISIBLE);
            group5.setVisibility(VISIBLE);

            MatchUserNewBean user1 = userList.get(0);
            MatchUserNewBean user2 = userList.get(1);
            MatchUserNewBean user3 = userList.get(2);
            MatchUserNewBean user4 = userList.get(3);
            MatchUserNewBean user5 = userList.get(4);

            loadImageUrl(imageView1,user1.getHeadImg());
            loadImageUrl(imageView2,user2.getHeadImg());
            loadImageUrl(imageView3,user3.getHeadImg());
            loadImageUrl(imageView4,user4.getHeadImg());
            loadImageUrl(imageView5,user5.getHeadImg());
        }
    }

    /**
     * Passes the same touxiang2 mipmap for both resource arguments of LoadContextBitmap.
     */
    private void loadImageUrl(RoundedImageView imageView,String url) {
        GlideUtils.getInstance().LoadContextBitmap(
                mContext,url,
                imageView,
                R.mipmap.touxiang2,R.mipmap.touxiang2);
    }

    /**
     * INVISIBLE keeps each hidden slot's layout space, so the visible avatars stay in the same
     * positions whatever the count.
     */
    private void hiddenAll() {
        group1.setVisibility(INVISIBLE);
        group2.setVisibility(INVISIBLE);
        group3.setVisibility(INVISIBLE);
        group4.setVisibility(INVISIBLE);
        group5.setVisibility(INVISIBLE);
    }
}
