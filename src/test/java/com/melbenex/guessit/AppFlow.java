package com.melbenex.guessit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.billing.BillingManager;
import com.melbenex.guessit.utils.DataHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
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
        ActivityController<MainActivity> main = next(subscription, MainActivity.class);
        waitFor(() -> MainActivity.categoriesForGridview.size() == 19);
        idle(500);
        return main;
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
