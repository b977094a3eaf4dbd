/*
 * Tests the help path under Robolectric: the main screen's help button opens PreHelpActivity,
 * which links to HelpActivity and to the Subscription screen. Every test starts from openSettings,
 * so each one reaches the settings screen the way a user does. Links are checked through the
 * intent each click starts. The premium test writes its flag into the withAdsPPP preferences
 * before opening, because the settings screen reads that flag as it is built.
 */
package com.melbenex.guessit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Takes the activity started by the click instead of launching PreHelpActivity directly, so
     * the main screen's wiring is covered too.
     */
    private static PreHelpActivity openSettings() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        main.findViewById(R.id.helpImageButton).performClick();
        return AppFlow.next(main, PreHelpActivity.class).get();
    }

    @Test
    public void settingsOpenHelpAndRemoveAdsAndGoBack() throws Exception {
        PreHelpActivity settings = openSettings();
        settings.findViewById(R.id.howToPlayButton).performClick();
        assertEquals(HelpActivity.class.getName(), AppFlow.nextIntent(settings).getComponent().getClassName());
        TextView removeAds = settings.findViewById(R.id.removeAdsButton);
        assertEquals(settings.getString(R.string.remove_ads), removeAds.getText().toString());
        removeAds.performClick();
        assertEquals(Subscription.class.getName(), AppFlow.nextIntent(settings).getComponent().getClassName());
        // Called directly as a click handler with no view; the test only needs it to finish the
        // screen.
        settings.goBackButton(null);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void premiumDimsRemoveAds() throws Exception {
        // Written with commit, which is synchronous, before the screens open, so the settings
        // screen finds the flag while it sets up.
        RuntimeEnvironment.getApplication().getSharedPreferences("withAdsPPP", Context.MODE_PRIVATE)
                .edit().putBoolean("withFullPremium", true).commit();
        PreHelpActivity settings = openSettings();
        TextView removeAds = settings.findViewById(R.id.removeAdsButton);
        assertEquals(settings.getString(R.string.premium), removeAds.getText().toString());
        // A zero delta demands exactly half opacity.
        assertEquals(0.5f, removeAds.getAlpha(), 0f);
        long t = SystemClock.uptimeMillis();
        // A real down and up pair at point (1, 1), with the up 50 ms after the down, goes through
        // the view's touch handling instead of performClick. Idling 100 ms afterwards lets any
        // posted click run before the test checks that nothing started.
        removeAds.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        removeAds.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppFlow.idle(100);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void helpShowsFourStepsEachWithBack() throws Exception {
        PreHelpActivity settings = openSettings();
        settings.findViewById(R.id.howToPlayButton).performClick();
        HelpActivity help = AppFlow.next(settings, HelpActivity.class).get();
        ViewPager pager = help.findViewById(R.id.pagerView);
        assertEquals(4, pager.getAdapter().getCount());
        // Each page is selected without smooth scrolling, and the looper is idled so the page's
        // fragment and image load can run before its view is read.
        for (int step = 0; step < 4; step++) {
            pager.setCurrentItem(step, false);
            AppFlow.idle(100);
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, step);
            ImageView image = page.getView().findViewById(R.id.helpFragmentImageView);
            AppFlow.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
            int drawable = help.getResources().getIdentifier("help_step" + (step + 1), "drawable", help.getPackageName());
            String uri = "drawable://" + drawable;
            assertTrue(uri, ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(uri + "_")));
            assertTrue(page.getView().findViewById(R.id.backButton).isShown());
        }
        // Every page has a backButton; the activity returns the first one in its view tree, and
        // clicking it must finish HelpActivity.
        help.findViewById(R.id.backButton).performClick();
        assertTrue(help.isFinishing());
    }
}
