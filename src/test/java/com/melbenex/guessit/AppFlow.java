package com.melbenex.guessit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.billing.BillingManager;
import com.melbenex.guessit.utils.DataHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the app from its launcher and follows its screens as the app joins them,
 * each next screen built from the intent the previous one started.
 */
final class AppFlow {

    private AppFlow() {
    }

    /** Clears the state that outlives one test in the same process, then starts the launcher. */
    static <T extends Activity> ActivityController<T> launch() throws Exception {
        MainActivity.categoriesForGridview.clear();
        MainActivity.categoriesForViewpager.clear();
        BillingClient.setSubscriptionOwnedForTest(BillingManager.SKU_PREMIUM, false);
        DataHolder.getInstance().removeAds(false);
        return relaunch();
    }

    /** Starts the launcher again, keeping what earlier starts in this test left. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> relaunch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<T> launcher = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(launcher, intent).setup();
        idle(0);
        return controller;
    }

    /** The launcher, then its close button: the main screen, with its categories laid out. */
    static ActivityController<MainActivity> openMain() throws Exception {
        Subscription subscription = AppFlow.<Subscription>launch().get();
        subscription.findViewById(R.id.closeBtn).performClick();
        return mainFrom(subscription);
    }

    /** The main screen that {@code from} started, with its categories laid out. */
    static ActivityController<MainActivity> mainFrom(Activity from) throws Exception {
        ActivityController<MainActivity> main = next(from, MainActivity.class);
        waitFor(() -> MainActivity.categoriesForGridview.size() == 19);
        idle(500);
        return main;
    }

    static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.categoriesPager);
    }

    /** The view of the pager's page {@code page}, after moving there. */
    static View page(MainActivity main, int page) {
        pager(main).setCurrentItem(page, false);
        idle(100);
        Fragment front = main.getFragmentManager().findFragmentById(R.id.flipContainer);
        for (Fragment f : front.getChildFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment && f.getArguments().getInt(CategoryFragment.TAG_NUMBER_CAT) == page
                    || f instanceof PromoFragment && page % 18 == 6) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** A single tap on the pager, then ConfirmActivity built from what it started. */
    static ConfirmActivity tapPage(MainActivity main, int page) {
        page(main, page);
        long t = SystemClock.uptimeMillis();
        pager(main).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager(main).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(500);
        return next(main, ConfirmActivity.class).get();
    }

    static String rules(ConfirmActivity confirm) {
        return ((TextView) confirm.findViewById(R.id.confirmTextView)).getText().toString();
    }

    static String catdesc(int index) {
        return DataHolder.getInstance().getCategories().get(index).getCatdesc();
    }

    /** Records each sound the app plays, by its asset name, in place of the device's player. */
    static List<DataSource> recordSounds() throws IOException {
        Map<Long, String> byOffset = new HashMap<>();
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        for (String name : assets.list("")) {
            if (name.endsWith(".mp3")) byOffset.put(assets.openFd(name).getStartOffset(), name);
        }
        DataSource.setFileDescriptorTransform((fd, offset) -> byOffset.get(offset));
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        return played;
    }

    /** From the main screen: the category page's confirm screen, its play button, the round. */
    static ActivityController<GameActivity> startRound(MainActivity main, int page) {
        ConfirmActivity confirm = tapPage(main, page);
        SensorManager sensors = (SensorManager) confirm.getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        confirm.findViewById(R.id.confirmButton).performClick();
        return next(confirm, GameActivity.class);
    }

    /** The activity a dialog was shown over. */
    static Activity owner(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    /** Builds the activity that {@code from} started last, which must be of the given class. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = nextIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(0);
        return controller;
    }

    static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started by " + from, intent != null);
        return intent;
    }

    /** Runs the main looper's work due within the next {@code millis} milliseconds. */
    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for background work (AsyncTask, image loading) while running the main looper. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
