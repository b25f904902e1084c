/*
 * Fragment that shows the VPN server list inside ServerActivity, with a header row, an
 * illegal-user view with a refresh button, and a small native ad bar at the bottom. Subclasses
 * supply the adapter through createAdapter, and the code then treats it as a CountryAdapter.
 * onCreate caches the host activity and the shared VpnState. onViewCreated builds the list, fills
 * it from the stored server result, and starts an ad load when the user has not purchased and is
 * online. A tap on the header connects with mode 0 from the whole server result. A tap on a row
 * sets mode 1, connects to that server and closes the list.
 */
package app.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;
import com.dalsatro.proxymaster.R;
import com.dalsatro.secure.activity.ServerActivity;

import app.util.ConnectionUtils;
import app.secure.core.adapter.CountryAdapter;
import app.secure.core.adapter.ServerAdapter;
import app.vpn.core.ads.AppPrefs;
import app.server.result.ServerListResult;
import app.util.PrefUtils;
import app.vpn.VpnState;
import app.secure.core.vpn.request.ConnectRequest;
import app.secure.core.vpn.request.ServerInfo;

public abstract class BaseServerFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set in onCreate, so it is null before then; the header, refresh and row handlers all call
     * back into it.
     */
    public ServerActivity activity;
    public VpnState config;
    public ServerAdapter adapter;

    public ListView serverList;
    public RelativeLayout headerLayout;
    public View headerView;
    public FrameLayout illegalUserLayout;

    /**
     * Bottom ad bar, hidden for purchased users or when there is no connection; flAdplaceholder
     * receives the bound ad view and lytTemp is hidden once an ad arrives.
     */
    public FrameLayout linearBottom;
    public FrameLayout flAdplaceholder;
    public FrameLayout lytTemp;
    /**
     * Written by NativeAdLoadedListener, which destroys the previous ad before storing a new one
     * here.
     */
    public UnifiedNativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // ServerActivity.
        activity = (ServerActivity) getActivity();
        // config is the VpnState singleton, so serverResult and mode are shared with the rest of
        // the app rather than copied.
        config = VpnState.instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // With no attached activity it defers to the base Fragment implementation instead of
        // inflating the server-list layout.
        if (getActivity() == null)
            return super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_server_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated with the activity as context and no parent, then attached to the
        // list below.
        headerView = View.inflate(activity, R.layout.view_services_list_header, null);
        serverList = view.findViewById(R.id.server_list);
        illegalUserLayout = view.findViewById(R.id.illegal_user_layout);

        // The adapter must exist before updateServers so the stored server result has somewhere to
        // go.
        adapter = createAdapter();

        // Runs during onViewCreated, while the fragment is added, so the isAdded guard in
        // updateServers lets the fill proceed.
        updateServers(config.serverResult);

        // The header is added before setAdapter, the order ListView needs on older Android
        // versions. Passing false makes the header row non-selectable, so it never reaches
        // onItemClick.
        serverList.addHeaderView(headerView, null, false);
        serverList.setAdapter(adapter);
        serverList.setOnItemClickListener(this);

        headerLayout = headerView.findViewById(R.id.header_layout);
        headerLayout.setOnClickListener(this);
        ((CountryAdapter) adapter).callback = new ServerAdapter.ServerCallback() {
        };
        // Decides between the list and the illegal-user layout once the adapter has been filled.
        updateEmptyView();
        // The refresh button sits inside the illegal-user layout, so it is only reachable when
        // that layout is shown.
        final View btnRefresh = illegalUserLayout.findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);


        linearBottom = view.findViewById(R.id.linear_bottom);
        flAdplaceholder = view.findViewById(R.id.fl_adplaceholder);
        lytTemp = view.findViewById(R.id.lytTemp);
        nativeAdContainer = view.findViewById(R.id.native_ad_container);
        // Purchased users get no ad bar and no ad request at all.
        if (MainActivity.isPurchased) {
            linearBottom.setVisibility(View.GONE);
        } else {
            // The guard skips ad setup when the fragment is detached, because the network check
            // below needs the activity's system service.
            if (isAdded() && getActivity() != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // No active network, or a network that is not connected, counts as offline, and
                // the ad bar is hidden.
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnected();
                if (isConnected) {
                    // A loaded ad goes to NativeAdLoadedListener, which binds it into
                    // flAdplaceholder. A failed load goes to AdFailedListener, which does nothing,
                    // so the bar keeps its placeholder content.
                    MobileAds.initialize(activity, new AdsInitListener(BaseServerFragment.this));
                    AdLoader.Builder builder = new AdLoader.Builder(activity, SplashActivity.smallNativeAdId);
                    builder.forUnifiedNativeAd(new NativeAdLoadedListener(BaseServerFragment.this));

                    AdLoader adLoader = builder.withAdListener(new AdFailedListener(BaseServerFragment.this)).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    linearBottom.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Must return a CountryAdapter, because onViewCreated and updateServers cast the result to
     * that type.
     */
    public abstract ServerAdapter createAdapter();

    @Override
    public void onClick(final View v) {
        // A header tap connects only when the list holds at least one entry, and builds the
        // request from the whole server result rather than a chosen row.
        if (v == headerLayout) {
            if (adapter != null && adapter.getCount() > 0) {
                // mode 0: connecting from the header, no server picked from the list
                config.mode = 0;
                activity.connect(PrefUtils.createConnectRequest(config.serverResult, false));
            }
        } else if (v == illegalUserLayout.findViewById(R.id.btn_refresh)) {
            SwipeRefreshLayout refreshLayout = activity.swipeRefreshLayout;
            // The spinner is switched on only if it is not already spinning, but refreshServers is
            // called in either case.
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
            activity.refreshServers();
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Recorded before the try block, so it stays set even if the connect below throws.
        AppPrefs.lastAction = "connect";
        try {
            // mode 1: connecting to the server picked from the list
            config.mode = 1;
            // parent.getAdapter() is the list's header-wrapping adapter, so the position counts
            // the header and getItem maps it to the right server.
            ServerInfo item = (ServerInfo) parent.getAdapter().getItem(position);
            ConnectRequest request = new ConnectRequest();
            // The tapped item is matched against the current shared server result to get the
            // server placed in the request.
            request.server = PrefUtils.findServer(item, VpnState.instance.serverResult);
            activity.connect(request);
            // The list closes only after connect returns normally. Any Throwable, such as a failed
            // cast, is swallowed, and the tap then has no effect.
            ConnectionUtils.closeServerList(activity);
        } catch (Throwable ignored) {
        }
    }

    public final void updateEmptyView() {

        // Does nothing while detached, so calls that arrive after the view is gone are dropped.
        if (!isAdded()) {
            return;
        }

        if (adapter == null) {
            adapter = createAdapter();
        }
        // The list is shown only when the adapter has items and the user is not flagged illegal.
        // For example, zero items or an illegal user shows the refresh layout instead. A null
        // adapter falls into the first branch.
        if ((adapter == null || adapter.getCount() > 0) && !VpnState.instance.isIllegalUser()) {
            PrefUtils.hideView(illegalUserLayout);
            PrefUtils.showView(serverList);
        } else {
            PrefUtils.showView(illegalUserLayout);
            PrefUtils.hideView(serverList);
        }
    }

    public void updateServers(final ServerListResult result) {
        // Dropped while detached, so a server result that arrives then is not shown until a later
        // call.
        if (!isAdded()) {
            return;
        }
        if (adapter == null) {
            adapter = createAdapter();
        }

        if (adapter != null) {
            CountryAdapter countryAdapter = (CountryAdapter) adapter;
            // A null result or a null server list leaves the current items in place, but the
            // adapter is still notified.
            if (result != null && result.servers != null) {
                // The same timestamp is stored as lastTime and passed to buildServerItems.
                countryAdapter.items.clear();
                long time = countryAdapter.lastTime = PrefUtils.currentTime();
                countryAdapter.items.addAll(PrefUtils.buildServerItems(result.servers, time, false));
            }
            // The list redraws even when no new items were added.
            countryAdapter.notifyDataSetChanged();
        }

        // Re-evaluates the empty and illegal-user state after the item count may have changed.
        updateEmptyView();
    }
}
