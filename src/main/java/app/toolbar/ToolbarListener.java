/*
 * Toolbar actions implementation that only keeps the BaseActivity passed to its constructor.
 */
package app.toolbar;

import com.dalsatro.secure.app.base.BaseActivity;
import com.dalsatro.secure.view.CustomToolbar;

public class ToolbarListener implements CustomToolbar.ToolbarActions {

    public final BaseActivity activity;

    public ToolbarListener(final BaseActivity activity) {
        this.activity = activity;
    }
}
