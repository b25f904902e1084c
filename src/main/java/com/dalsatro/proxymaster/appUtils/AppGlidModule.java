/*
 * Empty @GlideModule AppGlideModule, letting Glide's annotation processor generate the app's API.
 */
package com.dalsatro.proxymaster.appUtils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class AppGlidModule extends AppGlideModule {
}
