/*
 * Click listener bound to one local_langage activity that forwards each click, with the tapped
 * view, to its closeScreen method.
 */
package app.ui.handlers;

import android.view.View;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;

public class LocalsCloseListener implements View.OnClickListener {
    public final local_langage activity;
    public LocalsCloseListener(local_langage activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.closeScreen(view);
    }
}
