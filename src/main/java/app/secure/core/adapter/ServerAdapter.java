/*
 * Renders ServerInfo rows with a flag, localized country name, optional area line and a signal
 * icon, and highlights the row matching the current connection. Flags are found by resource name,
 * the signal icon by bucketing PrefUtils.calculateSignal, and the highlight by comparing each row
 * with the server in the selected VpnState. items starts empty; callers fill it and update
 * selected, then ask for a redraw.
 */
package app.secure.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatro.proxymaster.R;

import app.util.PrefUtils;
import app.vpn.VpnState;
import app.secure.core.vpn.request.ConnectRequest;
import app.secure.core.vpn.request.ServerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class ServerAdapter extends BaseAdapter {

    public interface ServerCallback {

    }

    public Context context;
    public LayoutInflater inflater;
    public List<ServerInfo> items;
    /**
     * getView reads its status and request.server to pick the highlighted row; a status of 0
     * highlights none.
     */
    public VpnState selected = VpnState.DEFAULT_STATE;

    /**
     * Reference time for calculateSignal; when 0 it is set to a fixed constant on the first bind
     * and kept afterwards.
     */
    public long lastTime;

    public ServerCallback callback;

    public ServerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.server_item, parent, false);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.item_layout);
            holder.flag = convertView.findViewById(R.id.img_country);
            holder.country = convertView.findViewById(R.id.tv_country);
            holder.area = convertView.findViewById(R.id.tv_area);
            holder.signal = convertView.findViewById(R.id.img_signal);
            holder.vip = convertView.findViewById(R.id.tv_vip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position is within items because getCount returns items.size().
        ServerInfo item = items.get(position);
        String countryCode = item.countryCode;

        // Code "US" looks up drawable flag_us; getIdentifier returns 0 when no such drawable
        // exists.
        int resId = context.getResources().getIdentifier("flag_" + countryCode.toLowerCase(Locale.US), "drawable", context.getPackageName());
        holder.flag.setImageResource(resId);

        String area = item.area;
        if (TextUtils.isEmpty(area)) {
            PrefUtils.hideView(holder.area);
        } else {
            holder.area.setText(area);
            PrefUtils.showView(holder.area);
        }

        // An empty language plus the country code gives the country's name in the default locale,
        // such as "DE" giving "Germany" in English; if that throws, the raw code is shown.
        try {
            holder.country.setText(new Locale("", countryCode).getDisplayCountry());
        } catch (Throwable e) {
            holder.country.setText(countryCode);
        }

        if (lastTime == 0) {
            lastTime = 1512259200220L;
        }
        ImageView img = holder.signal;
        // Buckets: 150 gives signal05, 250 gives signal04, anything above 300 up to 1450 gives
        // signal03, above 1450 or at most 0 gives signal04; the last else only catches NaN, which
        // fails every comparison.
        final float signals = PrefUtils.calculateSignal(item.pingTime, item.timestamp, lastTime);
        if(signals > 0 && signals <= 170){
            img.setImageResource(R.drawable.img_signal05);
        }else if(signals > 170 && signals <= 300){
            img.setImageResource(R.drawable.img_signal04);
        }else if(signals > 300 && signals <= 570){
            img.setImageResource(R.drawable.img_signal03);
        }else if(signals > 570 && signals <= 800){
            img.setImageResource(R.drawable.img_signal03);
        }else if(signals > 800 && signals <= 1000){
            img.setImageResource(R.drawable.img_signal03);
        }else if(signals > 1000 && signals <= 1250){
            img.setImageResource(R.drawable.img_signal03);
        }else if(signals > 1250 && signals <= 1450){
            img.setImageResource(R.drawable.img_signal03);
        }else if(signals > 1450 || signals <= 0){
            img.setImageResource(R.drawable.img_signal04);
        }else {
            img.setImageResource(R.drawable.img_signal03);
        }

        RelativeLayout layout = holder.layout;
        int bgResId = R.drawable.rectangle_country_bg;
        boolean selectedStatus = false;
        ConnectRequest request = selected.request;
        if (request != null) {
            ServerInfo info = request.server;
            // only a connected non-VIP server is highlighted
            if (info != null && !info.vip) {
                // do we select same country as connected
                if (selected.status != 0 && TextUtils.equals(info.countryCode, item.countryCode)) {
                    // do we select same IP as connected
                    if (info.vip == item.vip
                            && (!TextUtils.isEmpty(info.area) ? TextUtils.equals(info.area, item.area) : TextUtils.isEmpty(item.area))) {
                        // Example: connected to a non-VIP US server with empty area highlights
                        // only non-VIP US rows whose area is empty; with area "West", only non-VIP
                        // US rows with area "West".
                        selectedStatus = true;
                    }
                }
            }
        }

        // Both branches set a background, so a recycled row that was highlighted is reset.
        if (selectedStatus) {
            bgResId = R.drawable.couuntry_bg_selected;
            layout.setBackgroundResource(bgResId);
        } else {
            layout.setBackgroundResource(bgResId);
        }
        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout layout;
        public ImageView flag;
        public TextView country;
        public TextView area;
        public ImageView signal;
        public TextView vip;
    }

}
