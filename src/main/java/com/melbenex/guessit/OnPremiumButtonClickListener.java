/*
 * Callback a host implements so PremiumFragment can report a premium button tap.
 */
package com.melbenex.guessit;

public interface OnPremiumButtonClickListener {
    void onPremiumButtonClicked();
}
