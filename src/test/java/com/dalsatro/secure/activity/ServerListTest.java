/*
 * Robolectric tests of the server list in ServerActivity's fragment. They cover rows built from
 * the server data, the highlight on the connected server, the refresh view for an empty list or an
 * illegal user, and when pull-to-refresh may start. reset returns the shared VpnState singleton to
 * an unconnected state and reloads its servers, and ConnectDisconnectTest calls it too. start()
 * builds the activity and idles the main looper so the list is filled.
 */
package com.dalsatro.secure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.R;
import com.signallab.lib.SignalService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.server.BaseServerFragment;
import app.server.result.ServerListResult;
import app.util.PrefUtils;
import app.vpn.VpnState;

/** The server list of ServerActivity. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    @Before
    public void reset() {
        VpnState state = VpnState.instance;
        state.request = null;
        state.status = 0;
        state.connecting = false;
        state.mode = 0;
        // Called after the fields are cleared, so each test starts from the stored server list
        // rather than one a previous test replaced.
        state.load();
        SignalService.stop();
        MainActivity.isPurchased = false;
    }

    /**
     * Package-private and static so that ConnectDisconnectTest can open the same screen. It
     * returns the fragment, whose activity field leads back to the ServerActivity.
     */
    static BaseServerFragment start() {
        ServerActivity activity = Robolectric.buildActivity(ServerActivity.class).setup().get();
        // Runs work posted during setup, such as filling the list, before the test inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.fragment;
    }

    /**
     * Renders one row through the adapter and checks the country and the area line, which is GONE
     * when area is null. It also checks the resource ids the flag, signal and background drawables
     * were created from.
     */
    private static void assertRow(BaseServerFragment fragment, int position, String country, String area,
                                  int flag, int signal, int background) {
        View row = fragment.serverList.getAdapter().getView(position, null, fragment.serverList);
        assertEquals(country, ((TextView) row.findViewById(R.id.tv_country)).getText().toString());
        TextView areaView = row.findViewById(R.id.tv_area);
        assertEquals(area == null ? View.GONE : View.VISIBLE, areaView.getVisibility());
        if (area != null) {
            assertEquals(area, areaView.getText().toString());
        }
        assertEquals(flag, shadowOf(((ImageView) row.findViewById(R.id.img_country)).getDrawable()).getCreatedFromResId());
        assertEquals(signal, shadowOf(((ImageView) row.findViewById(R.id.img_signal)).getDrawable()).getCreatedFromResId());
        assertEquals(background, shadowOf(row.findViewById(R.id.item_layout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void listShowsDataFileRowsAndHighlightsConnectedServer() {
        // A connect request made from the loaded list, together with status 1, makes one server
        // count as connected.
        VpnState.instance.request = PrefUtils.createConnectRequest(VpnState.instance.serverResult, false);
        VpnState.instance.status = 1;
        BaseServerFragment fragment = start();
        // header + US, New York, Los Angeles, DE, Frankfurt, JP, GB, SG (VIP)
        assertEquals(9, fragment.serverList.getAdapter().getCount());
        int plain = R.drawable.rectangle_country_bg;
        // A country row carries no area line.
        assertRow(fragment, 1, "United States", null, R.drawable.flag_us, R.drawable.img_signal05, plain);
        // the connected server is the best non-VIP one, Frankfurt (45 ms)
        assertRow(fragment, 5, "Germany", "Frankfurt", R.drawable.flag_de, R.drawable.img_signal05,
                R.drawable.couuntry_bg_selected);
        assertRow(fragment, 6, "Japan", null, R.drawable.flag_jp, R.drawable.img_signal04, plain);
    }

    @Test
    public void emptyListOrIllegalUserShowsRefreshViewAndRefreshReloads() {
        VpnState.instance.serverResult = new ServerListResult();
        BaseServerFragment fragment = start();
        // An empty ServerListResult has no servers, and the fragment shows the refresh view
        // instead of the list.
        assertEquals(View.VISIBLE, fragment.illegalUserLayout.getVisibility());
        assertEquals(View.GONE, fragment.serverList.getVisibility());

        fragment.illegalUserLayout.findViewById(R.id.btn_refresh).performClick();
        // Refresh reloads eight servers. The fragment's own adapter has no header row, unlike the
        // ListView's adapter, whose count of nine includes it.
        assertEquals(8, fragment.adapter.getCount());
        assertEquals(View.GONE, fragment.illegalUserLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.serverList.getVisibility());
        // The swipe spinner is stopped once the reload has finished.
        assertFalse(fragment.activity.swipeRefreshLayout.isRefreshing());

        // Even with servers present, the illegalUser flag switches back to the refresh view.
        VpnState.instance.serverResult.illegalUser = true;
        fragment.updateServers(VpnState.instance.serverResult);
        assertEquals(View.VISIBLE, fragment.illegalUserLayout.getVisibility());
        assertEquals(View.GONE, fragment.serverList.getVisibility());
    }

    @Test
    public void pullRefreshesOnlyWithTheListAtItsTop() {
        BaseServerFragment fragment = start();
        // At its top the list cannot scroll up, so a pull starts a refresh.
        assertFalse(fragment.activity.swipeRefreshLayout.canChildScrollUp());
        // Selecting the last row (index 8) scrolls the list down. After layout it can scroll up,
        // so a pull scrolls the list instead of refreshing.
        fragment.serverList.setSelection(8);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.activity.swipeRefreshLayout.canChildScrollUp());
    }
}
