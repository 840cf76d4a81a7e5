/*
 * Toast subclass that shows a custom inflated layout and offers chainable setters for background,
 * message text and colour, duration and placement. The constructor sizes a spacer view to a
 * quarter of the screen height, and the two gravity methods toggle that spacer before positioning.
 * Each setter does nothing when the toast view or its target child is missing.
 */
package com.android.baselibrary.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.baselibrary.R;
import com.android.baselibrary.util.ScreenUtils;

public class MyToast extends Toast {
    public MyToast(Context context) {
        super(context);
        View rootView = View.inflate(context,R.layout.my_toast_view,null);
        setView(rootView);
        View bottomView = getView().findViewById(R.id.view_bottom);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
        // The params object is edited in place before the toast is shown, so the height applies at
        // its first layout; a 1920-pixel-tall screen gives a 480-pixel spacer.
        layoutParams.height = ScreenUtils.getScreenHeight(context)/4;
    }



    public final MyToast setBackground(int id){
        View view = getView();
        if(view != null){
            view.setBackgroundResource(id);
        }

        return this;
    }

    public final MyToast setGravity(int gravity){
        // Hides the spacer, then applies the caller's gravity through Toast's three-argument
        // setGravity with zero offsets.
        hiddenBottom(true);
        setGravity(gravity,0,0);
        return this;
    }
    public final MyToast setCenterGravity(){
        // Shows the spacer and anchors to the bottom edge, so the quarter-screen spacer height
        // becomes part of the bottom-placed toast.
        hiddenBottom(false);
        setGravity(Gravity.BOTTOM,0,0);
        return this;
    }

    public final void hiddenBottom(boolean isHidden){
        View view = getView();
        if(view != null){
            View bottomView = view.findViewById(R.id.view_bottom);
            if(bottomView != null ){
                if(isHidden){
                    bottomView.setVisibility(View.GONE);
                } else {
                    bottomView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final MyToast setTextColor(int textColor){
        View view = getView();
        if(view != null){
            TextView textView = (TextView)view.findViewById(R.id.message);
            if(textView != null){
                textView.setTextColor(textColor);
            }
        }
        return this;
    }

    public final MyToast setTextContent(String textContent){
        View view = getView();
        if(view != null){
            TextView textView = (TextView)view.findViewById(R.id.message);
            if(textView != null){
                textView.setText(textContent);
            }
        }
        return this;
    }

    public final MyToast setTextId(int textId){
        View view = getView();
        if(view != null){
            TextView textView = (TextView)view.findViewById(R.id.message);
            if(textView != null){
                textView.setText(textId);
            }
        }
        return this;
    }

    public final MyToast setYDDuration(int duration){
        setDuration(duration);

        return this;
    }
}
