/*
 * Home screen fragment that wires the drawer menu and the connect button to the shared VpnState.
 * onCreateView binds the views and click handling. onResume subscribes showState as the state
 * listener and may connect once on its own, and onPause unsubscribes it. Clicks either toggle the
 * connection or open another screen, and chosen() supplies the server both for display and for
 * connecting.
 */
package app.ads.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;
import com.dalsatro.proxymaster.All_ui.All_activitys.purchase_act;
import com.dalsatro.proxymaster.All_ui.view.RippleBackground;
import com.dalsatro.proxymaster.R;
import com.dalsatro.secure.activity.ProxyAppListActivity;
import com.dalsatro.secure.activity.ServerActivity;

import app.secure.core.vpn.request.ConnectRequest;
import app.util.PrefUtils;
import app.vpn.VpnState;

import java.util.Locale;

/**
 * The home screen: a drawer with the app's screens, the chosen server and the connect button.
 * drawerLayout is the shown home's drawer; isInterrupted is true while the home is paused or asks
 * to exit.
 */
public class AppPrefs extends Fragment implements View.OnClickListener {

    public static final int REQUEST_APPS = 1;

    public static DrawerLayout drawerLayout;
    public static boolean isInterrupted;

    public ImageView flagView;
    public TextView serverText, stateText;
    public RippleBackground ripple;
    public Button connectButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // The layout's root must be a DrawerLayout, or this cast throws; the static field then
        // points at the most recently created home view.
        drawerLayout = (DrawerLayout) root;
        flagView = root.findViewById(R.id.iv_flag);
        serverText = root.findViewById(R.id.tv_server);
        stateText = root.findViewById(R.id.tv_state);
        ripple = root.findViewById(R.id.ripple_bg);
        connectButton = root.findViewById(R.id.btn_connect);
        // One listener serves all six views; onClick tells them apart by id.
        for (int id : new int[]{R.id.iv_menu, R.id.btn_connect, R.id.nav_servers, R.id.nav_apps, R.id.nav_location, R.id.nav_premium}) {
            root.findViewById(id).setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        VpnState state = VpnState.instance;
        // Subscribing here and clearing in onPause means VpnState redraws this screen only while
        // it is resumed. showState runs at once to catch changes made while it was paused.
        state.listener = this::showState;
        showState();
        Intent intent = requireActivity().getIntent();
        if (intent.getBooleanExtra("auto_connect", false)) {
            // Once only: a later return to the home screen does not connect again.
            intent.removeExtra("auto_connect");
            if (!state.isRunning()) {
                connect();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VpnState.instance.listener = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Activity activity = requireActivity();
        // The menu and connect branches return early, so the drawer is left as it is; only the
        // four navigation entries fall through to closeDrawer.
        if (id == R.id.iv_menu) {
            drawerLayout.openDrawer(GravityCompat.START);
            return;
        } else if (id == R.id.btn_connect) {
            // Running covers both connecting and connected, so the button also cancels a
            // connection still in progress.
            if (VpnState.instance.isRunning()) {
                VpnState.instance.disconnect();
            } else {
                connect();
            }
            return;
        } else if (id == R.id.nav_servers) {
            startActivity(new Intent(activity, ServerActivity.class));
        } else if (id == R.id.nav_apps) {
            // The request code lets onActivityResult recognise the app list's answer.
            startActivityForResult(new Intent(activity, ProxyAppListActivity.class), REQUEST_APPS);
        } else if (id == R.id.nav_location) {
            startActivity(new Intent(activity, local_langage.class));
        } else if (id == R.id.nav_premium) {
            startActivity(new Intent(activity, purchase_act.class));
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * RESULT_OK from the app list while connected reconnects, so the new list applies.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_APPS && resultCode == Activity.RESULT_OK && VpnState.instance.isConnected()) {
            VpnState.instance.connect(VpnState.instance.request);
        }
    }

    /**
     * The chosen server, or the best one when none was chosen.
     */
    public ConnectRequest chosen() {
        VpnState state = VpnState.instance;
        // With no chosen server, the non-VIP row with the lowest measured ping is used; the result
        // is null when the list is missing or no such row has a ping.
        return state.request != null ? state.request : PrefUtils.createConnectRequest(state.serverResult, false);
    }

    public void connect() {
        // The ripple starts before the connect call and is stopped in showState once connecting
        // ends.
        ripple.startRipple();
        VpnState.instance.connect(chosen());
    }

    public void showState() {
        ConnectRequest request = chosen();
        if (request != null) {
            flagView.setImageResource(VpnState.flagOf(requireContext(), request.server.countryCode));
            // A Locale built from only a country code gives the country's name in the device
            // language; for example, "US" gives "United States".
            serverText.setText(new Locale("", request.server.countryCode).getDisplayCountry());
        }
        VpnState state = VpnState.instance;
        if (state.isConnected()) {
            stateText.setText("Connected");
            connectButton.setText("Disconnect");
        } else {
            stateText.setText(state.connecting ? "Connecting…" : "Not connected");
            connectButton.setText(state.connecting ? "Cancel" : "Connect");
        }
        // Stops the animation once the state is connected or idle; the isRunning check skips an
        // animation that isn't running.
        if (!state.connecting && ripple.isRunning) {
            ripple.stopRipple();
        }
    }
}
