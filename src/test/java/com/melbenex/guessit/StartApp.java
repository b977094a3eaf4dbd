package com.melbenex.guessit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as a launcher does: the MAIN/LAUNCHER activity comes from the
 * manifest through PackageManager, with the Application the manifest names. Run alone with
 * {@code mvn test -Dtest=StartApp}; it prints the activity's name and the texts on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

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
        Activity activity = AppFlow.launch().get();
        System.out.println("Started " + activity.getClass().getName() + " in "
                + activity.getApplication().getClass().getName() + "; on its screen:");
        printTexts(activity.getWindow().getDecorView());
    }
}
