package app.vpn.core.ads;

/**
 * Static state shared by the screens.
 */
public final class AppPrefs {

    /**
     * Traffic of the last VPN session, in bytes.
     */
    public static long downloadBytes;
    public static long uploadBytes;
    public static boolean locationScreenActive;
    public static boolean purchasePageOpen;
    public static String lastAction;
}
