/*
 * Exercises the main screen under Robolectric: the category pager, its flip to a grid, the links
 * it starts, the ad shown on opening and the rating dialog. Each test starts from AppFlow.openMain
 * and inspects started intents, dialogs recorded by ShadowDialog, and flags written directly into
 * the withAdsPPP and RATE_PREFERENCES files, which the screen reads when it opens or resumes. The
 * pager repeats cycles of 18 pages, holding the 17 categories with a promo card at position 6. The
 * grid holds 19 cells, with promos at 1 and 4. Most assertions therefore map a page or cell back
 * to a category index.
 */
package com.melbenex.guessit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;


import com.nostra13.universalimageloader.core.ImageLoader;
import com.melbenex.guessit.utils.Category;
import com.melbenex.guessit.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Captured when the test instance is built, before any test changes it, so restoreLocale can
     * put back the JVM-wide default.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void frontCardShowsCategoryPagesPromoAndLocks() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        // 1800 pages are 100 cycles of 18: the 17 categories plus one promo card.
        assertEquals(1800, AppFlow.pager(main).getAdapter().getCount());
        // Opening the main screen once is expected to count as the first session.
        assertEquals(1, SharedPreferencesHelper.getSessionCount(main));

        View first = AppFlow.page(main, 0);
        ImageView image = first.findViewById(R.id.categoryImageView);
        AppFlow.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        // The loader's cache keys are the URI, an underscore and a size, so a matching prefix
        // shows the first category's asset was loaded.
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().stream()
                .anyMatch(k -> k.startsWith("assets://EN/animals.png_")));
        assertEquals(View.GONE, first.findViewById(R.id.lock).getVisibility());
        // Page 7 is category 6, the first one past the six open categories, so it shows both the
        // lock and the shade.
        View locked = AppFlow.page(main, 7);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.shade).getVisibility());
        // Page 24 is 18 plus 6, the promo position of the second cycle.
        assertTrue(AppFlow.page(main, 24).findViewById(R.id.layout_wyr) != null);
    }

    @Test
    public void privacyLinkFollowsLocale() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        main.findViewById(R.id.privacy_policy).performClick();
        assertEquals("http://www.examplestudio.example/legal/new/GuessItEn.pdf", AppFlow.nextIntent(main).getDataString());
        // Changing the default locale between clicks shows that the link is chosen at click time,
        // not when the screen opens.
        Locale.setDefault(Locale.FRANCE);
        main.findViewById(R.id.privacy_policy).performClick();
        assertEquals("http://www.examplestudio.example/legal/new/GuessItFr.pdf", AppFlow.nextIntent(main).getDataString());
    }

    @Test
    public void randomButtonMovesToACategoryPage() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        AppFlow.page(main, 100).findViewById(R.id.randomImageButton).performClick();
        // From page 100 the random pick lands in the first cycle, below page 17.
        assertTrue(AppFlow.pager(main).getCurrentItem() < 17);
    }

    @Test
    public void tapOpensThePagesCategoryAroundThePromoPage() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        // Pages before the promo map straight to their category. From page 7 on, the index drops
        // by one, so page 17 gives category 16, and page 25 (18 + 7) repeats category 6.
        assertEquals(AppFlow.catdesc(5), AppFlow.rules(AppFlow.tapPage(main, 5)));
        assertEquals(AppFlow.catdesc(6), AppFlow.rules(AppFlow.tapPage(main, 7)));
        assertEquals(AppFlow.catdesc(16), AppFlow.rules(AppFlow.tapPage(main, 17)));
        assertEquals(AppFlow.catdesc(6), AppFlow.rules(AppFlow.tapPage(main, 25)));
    }

    @Test
    public void rotateFlipsToGridAndBack() throws Exception {
        ActivityController<MainActivity> controller = AppFlow.openMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.rotateImageButton).performClick();
        // Advancing the clock by a second lets the flip's posted steps finish before the grid is
        // read.
        AppFlow.idle(1000);
        GridView grid = main.findViewById(R.id.categoriesGridView);
        // The 19 cells are the 17 categories plus two promo cells, at positions 1 and 4.
        assertEquals(19, grid.getAdapter().getCount());
        ImageView promo = grid.getAdapter().getView(1, null, grid).findViewById(R.id.categoryImageView);
        assertEquals(R.drawable.bouncy_tap_promo, shadowOf(promo.getDrawable()).getCreatedFromResId());
        promo = grid.getAdapter().getView(4, null, grid).findViewById(R.id.categoryImageView);
        assertEquals(R.drawable.wyr_promo, shadowOf(promo.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.shade).getVisibility());
        // Cell 8 is category 6 (8 minus the two promo cells before it), which is locked and
        // therefore shaded.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(8, null, grid).findViewById(R.id.shade).getVisibility());

        // Promo cells open store pages, while category cells open ConfirmActivity for their
        // category; cell 2 is category 1.
        grid.performItemClick(null, 1, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.examplestudio.bouncytap", AppFlow.nextIntent(main).getDataString());
        grid.performItemClick(null, 4, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.examplestudio.tupreferes", AppFlow.nextIntent(main).getDataString());
        grid.performItemClick(null, 8, 0);
        assertEquals(AppFlow.catdesc(6), AppFlow.rules(AppFlow.next(main, ConfirmActivity.class).get()));
        grid.performItemClick(null, 2, 0);
        assertEquals(AppFlow.catdesc(1), AppFlow.rules(AppFlow.next(main, ConfirmActivity.class).get()));
        // A category added to the static list after the grid was built makes cell 19 map to index
        // 17, the new entry, so the click must read the list at click time.
        MainActivity.categoriesForGridview.add(new Category("Twentieth", "kid.png", "Talk", "Twentieth", new String[]{"w"}));
        grid.performItemClick(null, 19, 0);
        assertEquals("Twentieth", AppFlow.rules(AppFlow.next(main, ConfirmActivity.class).get()));

        main.findViewById(R.id.rotateImageButton).performClick();
        AppFlow.idle(1000);
        // After the second flip the grid is gone and taps on the pager work again.
        assertNull(main.findViewById(R.id.categoriesGridView));
        assertEquals(AppFlow.catdesc(2), AppFlow.rules(AppFlow.tapPage(main, 2)));

        // Recreating the activity, as a rotation does, and then flipping twice checks that the
        // flip still returns to the pager afterwards.
        main = controller.recreate().get();
        AppFlow.idle(1000);
        main.findViewById(R.id.rotateImageButton).performClick();
        AppFlow.idle(1000);
        main.findViewById(R.id.rotateImageButton).performClick();
        AppFlow.idle(1000);
        assertEquals("flips back after a rotation", AppFlow.catdesc(3), AppFlow.rules(AppFlow.tapPage(main, 3)));
    }

    @Test
    public void promoCardsOpenTheirStorePages() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        View promo = AppFlow.page(main, 6);
        // All three promo layouts on page 6 open pages under this one store prefix.
        String store = "https://play.google.com/store/apps/details?id=com.valiprod.";
        promo.findViewById(R.id.layout_bouncy_tap).performClick();
        assertEquals(store + "bouncytap", AppFlow.nextIntent(main).getDataString());
        promo.findViewById(R.id.layout_wyr).performClick();
        assertEquals(store + "tupreferes", AppFlow.nextIntent(main).getDataString());
        promo.findViewById(R.id.layout_sudoku).performClick();
        assertEquals(store + "sudoku", AppFlow.nextIntent(main).getDataString());
    }

    @Test
    public void interstitialShownUnlessFullPremium() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        // Opening the main screen is expected to show an ad dialog owned by it, whose content's
        // first view reads Ad.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertSame(main, AppFlow.owner(ad));
        assertEquals("Ad", findText(ad).getText().toString());

        RuntimeEnvironment.getApplication().getSharedPreferences("withAdsPPP", Context.MODE_PRIVATE)
                .edit().putBoolean("withFullPremium", true).commit();
        // Reset clears the dialog recorded by the first opening, so a null afterwards proves the
        // premium opening showed none.
        ShadowDialog.reset();
        AppFlow.openMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateDialogOnReturnFromAFinishedGame() throws Exception {
        ActivityController<MainActivity> controller = AppFlow.openMain();
        MainActivity main = controller.get();
        SharedPreferences rate = main.getSharedPreferences("RATE_PREFERENCES", 0);
        // Two openings are stored so that, with the game finished below, the return to the menu
        // meets the rating rule tested further down.
        rate.edit().putInt("APP_OPENINGS", 2).commit();
        AppFlow.recordSounds();
        GameActivity game = AppFlow.startRound(main, 0).get();
        // The main screen is paused and stopped, as it would be while the game runs on top of it.
        controller.pause().stop();
        // Advances 69 seconds of clock so the round can end and ResultsActivity can start.
        AppFlow.idle(8000 + 61000);
        ResultsActivity results = AppFlow.next(game, ResultsActivity.class).get();
        results.buttonClick(results.findViewById(R.id.menuImageButton));
        Intent menu = AppFlow.nextIntent(results);
        ActivityInfo info = main.getPackageManager().getActivityInfo(menu.getComponent(), 0);
        // The singleTop launch mode is why the menu intent is delivered to the existing main
        // screen through newIntent rather than creating a new activity.
        assertEquals("CLEAR_TOP reuses the main screen", ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        controller.newIntent(menu).restart().resume();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.rate_dialog_title),
                ((TextView) dialog.findViewById(R.id.dialogTitleTextView)).getText().toString());
        dialog.findViewById(R.id.yesAlertButton).performClick();
        assertTrue(rate.getBoolean("APP_WAS_RATED", false));
        // The first Yes marks the app as rated and opens the store app's link.
        assertEquals("market://details?id=com.melbenex.guessit", AppFlow.nextIntent(main).getDataString());

        String web = "http://play.google.com/store/apps/details?id=com.melbenex.guessit";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // A browser is registered for the web link and activity checking is turned on. Starting an
        // intent that no activity resolves, such as the market link, now fails, so the second Yes
        // must fall back to the web link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.yesAlertButton).performClick();
        assertEquals(web, AppFlow.nextIntent(main).getDataString());
    }

    /**
     * Writes the three rating inputs, clears recorded dialogs, then pauses and resumes the screen
     * to rerun the check. Only a showing dialog that has the rate title view counts.
     */
    private static boolean rateShown(ActivityController<MainActivity> main, int openings, boolean played, boolean rated) {
        main.get().getSharedPreferences("RATE_PREFERENCES", 0).edit().putInt("APP_OPENINGS", openings)
                .putBoolean("GAME_PLAYED", played).putBoolean("APP_WAS_RATED", rated).commit();
        ShadowDialog.reset();
        main.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialogTitleTextView) != null;
    }

    @Test
    public void rateRuleNeedsMultipleOfThreeAGamePlayedAndNoRating() throws Exception {
        ActivityController<MainActivity> main = AppFlow.openMain();
        // The cases are: 4 is not a multiple of three, 3 without a game played, and 3 already
        // rated. Only 6 with a game played and no rating shows the dialog.
        assertFalse(rateShown(main, 4, true, false));
        assertFalse(rateShown(main, 3, false, false));
        assertFalse(rateShown(main, 3, true, true));
        assertTrue(rateShown(main, 6, true, false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.noAlertButton).performClick();
        assertFalse(dialog.isShowing());
        // After No, the same opening count without a game played shows nothing.
        assertFalse("shown once per game", rateShown(main, 6, false, false));
    }

    private static TextView findText(Dialog dialog) {
        // Takes the first child of the dialog's content frame, where the ad dialog's text is
        // expected to sit.
        return (TextView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }
}
