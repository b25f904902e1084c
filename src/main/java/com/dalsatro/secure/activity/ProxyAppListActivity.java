/*
 * Lets the user choose which installed apps go through the VPN, stored as a set of excluded
 * package names. AppLoadTask loads the installed-app list off the main thread and sorts it by
 * title. The list is cached in AppCache and shown through ProxyAppAdapter, whose selectedPackages
 * is pointed at the disabledApps set so toggles in the list edit it directly. loadDisabledApps
 * fills disabledApps and the selectedApps snapshot from preferences. On leaving the screen the two
 * sets are compared to decide whether to save silently or ask for a VPN restart. A small native ad
 * is loaded for non-purchasers with a network connection.
 */
package com.dalsatro.secure.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.signallab.lib.SignalService;
import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;
import com.dalsatro.proxymaster.R;
import com.dalsatro.secure.app.base.BaseActivity;
import com.dalsatro.secure.view.CustomToolbar;

import app.util.UiUtils;
import app.secure.core.adapter.ProxyAppAdapter;
import app.vpn.core.ads.AppInitListener;
import app.vpn.core.ads.NativeAdLoadListener;
import app.vpn.core.ads.AdLoadFailListener;
import app.vpn.core.helper.AppCache;
import app.toolbar.ToolbarListener;
import app.vpn.model.IconEntry;
import app.vpn.VpnState;
import app.vpn.core.util.AsyncLoader;
import app.util.PrefUtils;
import app.vpn.core.widget.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ProxyAppListActivity extends BaseActivity
	implements SwipeRefreshLayout.OnRefreshListener {

	public SwipeRefreshLayout refreshLayout;
	public ListView listView;
	public ProxyAppAdapter adapter;
	public AppLoadTask loadTask;

	public List<IconEntry> appList;
	/**
	 * selectedApps is the snapshot of the stored exclusions as last loaded, while disabledApps is
	 * the working set the adapter edits.
	 */
	public Set<String> selectedApps;//disabled apps packages
	public Set<String> disabledApps;//disabled apps packages

	public TextView headerTitle;
	public ImageView selectAllSwitch;
	public LinearLayout selectAllLayout;
	public FrameLayout adPlaceholder, tempLayout, bottomLayout;
	public UnifiedNativeAd nativeAd;
	public NativeAdLayout nativeAdLayout;
	/**
	 * allSelected mirrors the header switch. It is true when no app is excluded.
	 */
	public boolean allSelected = false;
	public Dialog restartDialog;
	public CustomToolbar customToolbar;

	@Override
	public boolean allowsRefresh() {
		return true;
	}

	/**
	 * The app list is loaded once the base activity reports its service ready, not in onCreate.
	 */
	@Override
	public void onServiceReady() {
		loadAppList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_app_list);
		// Light status bar with a white background on Marshmallow and above
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = this.getWindow().getDecorView();
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			getWindow().setStatusBarColor(Color.WHITE);
		}
		customToolbar = findViewById(R.id.toolbar);
		customToolbar.setOnTabClicklistener(new ToolbarListener(this));


		customToolbar.setTitle(getResources().getString(R.string.menu_vpn_setting));

		disabledApps = new ArraySet<>(0);
		selectedApps = new ArraySet<>(0);
		// appList is the same list object as AppCache's apps, so filling it in place also fills
		// the cache.
		appList = AppCache.getInstance().apps;
		refreshLayout = findViewById(R.id.refresh_layout);
		listView = findViewById(R.id.list);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.color_main_content_text);

		headerTitle = findViewById(R.id.app_header_title);
		selectAllLayout = findViewById(R.id.select_all_layout);
		selectAllSwitch = findViewById(R.id.select_all_switch);

		adapter = new ProxyAppAdapter(activity);
		adapter.listener = new ProxyAppAdapter.ProxyAppListener() {
			@Override
			public void onProxyAppsChanged() {
				updateHeader();
			}
		};
		listView.setAdapter(adapter);

		// Turning the switch off adds every listed package to the adapter's set, excluding them
		// all. Turning it on clears the set so every app uses the VPN.
		selectAllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				allSelected = !allSelected;
				// The adapter's set holds the packages that bypass the VPN
				if(!allSelected){
					for(IconEntry iconEntry  : adapter.items){
						adapter.selectedPackages.add(iconEntry.subtitle);
					}
				}else if (adapter.selectedPackages != null) {
					adapter.selectedPackages.clear();
				}
				adapter.notifyDataSetChanged();
				updateHeader();

			}
		});

		bottomLayout =  findViewById(R.id.linear_bottom);
		adPlaceholder = findViewById(R.id.fl_adplaceholder);
		tempLayout = findViewById(R.id.lytTemp);
		nativeAdLayout = findViewById(R.id.native_ad_container);

		// The bottom ad area is hidden for purchasers, and for others when no network is connected
		// at creation time.
		if (MainActivity.isPurchased) {
			bottomLayout.setVisibility(View.GONE);
		}else {
			ConnectivityManager cm =
					(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

			if (isConnected){

				// MobileAds is initialized before the small native ad request.
				// NativeAdLoadListener receives the loaded ad and AdLoadFailListener receives the
				// loader's ad events.
				MobileAds.initialize(
						ProxyAppListActivity.this,
						new AppInitListener(ProxyAppListActivity.this)
				);
				AdLoader adLoader = new AdLoader.Builder(
						ProxyAppListActivity.this, SplashActivity.smallNativeAdId).forUnifiedNativeAd(new NativeAdLoadListener(ProxyAppListActivity.this)).withAdListener(new AdLoadFailListener(ProxyAppListActivity.this)).build();
				adLoader.loadAd(new AdRequest.Builder().build());

			}else {
				bottomLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroy() {
		// The list is written back to AppCache only when it has entries.
		if (appList != null && appList.size() > 0) {
			AppCache.getInstance().apps = appList;
		}
		super.onDestroy();
		UiUtils.dismissDialog(activity, restartDialog);
	}

	@Override
	public void onBackPressed() {

		// Leaving with every listed app excluded is blocked: a tip dialog is shown and the screen
		// stays open. Any Throwable in these checks falls back to a plain back press without
		// saving.
		try {
			int selected = countSelected();
			if (selected == 0 && adapter.items.size() > 0) {
				AlertDialogBuilder builder = new AlertDialogBuilder(activity);
				builder.setMessage(R.string.tip_none_select);
				builder.addButton(DialogInterface.BUTTON_NEGATIVE, R.string.label_ok, true, null);
				UiUtils.showDialog(activity, builder.build());
				return;
			}
			// Ask for a restart when the filter list changed while the VPN is running
			boolean needPrompt;
			VpnState vpnState = VpnState.instance;
			// With no VPN state, or with SignalService not connected and the VPN not running, the
			// exclusions are saved without asking.
			if (vpnState == null) {
				needPrompt = false;
			} else if (!SignalService.isConnected() && !vpnState.isRunning()) {
				needPrompt = false;
			} else {
				// A prompt appears when the current and stored exclusions differ in size, or when
				// the sizes match but a package differs, e.g. {a,b} vs {a,c}. With nothing
				// excluded now, it prompts only if something was stored.
				int current = disabledApps.size();
				int stored = selectedApps.size();
				if (current > 0) {
					needPrompt = current != stored;
					if (!needPrompt) {//same size: check every package is still in the saved set
						for (String pkg : disabledApps) {
							if (!selectedApps.contains(pkg)) {
								needPrompt = true;
								break;
							}
						}
					}
				} else {
					needPrompt = stored > 0;
				}
			}
			// Without a prompt the exclusions are saved and the screen closes normally. With a
			// prompt, saving waits for a dialog button.
			if (needPrompt) {
				showRestartDialog();
			} else {
				saveDisabledApps();
				super.onBackPressed();
			}
		}catch (Throwable e){

			super.onBackPressed();
		}
	}

	/**
	 * The dialog is built once and reused on later calls. Both buttons save and finish, but only
	 * Restart sets RESULT_OK, so the caller can tell the two choices apart.
	 */
	public final void showRestartDialog() {
		if (restartDialog == null) {
			AlertDialogBuilder builder = new AlertDialogBuilder(activity);
			PrefUtils.styleView(builder.titleView);
			builder.titleView.setText(R.string.tip_tips);

			builder.setMessage(R.string.tip_apply);
			builder.addButton(DialogInterface.BUTTON_POSITIVE, R.string.op_restart, true, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDisabledApps();
					setResult(RESULT_OK);
					finish();
				}
			});
			builder.addButton(DialogInterface.BUTTON_NEGATIVE, R.string.op_later, true, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDisabledApps();
					finish();
				}
			});
			restartDialog = builder.build();
		}
		UiUtils.showDialog(activity, restartDialog);
	}

	@Override
	public void onRefresh() {
		// With no apps yet, the pull triggers a full background load. Otherwise only the stored
		// exclusions are re-read and the existing list is redrawn synchronously.
		if (appList == null || appList.size() <= 0) {
			loadAppList();
			return;
		}
		refreshLayout.setRefreshing(true);
		loadDisabledApps();
		refreshList();
		refreshLayout.setRefreshing(false);
	}

	public final void loadAppList() {
		// A call made while a load is running is ignored, so only one AppLoadTask runs at a time.
		if (loadTask != null && loadTask.running) {
			return;
		}
		loadTask = new AppLoadTask();
		loadTask.callback = new AsyncLoader.Callback() {

			@Override
			public void onFinished() {
				refreshList();
			}

			@Override
			public void onStarted() {
				refreshLayout.setRefreshing(true);
			}

			@Override
			public void onSuccess(Object result) {
				refreshLayout.setRefreshing(false);
				// When destroyed is set, the loaded result is dropped and the list is left as it
				// was.
				if (!destroyed) {
					appList.clear();
					appList.addAll((List<IconEntry>) result);
				}
				// The stored exclusions are re-read here, on the main thread that the list reads
				// them on.
				loadDisabledApps();
				refreshList();
			}
		};
		loadTask.start();
	}

	public class AppLoadTask extends AsyncLoader {

		@Override
		public Object doInBackground() {
			// Any exception while reading installed apps yields an empty list, which onRefresh
			// later treats as not yet loaded.
			try {
				List<IconEntry> list = PrefUtils.getInstalledApps(activity);
				if (list.size() <= 0) {
					return list;
				}
				Collections.sort(list, new AppNameComparator());
				return list;
			} catch (Exception e) {
				return new ArrayList<IconEntry>();
			}
		}
	}

	/**
	 * Compares titles character by character. Two characters count as equal when they match
	 * directly, after upper-casing, or after lower-casing, and the first pair still differing in
	 * lower case decides. An equal prefix falls back to length, so "Map" sorts before "Maps" (3 -
	 * 4 = -1) and "apple" before "Banana" ('a' - 'b' = -1), while "Mail" equals "mail". Titles
	 * must not be null.
	 */
	public class AppNameComparator implements Comparator {

		@Override
		public int compare(Object a, Object b) {
			IconEntry lhs = (IconEntry) a;
			IconEntry rhs = (IconEntry) b;
			String aa = lhs.title;
			String bb = rhs.title;
			int ai = 0, bi = 0;
			int al = aa.length();
			int bl = bb.length();
			int end = Math.min(al, bl);
			while (ai < end) {
				char ac = aa.charAt(ai);
				char bc = bb.charAt(bi);
				if (ac != bc) {
					ac = Character.toUpperCase(ac);
					bc = Character.toUpperCase(bc);
					if (ac != bc) {
						ac = Character.toLowerCase(ac);
						bc = Character.toLowerCase(bc);
						if (ac != bc) {
							return ac - bc;
						}
					}
				}
				++ai;
				++bi;
			}
			return al - bl;
		}
	}

	/**
	 * Counts the listed apps that still use the VPN, and returns 0 when the adapter is empty.
	 */
	public final int countSelected() {
		int allCount = adapter.getCount();
		if (allCount <= 0) {
			return 0;
		} else {
			// For example, 40 listed apps with 3 of them excluded gives 37. Stored packages
			// that are not listed, such as uninstalled apps, are not subtracted.
			int excluded = 0;
			for (IconEntry iconEntry : adapter.items) {
				if (disabledApps.contains(iconEntry.subtitle)) {
					excluded++;
				}
			}
			return allCount - excluded;
		}
	}

	/**
	 * The switch shows on, and allSelected is true, only when no package is excluded. Any
	 * exclusion turns it off. The title is then filled with countSelected through
	 * label_use_vpn_for, formatted with Locale.US.
	 */
	public void updateHeader(){

		if (disabledApps.size() <= 0) {
			allSelected = true;
			selectAllSwitch.setImageResource(R.drawable.img_notification_switch_on);

		}else if(disabledApps.size() == adapter.items.size()){

			allSelected = false;
			selectAllSwitch.setImageResource(R.drawable.img_notification_switch_off);

		}else if(disabledApps.size() < adapter.items.size()){

			allSelected = false;
			selectAllSwitch.setImageResource(R.drawable.img_notification_switch_off);

		} else if (disabledApps.size() > adapter.items.size()){

			allSelected = false;
			selectAllSwitch.setImageResource(R.drawable.img_notification_switch_off);
		}else {
			allSelected = false;
			selectAllSwitch.setImageResource(R.drawable.img_notification_switch_on);

		}

		headerTitle.setText(String.format(Locale.US, getString(R.string.label_use_vpn_for), countSelected()));
		PrefUtils.styleView(findViewById(R.id.app_list_header));
	}

	public void refreshList() {
		refreshLayout.setRefreshing(false);
		// The adapter gets disabledApps itself rather than a copy. Its toggles therefore change
		// the same set that saveDisabledApps writes and that countSelected and updateHeader read.
		adapter.selectedPackages = disabledApps;
		if (appList != null) {
			adapter.items.clear();
			adapter.items.addAll(appList);
		}
		adapter.notifyDataSetChanged();
		updateHeader();
	}

	public void loadDisabledApps() {
		Set<String> disabledAppList;
		disabledAppList = PrefUtils.getPreferences(activity, "disable_app_list").getStringSet("disable_app_list", null);
		// When nothing was ever stored, both sets are left as they are. Otherwise both are
		// replaced with copies, so the set returned by SharedPreferences is never modified.
		if (disabledAppList != null) {
			disabledApps.clear();
			disabledApps.addAll(disabledAppList);
			selectedApps.clear();
			selectedApps.addAll(disabledAppList);
		}
	}

	public void saveDisabledApps() {

		if (disabledApps == null) {
			return;
		}
		Context context = getApplicationContext();
		SharedPreferences sharedPreferences = PrefUtils.getPreferences(context, "disable_app_list");
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The set is stored under the same key in the same preferences file that loadDisabledApps
		// reads, and apply writes it in the background without blocking the main thread.
		editor.putStringSet("disable_app_list", disabledApps);
		editor.apply();
	}

}
