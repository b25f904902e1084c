/*
 * A horizontal bar with a Back label and a title. Clicking Back calls the ToolbarActions set
 * through setOnTabClicklistener. The default action walks to the hosting Activity and calls its
 * onBackPressed, so the screen's own Back handling decides what happens.
 */
package com.dalsatro.secure.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Toolbar with a back control and a title. Back goes through the screen's own Back handling.
 */
public class CustomToolbar extends LinearLayout {

    public interface ToolbarActions {
        default void onBackClick(View view) {
            Context context = view.getContext();
            // Views inflated in a wrapped context get a ContextWrapper, so base contexts are
            // unwrapped until an Activity appears. A chain with no Activity ends on a non-Activity
            // context, and the cast then throws ClassCastException.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            ((Activity) context).onBackPressed();
        }
    }

    public final TextView backView;
    public final TextView titleView;
    public ToolbarActions actions;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setText("Back");
        backView.setPadding(32, 0, 32, 0);
        backView.setOnClickListener(v -> {
            // Until setOnTabClicklistener is called, a Back click does nothing.
            if (actions != null) {
                actions.onBackClick(v);
            }
        });
        titleView = new TextView(context);
        addView(backView);
        addView(titleView);
    }

    public void setOnTabClicklistener(ToolbarActions actions) {
        this.actions = actions;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
