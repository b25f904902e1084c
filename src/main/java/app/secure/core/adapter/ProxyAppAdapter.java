/*
 * Lists IconEntry rows with icon and title, each with a switch that toggles the entry's subtitle
 * in selectedPackages. A switch tap adds or removes that package, notifies the optional
 * ProxyAppListener and redraws the list. The set is assigned from outside and changed in place, so
 * its owner sees every toggle.
 */
package app.secure.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatro.proxymaster.R;

import app.vpn.model.IconEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProxyAppAdapter extends BaseAdapter {

    public interface ProxyAppListener {

        void onProxyAppsChanged();
    }

    public LayoutInflater inflater;
    public List<IconEntry> items = new ArrayList<>();
    /**
     * While null, every row renders as not selected.
     */
    public Set<String> selectedPackages; //packageName

    public ProxyAppListener listener;


    public ProxyAppAdapter(Context context) {
        // Takes the inflater from the given context; items starts empty and selectedPackages
        // unset.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not stable; every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows keep their child views in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.server_list_item, parent, false);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.app_view_layout);
            holder.icon = convertView.findViewById(R.id.app_icon);
            holder.name = convertView.findViewById(R.id.app_name);
            holder.switchIcon = convertView.findViewById(R.id.app_switch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final IconEntry item = items == null ? null : items.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.name.setText(item.title);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Captured at bind time, so a tap toggles relative to the state shown;
        // notifyDataSetChanged then rebinds the row with the new value.
        final boolean on = selectedPackages != null && selectedPackages.contains(item.subtitle);
        holder.switchIcon.setImageResource(on ? R.drawable.img_notification_switch_off : R.drawable.img_notification_switch_on);
        holder.switchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(on){
                    selectedPackages.remove(item.subtitle);
                }else {
                    selectedPackages.add(item.subtitle);
                }
                if(listener != null){
                    listener.onProxyAppsChanged();
                }
                // Rebinds all visible rows so each recomputes on from the changed set.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout layout;
        public ImageView icon;
        public TextView name;
        public ImageView switchIcon;
    }

}
