/*
 * Runs one timed round of a guessing game. A "place on head" hint shows for 2 s, a five-second
 * count follows, and then a 60-second round shows random unused words from the chosen category.
 * The player answers by tipping the phone face down (correct) or face up (pass), read from the
 * accelerometer, or by tapping the left or right half of the screen. Each answer is stored in an
 * ordered word-to-result map, briefly shows a feedback screen and draws the next word. When the
 * round timer ends or the words run out, input is switched off, rating counters are updated and
 * the map is handed to ResultsActivity through the DataHolder singleton.
 */
package com.melbenex.guessit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import com.melbenex.guessit.utils.Category;
import com.melbenex.guessit.utils.Config;
import com.melbenex.guessit.utils.DataHolder;
import com.melbenex.guessit.utils.MyMediaPlayerHandler;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Random;

public class GameActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener {

    /**
     * Maps each shown word to "TRUE" (correct) or "FALSE" (pass). Insertion order is kept, and
     * nextWord checks its keys to avoid repeats.
     */
    private LinkedHashMap<String, String> resultsHolder;
    private TextView countDownTextView;
    private TextView guessWord;
    private ImageView playGroundImageView;
    private ImageView quitGameButton;
    private RelativeLayout correctScreen;
    private RelativeLayout passScreen;
    private Button leftSideTouchButtonGuessed;
    private Button rightSideTouchButtonPass;
    private TextView passMessage;
    private TextView correctMessage;
    private TextSwitcher mSwitcher;

    private static final String TAG = "inappbilling";
    private MyMediaPlayerHandler playerHandler;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;


    // booleans for action logic on facedown / faceup
    boolean isAlreadyFaceUP = true;
    /**
     * Both flags start true, so no tilt counts as an answer until onSensorChanged sees the phone
     * held upright and clears them.
     */
    boolean isAlreadyFaceDOWN = true;

    // game counters
    private long total = 61000;  // total millisec of the 60s game countdown
    /**
     * Seconds of the pre-round count; startCountDown adds one more second so the count starts at
     * 5.
     */
    private int mCounter = 5;
    /**
     * Used only for the countdown text set in onCreate; the running value comes from the round
     * timer's ticks.
     */
    private int gameCounter = 60;

    /**
     * Created only when its phase starts, so it is null during the first 2 s.
     */
    private CountDownTimer fiveSecCounter;
    private CountDownTimer sixtySecCounter;
    // Holds the delayed start, so quitting or leaving can drop it before it runs.
    private final Handler startHandler = new Handler();

    /**
     * Set in onCreate from the "catName" extra, and left null if no category name matches.
     */
    private Category category;

    /**
     * Holds APP_OPENINGS and GAME_PLAYED, both written when a round ends.
     */
    private SharedPreferences ratePreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window flags are added before setContentView, so the display stays awake and full
        // screen for the whole round.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);


        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // set correct message textview
        correctMessage = findViewById(R.id.correctMessageScreen);
        correctMessage.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro Bold.ttf"));

        // set pass message Textview
        passMessage = findViewById(R.id.passMessageScreen);
        passMessage.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro Bold.ttf"));



        // get category
        DataHolder.getInstance().getSelectedCategory();

        Intent i = this.getIntent();
        String categoryName = i.getStringExtra("catName");

        // Checks every category and keeps the last one whose name matches the extra, ignoring
        // case.
        for (int k = 0; k<DataHolder.getInstance().getCategories().size();k++){
            if (DataHolder.getInstance().getCategories().get(k).getCatname().equalsIgnoreCase(categoryName))
                this.category = DataHolder.getInstance().getCategories().get(k);
        }

        // rate preferences
        ratePreferences = getSharedPreferences("RATE_PREFERENCES", MODE_PRIVATE);

        // correct/pass screens
        correctScreen = findViewById(R.id.correctScreen);
        passScreen = findViewById(R.id.passScreen);

        //touch buttons
        leftSideTouchButtonGuessed = findViewById(R.id.leftHalfScreenTouchButton);
        rightSideTouchButtonPass = findViewById(R.id.rightHalfScreenTouchButton);

        // playground
        playGroundImageView = findViewById(R.id.playGroundImageview);
        playGroundImageView.setImageResource(R.drawable.start_game_bg);

        // game results
        resultsHolder = new LinkedHashMap<String, String>();

        // quit button
        quitGameButton = findViewById(R.id.quitGameButton);
        quitGameButton.setOnClickListener(this);

        //countdown textview
        countDownTextView = findViewById(R.id.countdownTextView);
        countDownTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro Bold.ttf"));
        countDownTextView.setText(String.valueOf(gameCounter));
        countDownTextView.setVisibility(View.INVISIBLE);

