/*
 * ServerAdapter subclass that adds nothing, keeping the parent's row rendering unchanged.
 */
package app.secure.core.adapter;

import android.content.Context;

public class CountryAdapter extends ServerAdapter {
    public CountryAdapter(Context context) {
        super(context);
    }

}
