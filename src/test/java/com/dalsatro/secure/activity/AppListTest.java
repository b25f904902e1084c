/*
 * Robolectric tests for ProxyAppListActivity, the screen where the user picks which launcher apps
 * go through the VPN. setUp clears the shared AppCache and VPN state, then registers three fake
 * launcher apps with the shadow package manager. open() builds the activity and polls until its
 * adapter has rows. The tests toggle rows and read the header count, then check what is written to
 * the disable_app_list preference set when the screen is left. They also cover the refusal when no
 * app is left on and the restart prompt while connected.
 */
package com.dalsatro.secure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.R;
import com.signallab.lib.SignalService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.vpn.VpnState;
import app.vpn.core.helper.AppCache;
import app.vpn.model.IconEntry;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    @Before
    public void setUp() {
        // AppCache is a singleton, so without this, apps cached by an earlier test would carry
        // over into this one.
        AppCache.getInstance().apps.clear();
        // VpnState.instance is shared across tests, and changeWhileConnectedAsksToRestart sets
        // status 1 for a live connection, so it is cleared here.
        VpnState.instance.status = 0;
        VpnState.instance.connecting = false;
        SignalService.stop();
        MainActivity.isPurchased = false;
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The mixed case lets the first test tell a case-insensitive sort from a plain one. Plain
        // String order gives Maps, Zeta, alpha, while the case-insensitive order gives alpha,
        // Maps, Zeta.
        for (String label : new String[]{"Zeta", "alpha", "Maps"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            // This gives package names pkg.zeta, pkg.alpha and pkg.maps, and these are the values
            // that end up in the saved exclusion set.
            info.activityInfo.packageName = "pkg." + label.toLowerCase();
            info.activityInfo.name = info.activityInfo.packageName + ".Main";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
            info.nonLocalizedLabel = label;
            // Each entry answers the MAIN/LAUNCHER query, which is how these apps reach the
            // activity's list.
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, info);
        }
    }

    /**
     * The list fills asynchronously, so this waits up to 250 rounds of 20 ms (5 s) for rows. It
     * idles the main looper each round so posted results are delivered. If the list is still empty
     * after that, it returns anyway and the caller's assertions fail.
     */
    private ProxyAppListActivity open() throws InterruptedException {
        ProxyAppListActivity activity = Robolectric.buildActivity(ProxyAppListActivity.class).setup().get();
        for (int i = 0; i < 250 && activity.adapter.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String header(Activity activity) {
        return ((TextView) activity.findViewById(R.id.app_header_title)).getText().toString();
    }

    private static void toggle(ProxyAppListActivity activity, int row) {
        // Builds a fresh row view for the position and clicks its switch, so the row need not be
        // laid out on screen.
        View item = activity.adapter.getView(row, null, activity.listView);
        item.findViewById(R.id.app_switch).performClick();
    }

    private static Set<String> saved(Activity activity) {
        // Gives null while the activity has never written the set, which
        // leavingWithEveryAppOffIsRefused relies on.
        return activity.getSharedPreferences("disable_app_list", Context.MODE_PRIVATE)
                .getStringSet("disable_app_list", null);
    }

    @Test
    public void listsAppsByNameAndSavesTheExcludedOnBack() throws Exception {
        // an exclusion stored for an app since uninstalled is kept but not counted
        RuntimeEnvironment.getApplication().getSharedPreferences("disable_app_list", Context.MODE_PRIVATE).edit()
                .putStringSet("disable_app_list", Set.of("pkg.gone")).commit();
        ProxyAppListActivity activity = open();
        List<String> titles = new ArrayList<>();
        for (IconEntry entry : activity.adapter.items) {
            titles.add(entry.title);
        }
        List<String> sorted = new ArrayList<>(titles);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertTrue(titles.containsAll(List.of("Zeta", "alpha", "Maps")));
        // Equality with its own case-insensitive sort shows the adapter orders titles ignoring
        // case. containsAll, rather than equality, allows other launcher apps besides the three.
        assertEquals(sorted, titles);
        int n = titles.size();
        // Every app starts on, so the header counts all n titles, and the stored pkg.gone entry
        // does not lower it.
        assertEquals("Use VPN for " + n + " apps", header(activity));

        // Switching Maps off excludes it and drops the header count by one.
        toggle(activity, titles.indexOf("Maps"));
        assertEquals("Use VPN for " + (n - 1) + " apps", header(activity));

        activity.customToolbar.backView.performClick();
        assertTrue(activity.isFinishing());
        // Leaving by the toolbar back arrow saves the set. pkg.maps is added, and pkg.gone from
        // before is kept.
        assertEquals(Set.of("pkg.gone", "pkg.maps"), saved(activity));
    }

    @Test
    public void leavingWithEveryAppOffIsRefused() throws Exception {
        ProxyAppListActivity activity = open();
        // Starting from every app on, one click on select_all_layout turns them all off.
        activity.findViewById(R.id.select_all_layout).performClick();
        assertEquals("Use VPN for 0 apps", header(activity));

        // Back with zero apps on shows a dialog instead of finishing, and nothing is written.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "Select at least one app."));
        assertNull(saved(activity));
    }

    @Test
    public void changeWhileConnectedAsksToRestart() throws Exception {
        // Status 1 makes the activity treat the VPN as connected, so a changed list needs a
        // restart before it is saved.
        VpnState.instance.status = 1;
        ProxyAppListActivity activity = open();
        // Switches row 0 off. Its subtitle, read back at the end, is the package name that gets
        // saved.
        toggle(activity, 0);

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Only after Restart is pressed does the screen finish with RESULT_OK and save the set.
        findText(activity.restartDialog.getWindow().getDecorView(), "Restart").performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Set.of(activity.adapter.items.get(0).subtitle), saved(activity));
    }

    /**
     * Searches the view tree depth-first for a TextView showing exactly the text, and returns null
     * when none matches. contentEquals compares against any CharSequence, spanned text included.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
