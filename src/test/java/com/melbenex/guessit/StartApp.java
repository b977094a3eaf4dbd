package com.melbenex.guessit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.billing.BillingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric as a launcher does: the MAIN/LAUNCHER activity comes from the
 * manifest through PackageManager, with the Application the manifest names. Run alone with
 * {@code mvn test -Dtest=StartApp}; it prints the activity's name and the texts on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Clears the state that outlives one test in the same process, then starts the launcher. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() throws Exception {
        MainActivity.categoriesForGridview.clear();
        MainActivity.categoriesForViewpager.clear();
        BillingClient.setSubscriptionOwnedForTest(BillingManager.SKU_PREMIUM, false);
        com.melbenex.guessit.utils.DataHolder.getInstance().removeAds(false);

        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<T> launcher = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(launcher, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        System.out.println("Started " + activity.getClass().getName() + " in "
                + activity.getApplication().getClass().getName() + "; on its screen:");
        printTexts(activity.getWindow().getDecorView());
    }
}
