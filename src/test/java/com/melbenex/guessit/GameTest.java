/*
 * Robolectric tests that walk the app from its launcher through the confirm screen, a game round,
 * and the results and share pages, using the AppFlow helpers. They check texts, icons, started
 * intents, preferences and the sounds played. Rounds are driven by simulated accelerometer
 * readings and taps. Time passes only by advancing the main looper with AppFlow.idle, so the
 * countdown and the round timer finish without real waiting. DataHolder's results map is read
 * afterwards to see which words were recorded and in what order.
 */
package com.melbenex.guessit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.billing.BillingManager;
import com.melbenex.guessit.utils.DataHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Filled by the media-player provider that AppFlow.recordSounds installs, with one DataSource
     * for each sound played. Tests check it with contains or frequency.
     */
    private List<DataSource> sounds;

    /**
     * Runs before each test, so each test gets a new list and a fresh provider.
     */
    @Before
    public void recordSounds() throws Exception {
        sounds = AppFlow.recordSounds();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int icon(Activity screen, int id) {
        // Compares the drawable resource id the button's image was created from, which tells the
        // plain, active and deactivated icons apart.
        return shadowOf(((ImageButton) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String word(GameActivity game) {
        return text(game, R.id.guessWordTextView);
    }

    /**
     * Sends one reading, with the given x and z and y zero, to the listeners on the default
     * accelerometer. startRound adds that sensor when the shadow has none.
     */
    private static void tilt(GameActivity game, float x, float z) {
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, z}).build());
    }

    /** Tilts to the edge and then face down (score) or face up (pass). */
    private static void edgeThen(GameActivity game, float z) {
        // The x tilt must come before the z tilt, because a z tilt on its own changes nothing.
        tilt(game, 9.8f, 0);
        tilt(game, 0, z);
    }

    /** The prompt, the countdown, then the round's first word. */
    private static GameActivity begin(ActivityController<GameActivity> round) {
        GameActivity game = round.get();
        // Before the countdown, the word view shows the place-on-head prompt.
        assertEquals(game.getString(R.string.place_on_head), word(game));
        // After 2.1 s the countdown is running: the word view is hidden and the switcher shows 5
        // or 6, and both are accepted.
        AppFlow.idle(2100);
        TextSwitcher switcher = game.findViewById(R.id.switcher);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.guessWordTextView).getVisibility());
        int count = Integer.parseInt(((TextView) switcher.getCurrentView()).getText().toString());
        assertTrue(count >= 5 && count <= 6);
        // Six more seconds finish the countdown: the switcher hides and the first word appears.
        AppFlow.idle(6000);
        assertEquals(View.INVISIBLE, switcher.getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.guessWordTextView).getVisibility());
        return game;
    }

    private static ResultsActivity finish(GameActivity game) {
        // 61 s of looper time runs out the round timer, after which GameActivity must have started
        // ResultsActivity.
        AppFlow.idle(61000);
        return AppFlow.next(game, ResultsActivity.class).get();
    }

    @Test
    public void confirmShowsRulesIconsAndPlaysUnlockedCategory() throws Exception {
        // Page 0 is an unlocked category: its rules text is catdesc(0), the mime icon is plain,
        // the talk icon is active, and play starts GameActivity with catName Animals.
        MainActivity main = AppFlow.openMain().get();
        ConfirmActivity confirm = AppFlow.tapPage(main, 0);
        assertEquals(AppFlow.catdesc(0), AppFlow.rules(confirm));
        assertEquals(R.drawable.icon_mime, icon(confirm, R.id.mimeImageButton));
        assertEquals(R.drawable.icon_talk_active, icon(confirm, R.id.talkImageButton));
        confirm.findViewById(R.id.confirmButton).performClick();
        Intent play = AppFlow.nextIntent(confirm);
        assertEquals(GameActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Animals", play.getStringExtra("catName"));

        ConnectivityManager cm = (ConnectivityManager) confirm.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the play button starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        confirm.findViewById(R.id.confirmButton).performClick();
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // goToSettings opens PreHelpActivity, and goBackConfirmButton finishes the confirm screen.
        confirm.goToSettings(null);
        assertEquals(PreHelpActivity.class.getName(), AppFlow.nextIntent(confirm).getComponent().getClassName());
        confirm.goBackConfirmButton(null);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void iconsFollowIconTypeAndLockedCategoryOffersUnlock() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        // Page 2 shows a deactivated mime icon and page 3 a plain talk icon. On each, the label
        // under that icon takes #58b6cd.
        ConfirmActivity talk = AppFlow.tapPage(main, 2);
        assertEquals(R.drawable.icon_mime_deactived, icon(talk, R.id.mimeImageButton));
        assertEquals(Color.parseColor("#58b6cd"), ((TextView) talk.findViewById(R.id.mimeTextViewUnderMimeImage)).getCurrentTextColor());
        ConfirmActivity mime = AppFlow.tapPage(main, 3);
        assertEquals(R.drawable.icon_talk, icon(mime, R.id.talkImageButton));
        assertEquals(Color.parseColor("#58b6cd"), ((TextView) mime.findViewById(R.id.talkTextViewUnderTalkImage)).getCurrentTextColor());

        // launch cleared the subscription, so page 7 is locked: its button reads unlock and leads
        // to Subscription.
        ConfirmActivity locked = AppFlow.tapPage(main, 7);
        assertEquals(locked.getString(R.string.unlock), text(locked, R.id.confirmButton));
        locked.findViewById(R.id.confirmButton).performClick();
        assertEquals(Subscription.class.getName(), AppFlow.nextIntent(locked).getComponent().getClassName());
    }

    @Test
    public void roundScoresByTiltAndTapThenOpensResults() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        ActivityController<GameActivity> round = AppFlow.startRound(main, 0);
        GameActivity game = begin(round);
        // Starter.mp3 plays when the round begins.
        assertTrue(sounds.contains(DataSource.toDataSource("Starter.mp3")));

        String first = word(game);
        // Face down without the edge tilt first must leave the word unchanged.
        tilt(game, 0, -9.8f);
        assertEquals("no score before the edge", first, word(game));
        // Pausing and resuming between tilts must keep the sensor handling working.
        round.pause().resume();
        edgeThen(game, -9.8f);
        assertEquals(View.VISIBLE, game.findViewById(R.id.correctScreen).getVisibility());
        assertTrue(sounds.contains(DataSource.toDataSource("Answer_correct.mp3")));
        // After 400 ms the correct overlay is hidden again.
        AppFlow.idle(400);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.correctScreen).getVisibility());
        String second = word(game);
        tilt(game, 0, 9.8f);
        assertEquals("no pass without the edge between", second, word(game));
        edgeThen(game, 9.8f);
        assertEquals(View.VISIBLE, game.findViewById(R.id.passScreen).getVisibility());
        assertTrue(sounds.contains(DataSource.toDataSource("Answer_false.mp3")));
        String third = word(game);
        // A left tap counts as correct and a right tap as passed, as the all-right-taps test
        // shows. So the four words give 2 correct, first and third, for the 2/4 below.
        game.findViewById(R.id.leftHalfScreenTouchButton).performClick();
        String fourth = word(game);
        game.findViewById(R.id.rightHalfScreenTouchButton).performClick();

        ResultsActivity results = finish(game);
        SharedPreferences rate = game.getSharedPreferences("RATE_PREFERENCES", 0);
        // By this point the rating preferences hold two app openings and mark a played game.
        assertEquals(2, rate.getInt("APP_OPENINGS", 0));
        assertTrue(rate.getBoolean("GAME_PLAYED", false));
        // The results map keeps the words in the order they were shown.
        assertEquals(Arrays.asList(first, second, third, fourth),
                Arrays.asList(DataHolder.getInstance().getResultsholder().keySet().toArray()));
        assertEquals("2/4", text(results, R.id.scoreNumbersTextView));
        ListView list = results.findViewById(R.id.resultsListView);
        // Row 1 is the passed second word and is drawn in #54b4cc, while the scored row 0 is
        // white.
        TextView passed = list.getAdapter().getView(1, null, list).findViewById(R.id.resultsListTextView);
        assertEquals(second, passed.getText().toString());
        assertEquals(Color.parseColor("#54b4cc"), passed.getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.resultsListTextView)).getCurrentTextColor());
        // With at least one correct answer, the end clap plays and the no-good-answers sound does
        // not.
        assertTrue(sounds.contains(DataSource.toDataSource("End_clap.mp3")));
        assertFalse(sounds.contains(DataSource.toDataSource("End_no_good_answers.mp3")));
    }

    @Test
    public void wordsNeverRepeatAndNoGoodAnswersHasItsSound() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        GameActivity game = begin(AppFlow.startRound(main, 0));
        // Right taps pass all but the last word. The last word is still on screen when time runs
        // out and is not recorded, so the results hold words - 1 entries with none correct.
        int words = DataHolder.getInstance().getCategories().get(0).getData().length;
        for (int i = 1; i < words; i++) {
            game.findViewById(R.id.rightHalfScreenTouchButton).performClick();
        }
        String last = word(game);
        ResultsActivity results = finish(game);
        assertEquals(words - 1, DataHolder.getInstance().getResultsholder().size());
        assertFalse(DataHolder.getInstance().getResultsholder().containsKey(last));
        assertEquals("0/" + (words - 1), text(results, R.id.scoreNumbersTextView));
        assertTrue(sounds.contains(DataSource.toDataSource("End_no_good_answers.mp3")));
        assertFalse(sounds.contains(DataSource.toDataSource("End_clap.mp3")));

        // In a second round, passing every word ends the round at once, without the timer. A
        // results map with one key per word shows that no word repeated.
        GameActivity all = begin(AppFlow.startRound(main, 0));
        for (int i = 0; i < words; i++) {
            all.findViewById(R.id.rightHalfScreenTouchButton).performClick();
        }
        assertEquals("the round ends when the words run out", words, DataHolder.getInstance().getResultsholder().size());
        AppFlow.next(all, ResultsActivity.class);
    }

    @Test
    public void quitDialogAndPowerKeyStopTheRound() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        GameActivity game = begin(AppFlow.startRound(main, 0));
        // No closes the dialog and the round goes on. Yes finishes the game, and no results screen
        // starts even after 70 s of looper time.
        game.findViewById(R.id.quitGameButton).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.alertNoButton).performClick();
        assertFalse(quit.isShowing());
        game.findViewById(R.id.quitGameButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alertYesButton).performClick();
        assertTrue(game.isFinishing());
        AppFlow.idle(70000);
        assertNull(shadowOf(game).getNextStartedActivity());

        GameActivity paused = begin(AppFlow.startRound(main, 0));
        // The power key is consumed, and the round then never reaches the results.
        assertTrue(paused.onKeyDown(KeyEvent.KEYCODE_POWER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POWER)));
        AppFlow.idle(70000);
        assertNull(shadowOf(paused).getNextStartedActivity());

        // Quitting before begin runs the countdown, then destroying the activity, must also leave
        // no pending start of the results.
        ActivityController<GameActivity> early = AppFlow.startRound(main, 0);
        early.get().findViewById(R.id.quitGameButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alertYesButton).performClick();
        early.pause().stop().destroy();
        AppFlow.idle(70000);
        assertNull("quit before the countdown", shadowOf(early.get()).getNextStartedActivity());
    }

    @Test
    public void resultsShowAdSharePageAndReplay() throws Exception {
        MainActivity main = AppFlow.openMain().get();
        // One left tap on page 1 gives a 1/1 score.
        GameActivity game = begin(AppFlow.startRound(main, 1));
        game.findViewById(R.id.leftHalfScreenTouchButton).performClick();
        AppFlow.idle(61000);
        ActivityController<ResultsActivity> shown = AppFlow.next(game, ResultsActivity.class);
        // Recreating the results screen must not add another clap, and the latest dialog must
        // belong to the recreated instance.
        int claps = Collections.frequency(sounds, DataSource.toDataSource("End_clap.mp3"));
        ResultsActivity results = shown.recreate().get();
        assertEquals("no second page or sound on recreation", claps, Collections.frequency(sounds, DataSource.toDataSource("End_clap.mp3")));
        assertEquals(results, AppFlow.owner(ShadowDialog.getLatestDialog()));

        // The results page shows first and is replaced by the share page after 10 s.
        Fragment page = results.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof ResultsFragment);
        AppFlow.idle(10000);
        page = results.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof ShareFragment);
        assertEquals("1/1", text(results, R.id.score_view));
        RecyclerView list = results.findViewById(R.id.horizontal_list);
        // With no subscription, the list reports 1100 items, while the premium test below sees
        // 1700.
        assertEquals(1100, list.getAdapter().getItemCount());

        // Item 0 opens the confirm screen of category 6.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ConfirmActivity confirm = AppFlow.next(results, ConfirmActivity.class).get();
        assertEquals(AppFlow.catdesc(6), AppFlow.rules(confirm));

        // The first share button starts a chooser wrapping a send intent whose text starts with
        // the two share strings around the score. The second button starts an intent whose data
        // contains that text URI-encoded.
        results.findViewById(R.id.share_fb).performClick();
        Intent chooser = AppFlow.nextIntent(results);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = results.getString(R.string.share_text_1) + " 1/1 " + results.getString(R.string.share_text_2);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(shared));
        results.findViewById(R.id.share_twit).performClick();
        assertTrue(AppFlow.nextIntent(results).getDataString().startsWith(
                "http://twitter.com/intent/tweet?text=" + android.net.Uri.encode(shared) + " &url="));

        // Back leaves the share page, and replay then starts a new round whose first word comes
        // from category 1.
        results.onBackPressed();
        AppFlow.idle(100);
        results.buttonClick(results.findViewById(R.id.replayImageButton));
        GameActivity replay = begin(AppFlow.next(results, GameActivity.class));
        assertTrue(Arrays.asList(DataHolder.getInstance().getCategories().get(1).getData()).contains(word(replay)));
    }

    @Test
    public void sharePageListsAllWhenNoneLockedAndOpensAtOnce() throws Exception {
        // launch resets the state, then the subscription is marked owned before relaunch, so the
        // app runs as premium and shows no dialog before or after the round.
        AppFlow.launch();
        BillingClient.setSubscriptionOwnedForTest(BillingManager.SKU_PREMIUM, true);
        MainActivity main = AppFlow.mainFrom(AppFlow.relaunch().get()).get();
        assertNull(ShadowDialog.getLatestDialog());
        ResultsActivity results = finish(begin(AppFlow.startRound(main, 0)));
        assertNull(ShadowDialog.getLatestDialog());
        // The share button opens the share page at once, without the 10 s wait, and the list
        // reports 1700 items.
        results.findViewById(R.id.share_btn).performClick();
        AppFlow.idle(100);
        assertTrue(results.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ShareFragment);
        assertEquals(1700, ((RecyclerView) results.findViewById(R.id.horizontal_list)).getAdapter().getItemCount());

        results.onBackPressed();
        AppFlow.idle(100);
        // The menu button returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the
        // results screen.
        results.buttonClick(results.findViewById(R.id.menuImageButton));
        Intent menu = AppFlow.nextIntent(results);
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(results.isFinishing());
    }
}