        // guessword textview
        guessWord = findViewById(R.id.guessWordTextView);
        guessWord.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro Bold.ttf"));
        guessWord.setText(getResources().getString(R.string.place_on_head));

        // sensor manager accelerometer
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // init media player
        playerHandler = new MyMediaPlayerHandler(GameActivity.this);

        // textswitcher initialization
        mSwitcher = findViewById(R.id.switcher);
        // The switcher alternates between two views built here: large, centred, white TextViews
        // for the count digits.
        mSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                TextView textView = new TextView(GameActivity.this);
                textView.setTextSize(56f);
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Linotte Bold.ttf"));
                textView.setTextColor(getResources().getColor(android.R.color.white));
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                return textView;
            }
        });

        // Declare the in and out animations and initialize them
        Animation in = AnimationUtils.loadAnimation(this, R.anim.zoom_out);

        // set the animation type of textSwitcher
        mSwitcher.setInAnimation(in);
        // With no out animation, the old digit disappears at once while the new one zooms in.
        mSwitcher.setOutAnimation(null);

        // start game
        startHandler.postDelayed(new Runnable() {
            // After the 2 s delay the hint text is hidden, the count sound plays and the
            // five-second count begins.
            public void run() {
                guessWord.setVisibility(View.INVISIBLE);
                playerHandler.playCountdownSound();
                startCountDown();
            }
        }, 2000);

    }

    private void startCountDown() {

        // The timer runs 6000 ms (5 × 1000 + 1000) with 1 s ticks. The first tick comes just under
        // 6000 ms, so the extra second makes it read 5 rather than 4.
        fiveSecCounter = new CountDownTimer((mCounter * 1000) + 1000, 1000) {
            public void onTick(long millisUntilFinished) {

                // The cast applies before the division; for example, 5999 ms gives 5.
                int counter = (int) millisUntilFinished / 1000;

                mSwitcher.setText(String.valueOf(counter));
            }

            public void onFinish() {

                // cancel textswitcher visibility
                mSwitcher.setVisibility(View.INVISIBLE);

                // set guessword visibility to visible and countdown textview
                guessWord.setVisibility(View.VISIBLE);
                countDownTextView.setVisibility(View.VISIBLE);

                // start sensor listener
                mSensorManager.registerListener(GameActivity.this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);

                // enable touch buttons
                leftSideTouchButtonGuessed.setOnClickListener(GameActivity.this);
                rightSideTouchButtonPass.setOnClickListener(GameActivity.this);

                playGroundImageView.setImageResource(R.drawable.play_ground_bg);

                // get word
                nextWord();

                // start game countdown
                startGameCountdown();
            }
        }.start();
    }

    private void startResultsActivity(){

        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing ResultsActivity in the
        // task instead of stacking a new one; category must be set here.
        Intent i = new Intent(GameActivity.this, ResultsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("catName", category.getCatname());

        // put results into data holder
        DataHolder.getInstance().setResultsholder(resultsHolder);

        startActivity(i);
    }

    private void startGameCountdown() {
        // The timer runs 61000 ms with 1 s ticks, so the first tick reads 60.
        sixtySecCounter = new CountDownTimer(total, 1000) {
            public void onTick(long millisUntilFinished) {
                int counter = (int) millisUntilFinished / 1000;

                countDownTextView.setText(counter + "sec");
                // At 5 s left the count sound plays again. The null check skips it once onDestroy
                // has cleared playerHandler.
                if (counter == 5 && playerHandler != null) {
                    playerHandler.playCountdownSound();
                }


            }

            public void onFinish() {
                // Both input paths are stopped first, so no answer reaches the map after it is
                // handed over.
                mSensorManager.unregisterListener(GameActivity.this);

                leftSideTouchButtonGuessed.setOnClickListener(null);
                rightSideTouchButtonPass.setOnClickListener(null);

                // APP_OPENINGS defaults to 1, so the first finished round stores 2 and the next
                // stores 3. GAME_PLAYED is set true each time.
                int previousCount = ratePreferences.getInt("APP_OPENINGS", 1);
                ratePreferences.edit().putInt("APP_OPENINGS", previousCount+1).apply();
                ratePreferences.edit().putBoolean("GAME_PLAYED", true).apply();

                if (Config.isOnline(GameActivity.this)) {
                    startResultsActivity();
                } else {
                    startResultsActivity();
                }
            }
        }.start();
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Values are in m/s². Gravity, about 9.8, lies mostly on z when the phone is flat and
        // mostly on x when it stands on its side.
        float x = event.values[0];
        float y = event.values[1];
        double z = event.values[2];

        // Face up (screen to the sky) is a pass and face down is correct. Each needs both flags
        // false, so one tilt gives one answer and the phone must return upright before the next.
        if (z > 9.5 && !isAlreadyFaceUP && !isAlreadyFaceDOWN) {

            Log.d("ORIENTATION :", "face up");
            isAlreadyFaceUP = true;
            passAnswer();

        } else if (z < -9.5 && !isAlreadyFaceDOWN && !isAlreadyFaceUP) {

            Log.d("ORIENTATION :", "face down");
            isAlreadyFaceDOWN = true;
            correctAnswer();

        } else if ((z < 4) && (z > -4) && x>8) {

            // Upright means z between -4 and 4 with x above 8; for example, z = 1 and x = 9.5
            // re-arms both directions.
            isAlreadyFaceUP = false;
            isAlreadyFaceDOWN = false;
        }
    }

    /**
     * Reads the word from the text view, so the put must come before nextWord changes it. The
     * correct screen then shows for 333 ms.
     */
    private void correctAnswer(){

        // play sound
        playerHandler.playCorrectAnswer();

        // update results hashmap
        resultsHolder.put(guessWord.getText().toString(), "TRUE");

        // next
        nextWord();
        correctScreen.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                correctScreen.setVisibility(View.INVISIBLE);
            }
        }, 333);
    }

    /**
     * Same order as correctAnswer, but it records "FALSE" and shows the pass screen.
     */
    private void passAnswer(){

        playerHandler.playFalseAnswer();
        resultsHolder.put(guessWord.getText().toString(), "FALSE");
        nextWord();
        passScreen.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                passScreen.setVisibility(View.INVISIBLE);
            }
        }, 333);
    }

    /**
     * Draws at random until it finds a word not already in resultsHolder. Once every word is used
     * the round ends at once, as at the timer's end. An empty data array makes nextInt(0) throw.
     */
    private void nextWord() {
        // True once every word in the category's array is a key in the map.
        if (resultsHolder.keySet().containsAll(Arrays.asList(category.getData()))) {
            sixtySecCounter.cancel();
            sixtySecCounter.onFinish();
            return;
        }
        String readWord = "";
        boolean yetGuessed = true;
        // Each draw is uniform over the whole array, and draws repeat until one is not yet a key;
        // with few words left, many draws may be needed.
        while (yetGuessed) {
            readWord = category.getData()[new Random().nextInt(category.getData().length)];
            if (!resultsHolder.containsKey(readWord))
                yetGuessed = false;
        }
            guessWord.setText(readWord);
    }

    /**
     * Left empty, so the back key does nothing; leaving mid-game goes through the quit dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sensor is first registered when the countdown finishes; after a pause it comes back
        // while the round still takes answers, which is while the touch buttons have listeners.
        if (leftSideTouchButtonGuessed.hasOnClickListeners())
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Sensor updates always stop while paused; onResume restores them only during the answer
        // phase.
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the 2 s start if it has not run yet, so startCountDown does not run after the
        // activity is destroyed.
        startHandler.removeCallbacksAndMessages(null);
        playerHandler = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A power key event cancels both timers and is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_POWER) {
            fiveSecCounter.cancel();
            sixtySecCounter.cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three views. The half-screen buttons reach it only while the
        // round takes answers.
        if (v.getId() == R.id.quitGameButton)
            displayAlertScreen();

        if (v.getId() == R.id.leftHalfScreenTouchButton)
            correctAnswer();

        if (v.getId() == R.id.rightHalfScreenTouchButton)
            passAnswer();
    }

    /**
     * Builds a full-screen quit prompt. Yes ends the game and the activity; No or a touch outside
     * only closes the dialog, and the timers keep running while it is open.
     */
    private void displayAlertScreen() {

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_quit_alert);
        dialog.setCanceledOnTouchOutside(true);

        // set textquit
        TextView alertTextQuit = dialog.findViewById(R.id.textQuit);
        alertTextQuit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro Bold.ttf"));

        // Get the Yes Button object
        Button yes = dialog.findViewById(R.id.alertYesButton);

        // Get the No Button object
        Button no = dialog.findViewById(R.id.alertNoButton);
        yes.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Linotte Bold.ttf"));
        no.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Linotte Bold.ttf"));

        // click action on yes
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The null checks cover quitting during the first 2 s, before the timers exist; the
                // delayed start is dropped then.
                startHandler.removeCallbacksAndMessages(null);
                if (fiveSecCounter!=null) fiveSecCounter.cancel();
                if (sixtySecCounter!=null) sixtySecCounter.cancel();
                dialog.dismiss();
                finish();
            }
        });

        // click action on no
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();

        // Set the width and height of the dialog, according to screen pixels
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // set the window attributes
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
