package app.core.base.util;

/**
 * Screen height in pixels, measured by the splash screen.
 */
public final class ScreenInfo {

    public static int height;
}
