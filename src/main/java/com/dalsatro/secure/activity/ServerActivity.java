/*
 * Shows the server list fragment inside a pull-to-refresh layout. A pull reloads the servers
 * through the shared VpnState and pushes the result into the fragment, and connect hands a request
 * to the same VpnState.
 */
package com.dalsatro.secure.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsatro.proxymaster.R;

import app.secure.core.vpn.request.ConnectRequest;
import app.server.ServerListFragment;
import app.vpn.VpnState;

/**
 * Hosts the server list; a pull reloads it.
 */
public class ServerActivity extends AppCompatActivity {

    public SwipeRefreshLayout swipeRefreshLayout;
    public ServerListFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this::refreshServers);
        // The pull gesture starts only when the fragment's list is at its top; while the list can
        // still scroll up, the gesture scrolls the list instead.
        swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> fragment.serverList.canScrollVertically(-1));
        fragment = new ServerListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.server_container, fragment).commit();
    }

    /**
     * Reloads the server list into the fragment and stops the spinner.
     */
    public void refreshServers() {
        // Runs on the main thread, and the spinner stops only after load and the fragment update
        // return.
        VpnState.instance.load();
        fragment.updateServers(VpnState.instance.serverResult);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Connects to the request's server, reconnecting when already connected.
     */
    public void connect(ConnectRequest request) {
        VpnState.instance.connect(request);
    }
}
