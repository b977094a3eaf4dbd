package com.melbenex.guessit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melbenex.guessit.utils.DataHolder;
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

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.categoriesPager);
    }

    /** The view of the pager's page {@code page}, after moving there. */
    private static View page(MainActivity main, int page) {
        pager(main).setCurrentItem(page, false);
        AppFlow.idle(100);
        Fragment front = main.getFragmentManager().findFragmentById(R.id.flipContainer);
        for (Fragment f : front.getChildFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment && f.getArguments().getInt(CategoryFragment.TAG_NUMBER_CAT) == page
                    || f instanceof PromoFragment && pager(main).getCurrentItem() == page && page % 18 == 6) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** A single tap on the pager, then ConfirmActivity built from what it started. */
    private static ConfirmActivity tapPage(MainActivity main, int page) {
        page(main, page);
        long t = SystemClock.uptimeMillis();
        pager(main).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager(main).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        AppFlow.idle(500);
        return AppFlow.next(main, ConfirmActivity.class).get();
    }

    private static String rules(ConfirmActivity confirm) {
        return ((TextView) confirm.findViewById(R.id.confirmTextView)).getText().toString();
    }

    private static String catdesc(int index) {
        return DataHolder.getInstance().getCategories().get(index).getCatdesc();
    }

    @Test
    public void frontCardShowsCategoryPagesPromoAndLocks() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        assertEquals(1800, pager(main).getAdapter().getCount());
        assertEquals(1, SharedPreferencesHelper.getSessionCount(main));

        View first = page(main, 0);
        ImageView image = first.findViewById(R.id.categoryImageView);
        AppFlow.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, first.findViewById(R.id.lock).getVisibility());
        View locked = page(main, 7);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.shade).getVisibility());
        assertTrue(page(main, 24).findViewById(R.id.layout_wyr) != null);
    }

    @Test
    public void privacyLinkFollowsLocale() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        main.findViewById(R.id.privacy_policy).performClick();
        assertEquals("http://www.examplestudio.example/legal/new/GuessItEn.pdf", AppFlow.nextIntent(main).getDataString());
        Locale.setDefault(Locale.FRANCE);
        main.findViewById(R.id.privacy_policy).performClick();
        assertEquals("http://www.examplestudio.example/legal/new/GuessItFr.pdf", AppFlow.nextIntent(main).getDataString());
    }

    @Test
    public void randomButtonMovesToACategoryPage() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        page(main, 100).findViewById(R.id.randomImageButton).performClick();
        assertTrue(pager(main).getCurrentItem() < 17);
    }

    @Test
    public void tapOpensThePagesCategoryAroundThePromoPage() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        assertEquals(catdesc(5), rules(tapPage(main, 5)));
        assertEquals(catdesc(6), rules(tapPage(main, 7)));
        assertEquals(catdesc(16), rules(tapPage(main, 17)));
        assertEquals(catdesc(6), rules(tapPage(main, 25)));
    }

    @Test
    public void rotateFlipsToGridAndBack() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        main.findViewById(R.id.rotateImageButton).performClick();
        AppFlow.idle(1000);
        GridView grid = main.findViewById(R.id.categoriesGridView);
        assertEquals(19, grid.getAdapter().getCount());
        ImageView promo = grid.getAdapter().getView(1, null, grid).findViewById(R.id.categoryImageView);
        assertEquals(R.drawable.bouncy_tap_promo, shadowOf(promo.getDrawable()).getCreatedFromResId());
        promo = grid.getAdapter().getView(4, null, grid).findViewById(R.id.categoryImageView);
        assertEquals(R.drawable.wyr_promo, shadowOf(promo.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.shade).getVisibility());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(8, null, grid).findViewById(R.id.shade).getVisibility());

        grid.performItemClick(null, 1, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.examplestudio.bouncytap", AppFlow.nextIntent(main).getDataString());
        grid.performItemClick(null, 4, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.examplestudio.tupreferes", AppFlow.nextIntent(main).getDataString());
        grid.performItemClick(null, 8, 0);
        assertEquals(catdesc(6), rules(AppFlow.next(main, ConfirmActivity.class).get()));
        grid.performItemClick(null, 2, 0);
        assertEquals(catdesc(1), rules(AppFlow.next(main, ConfirmActivity.class).get()));

        main.findViewById(R.id.rotateImageButton).performClick();
        AppFlow.idle(1000);
        assertNull(main.findViewById(R.id.categoriesGridView));
        assertEquals(catdesc(2), rules(tapPage(main, 2)));
    }

    @Test
    public void promoCardsOpenTheirStorePages() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        View promo = page(main, 6);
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
        AppFlow.openMain();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("Ad", findText(ad).getText().toString());

        RuntimeEnvironment.getApplication().getSharedPreferences("withAdsPPP", Context.MODE_PRIVATE)
                .edit().putBoolean("withFullPremium", true).commit();
        ShadowDialog.reset();
        AppFlow.openMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static TextView findText(Dialog dialog) {
        return (TextView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }
}
