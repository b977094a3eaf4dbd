/*
 * Declares a single no-argument update() method that implementing classes must provide.
 */
package com.melbenex.guessit.utils;

public interface UpdateableFragment {

    public void update();

}
