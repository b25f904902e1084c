// Stand-in for the in-app billing processor (kept under the minified name the
// app uses): the billing service is not rebuilt here, so it always answers
// unpaid. It reports "initialized" on the main looper, fails every purchase
// with error 101, and only knows products a test puts in its caches.
package d.d.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.HashMap;

public class c_2 {

    public interface c_3 {
        void a();

        void b(int errorCode, Throwable error);

        void c();

        void d(String productId, TransactionDetails details);
    }

    public static class Cache {
        public final HashMap<String, String[]> b = new HashMap<>();

        public void i(String productId, String details, String signature) {
            b.put(productId, new String[] {details, signature});
        }
    }

    public String d_5;
    public Cache e = new Cache();
    public Cache f = new Cache();
    public c_3 g;
    private Context context;

    public c_2(Context context, String licenseKey, String merchantId, c_3 handler) {
        this.context = context;
        this.d_5 = licenseKey;
        this.g = handler;
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(handler::c);
        }
    }

    public static boolean i(Context context) {
        return true;
    }

    public boolean j(String productId) {
        return e.b.containsKey(productId) || f.b.containsKey(productId);
    }

    public boolean m(Activity activity, String productId) {
        n(101, null);
        return false;
    }

    public String b() {
        return context.getPackageName() + "_preferences";
    }

    public String c(String key, String def) {
        return context.getSharedPreferences(b(), Context.MODE_PRIVATE).getString(key, def);
    }

    public void n(int code, Throwable error) {
        if (g != null) {
            g.b(code, error);
        }
    }

    public void o(String payload) {
        context.getSharedPreferences(b(), Context.MODE_PRIVATE)
                .edit()
                .putString(b() + ".purchase.last.v2_6", payload)
                .apply();
    }
}
