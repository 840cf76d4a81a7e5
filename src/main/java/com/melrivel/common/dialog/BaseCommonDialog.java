package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.melrivel.common.R;

/**
 * The frame that this part's tip dialogs share: the MyDialog style, centred at the full width of
 * the screen, one content view. Most of them show dialog_tip_common (a title, a message and one or
 * two buttons); tip() fills it and hides the parts that get no text. The dialogs about a person,
 * a letter or an ad show dialog_card_common, an image above the same parts (card()).
 */
public abstract class BaseCommonDialog extends Dialog {

    BaseCommonDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    View inflate(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(view);
        return view;
    }

    /**
     * Shows dialog_tip_common. A null cancel text hides the cancel button, so one button stays.
     */
    View tip(CharSequence title, CharSequence message, CharSequence cancel, CharSequence commit) {
        View view = inflate(R.layout.dialog_tip_common);
        setText(view, R.id.tip_title, title);
        setText(view, R.id.tip_message, message);
        setText(view, R.id.tip_cancel, cancel);
        setText(view, R.id.tip_commit, commit);
        return view;
    }

    View tip(int title, int message, int cancel, int commit) {
        Context context = getContext();
        return tip(text(context, title), text(context, message), text(context, cancel), text(context, commit));
    }

    /**
     * Shows dialog_card_common: the image from imageUrl (none when null), then the texts as tip().
     */
    View card(String imageUrl, CharSequence title, CharSequence message, CharSequence extra,
              CharSequence cancel, CharSequence commit) {
        View view = inflate(R.layout.dialog_card_common);
        ImageView image = (ImageView) view.findViewById(R.id.card_image);
        if (imageUrl == null) {
            image.setVisibility(View.GONE);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(getContext(), imageUrl, image,
                    R.drawable.image_placeholder_common, R.drawable.image_placeholder_common);
        }
        setText(view, R.id.tip_title, title);
        setText(view, R.id.tip_message, message);
        setText(view, R.id.card_extra, extra);
        setText(view, R.id.tip_cancel, cancel);
        setText(view, R.id.tip_commit, commit);
        return view;
    }

    private static CharSequence text(Context context, int id) {
        return id == 0 ? null : context.getText(id);
    }

    static void setText(View root, int id, CharSequence text) {
        TextView view = (TextView) root.findViewById(id);
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
