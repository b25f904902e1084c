/*
 * Shared static flags; AdManager's listener sets and clears adVisible.
 */
package app.ads;

public class AdState {

    public static boolean adEnabled = true;


    public static boolean adVisible = false;
}
