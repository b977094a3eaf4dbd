/*
 * Checks Subscription, the screen the launcher opens first, together with the category data and
 * premium flags prepared at start-up. Flags are written into the withAdsPPP preferences before
 * AppFlow.launch or relaunch so they are read during start-up, and DataHolder's category list is
 * inspected afterwards. Purchases come from the billing stub: a test marks a product owned with
 * setSubscriptionOwnedForTest before the click or launch that queries it. The stub answers through
 * the main looper, so the purchase-click tests idle it before checking. Navigation is read from
 * ShadowActivity's record of started activities.
 */
package com.melbenex.guessit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.billing.BillingManager;
import com.melbenex.guessit.utils.Category;
import com.melbenex.guessit.utils.DataHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * The withAds, withFullPremium and withCategoriesN flags checked below all live in this file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("withAdsPPP", Context.MODE_PRIVATE);
    }

    private static List<Category> categories() {
        // DataHolder is a single shared instance, so this list reflects whatever the latest launch
        // loaded.
        return DataHolder.getInstance().getCategories();
    }

    @Test
    public void launcherIsSubscriptionAndSetsInstance() throws Exception {
        ActivityController<Subscription> controller = AppFlow.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // Launching is expected to create MyApp, which sets up the image loader before any screen
        // uses it.
        assertTrue(ImageLoader.getInstance().isInited());
        assertSame(controller.get(), Subscription.instance);
    }

    @Test
    public void categoriesLoadWithFirstSixOpen() throws Exception {
        AppFlow.launch();
        assertEquals(17, categories().size());
        Category first = categories().get(0);
        assertEquals("Animals", first.getCatname());
        assertEquals("animals.png", first.getCatimg());
        assertTrue(first.getData().length >= 12);
        // Indices 0 to 5 are open and 6 to 16 locked: i = 5 expects false, while i = 6 expects
        // true.
        for (int i = 0; i < 17; i++) {
            assertEquals("category " + i, i > 5, categories().get(i).isLocked());
        }
    }

    @Test
    public void boughtCategoryAndFullPremiumUnlock() throws Exception {
        // withCategories7 unlocks index 7 only, so its neighbour 8 stays locked. Index 3 is among
        // the first six and stays open even though its flag is false.
        prefs().edit().putBoolean("withCategories7", true).putBoolean("withCategories3", false).commit();
        AppFlow.launch();
        assertFalse(categories().get(7).isLocked());
        assertTrue(categories().get(8).isLocked());
        assertFalse(categories().get(3).isLocked());

        // A second launch reloads the list, and full premium opens every category whatever its own
        // flag says.
        prefs().edit().putBoolean("withFullPremium", true).commit();
        AppFlow.launch();
        for (Category c : categories()) assertFalse(c.getCatname(), c.isLocked());
    }

    @Test
    public void closeStoresWithAdsAndOpensMainOnce() throws Exception {
        ActivityController<Subscription> controller = AppFlow.launch();
        Subscription screen = controller.get();
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.closeBtn).performClick();
        assertTrue(prefs().getBoolean("withAds", false));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A second click on the same screen starts nothing, so main is opened only once per visit.
        screen.findViewById(R.id.closeBtn).performClick();
        assertNull(shadow.getNextStartedActivity());
        // After the screen is stopped and returns, the close button must work again.
        controller.pause().stop().restart().resume();
        screen.findViewById(R.id.closeBtn).performClick();
        assertEquals("works again on return", MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeAfterRemovedAdsStoresNoAds() throws Exception {
        Subscription screen = AppFlow.<Subscription>launch().get();
        // Removing ads before the close makes it store withAds as false instead of true.
        DataHolder.getInstance().removeAds(true);
        screen.findViewById(R.id.closeBtn).performClick();
        assertFalse(prefs().getBoolean("withAds", true));
    }

    @Test
    public void subscribeUnpaidStoresNothingAndStays() throws Exception {
        Subscription screen = AppFlow.<Subscription>launch().get();
        screen.findViewById(R.id.sub_purchase).performClick();
        // The stub answers through the main looper, so it must be idled before the preferences are
        // read.
        shadowOf(getMainLooper()).idle();
        // The stub answers USER_CANCELED for a product nobody marked owned, so no flag is stored
        // and the screen stays open.
        assertFalse(prefs().contains("withFullPremium"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void subscribeOwnedStoresPremiumAndOpensMain() throws Exception {
        Subscription screen = AppFlow.<Subscription>launch().get();
        // Marking the product owned before the click makes the stub report an OK purchase to the
        // listener.
        BillingClient.setSubscriptionOwnedForTest(BillingManager.SKU_PREMIUM, true);
        screen.findViewById(R.id.sub_purchase).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(prefs().getBoolean("withFullPremium", false));
        assertFalse(prefs().getBoolean("withAds", true));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownedSubscriptionFoundAtStart() throws Exception {
        // The first launch runs with nothing owned; the relaunch after the product is marked finds
        // it in the start-up purchase query.
        AppFlow.launch();
        BillingClient.setSubscriptionOwnedForTest(BillingManager.SKU_PREMIUM, true);
        Subscription screen = AppFlow.<Subscription>relaunch().get();
        assertTrue(prefs().getBoolean("withFullPremium", false));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A further relaunch reads the stored premium flag and unlocks every category.
        AppFlow.relaunch();
        for (Category c : categories()) assertFalse(c.getCatname(), c.isLocked());
    }

    @Test
    public void backClosesTermsThenPrivacyThenLeaves() throws Exception {
        Subscription screen = AppFlow.<Subscription>launch().get();
        View terms = screen.findViewById(R.id.layoutTerms);
        View privacy = screen.findViewById(R.id.layoutPrivacy);
        assertEquals(View.GONE, terms.getVisibility());
        assertEquals(View.GONE, privacy.getVisibility());

        screen.findViewById(R.id.privacy).performClick();
        screen.findViewById(R.id.terms).performClick();
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertEquals(View.VISIBLE, privacy.getVisibility());

        // With both panels shown, each back press hides one, terms first. Only the third press
        // finishes the screen.
        screen.onBackPressed();
        assertEquals(View.GONE, terms.getVisibility());
        assertEquals(View.VISIBLE, privacy.getVisibility());
        screen.onBackPressed();
        assertEquals(View.GONE, privacy.getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
