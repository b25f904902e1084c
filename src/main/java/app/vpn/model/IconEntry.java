/*
 * Plain holder of a title, subtitle and drawable icon.
 */
package app.vpn.model;

import android.graphics.drawable.Drawable;

public class IconEntry {

    public String title;
    public String subtitle;
    public Drawable icon;
}
