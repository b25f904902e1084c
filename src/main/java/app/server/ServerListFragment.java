/*
 * Concrete server-list fragment whose adapter is a CountryAdapter built on the host activity.
 */
package app.server;

import app.secure.core.adapter.CountryAdapter;
import app.secure.core.adapter.ServerAdapter;

public class ServerListFragment extends BaseServerFragment {

    @Override
    public ServerAdapter createAdapter() {
        return new CountryAdapter(activity);
    }
}
