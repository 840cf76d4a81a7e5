/*
 * Shows a pop-up sheet with two share targets and reports the user's choice to a listener. The
 * base sheet calls initChildView, which inflates the layout, finds the text rows and wires the
 * friend and circle frames to onShareFriend and onShareCircle. For a MARK_USER, both initChildView
 * and updateShareInfo swap in promotional texts and reveal the fifth text row. Each listener call
 * is skipped while no listener is set, and dismiss forwards onDismiss after the base sheet closes.
 */
package com.melrivel.match.livekit.common.popview.share.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.actionsheet.pop.PopActionSheet;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.match.R;

public class MatchShareView extends PopActionSheet implements View.OnClickListener {

    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView5;

    /**
     * The click handlers read this field at click time, so a listener set after the sheet is built
     * still receives later clicks.
     */
    public void setMatchShareViewLisenter(MatchShareViewLisenter iMatchShareViewLisenter) {
        this.iMatchShareViewLisenter = iMatchShareViewLisenter;
    }

    private MatchShareViewLisenter iMatchShareViewLisenter;

    public MatchShareView(Context context) {
        super(context);
    }

    @Override
    protected void initChildView(Context context, ViewGroup rootView) {
        // Inflating with a non-null root attaches the layout to rootView and returns rootView, so
        // view.findViewById and rootView.findViewById below search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.match_share_layout, rootView);
        ((RelativeLayout)rootView.findViewById(R.id.match_share_root_view)).setOnClickListener(this);

        textView1 = view.findViewById(R.id.match_share_text_1);
        textView2 = view.findViewById(R.id.match_share_text_2);
        textView3 = view.findViewById(R.id.match_share_text_3);

        textView5 = view.findViewById(R.id.match_share_text_5);

        FrameLayout friend_share_view = rootView.findViewById(R.id.match_friend_share_view);
        FrameLayout circle_share_view = rootView.findViewById(R.id.match_circle_share_view);

        // Only MARK_USER accounts get these texts; for any other type the layout's own texts and
        // textView5 visibility stay as inflated.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            textView1.setText("好友充值得");
            textView2.setText("20%分成收益");
            textView3.setText("好友注册得");
            textView5.setVisibility(View.VISIBLE);
        }

        friend_share_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchShareViewLisenter != null){
                    iMatchShareViewLisenter.onShareFriend();
                }
            }
        });

        circle_share_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchShareViewLisenter != null){
                    iMatchShareViewLisenter.onShareCircle();
                }
            }
        });
    }

    /**
     * Must run after initChildView, since the text views are null until then; for a MARK_USER,
     * bean and its data must be non-null. Example: a share value of "30%" makes textView2 show
     * "30%" followed by the fixed suffix.
     */
    public void updateShareInfo(ShareBean bean){
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            textView1.setText("好友充值得");
            textView2.setText(bean.getData().getRecharge_share_view() + "分成收益");
            textView3.setText("好友注册得");
            textView5.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // The listener's onDismiss runs only after the base dismissal returns, and not at all when
        // no listener is set.
        super.dismiss();
        if (iMatchShareViewLisenter != null){
            iMatchShareViewLisenter.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Callbacks for the two share targets and for the sheet closing.
     */
    public interface MatchShareViewLisenter{
        public void onShareFriend();
        public void onShareCircle();
        public void onDismiss();
    }
}
