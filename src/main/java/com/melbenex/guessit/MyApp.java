/*
 * Application subclass that runs once per process before any activity starts. It starts the
 * OneSignal push SDK and configures the Universal Image Loader singleton with default display
 * options and caches.
 */
package com.melbenex.guessit;

import android.app.Application;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.onesignal.OneSignal;

public class MyApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID");


		// Every image shows transparent while loading, after a failure and for an empty URI, and
		// is cached both on disk and in memory.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
        .cacheOnDisc(true)
        .cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
        .showImageOnLoading(android.R.color.transparent)
        .showImageOnFail(android.R.color.transparent)
        .showImageForEmptyUri(android.R.color.transparent)
        .build();

	    // The weak-reference memory cache lets bitmaps be reclaimed under memory pressure. The
	    // disk cache holds up to 50 * 1024 * 1024 = 52,428,800 bytes.
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
	    .defaultDisplayImageOptions(defaultOptions)
	    .memoryCache(new WeakMemoryCache())
        .discCacheSize(50 * 1024 * 1024)
	    .build();
		// init has to run before any ImageLoader display call.
		ImageLoader.getInstance().init(config);
	}
	
}
