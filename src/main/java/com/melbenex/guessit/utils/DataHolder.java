/*
 * Process-wide singleton for state shared across screens: the device language (default "EN"), the
 * category list, the selected category index, a map of results from guess to outcome string, and
 * flags for unlocking and removed ads. The adapters read the language and results through
 * getInstance(). The getters hand out the live collections, so a caller's edits change the shared
 * state directly.
 */
package com.melbenex.guessit.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DataHolder {
    /**
     * The instance is created eagerly when the class loads, so getInstance() never returns null.
     */
    private static final DataHolder ourInstance = new DataHolder();
    private String deviceLanguage = "EN";
    private ArrayList<Category> categories = new ArrayList<>();
    private int selectedCategory = 0;
    private boolean isAllUnlocked = false;
    /**
     * Insertion order matters here, because AdapterResults pairs keys and values by position.
     */
    private LinkedHashMap<String, String> resultsholder = new LinkedHashMap<>();
    private boolean removedAds;

    private DataHolder() { }

    public static DataHolder getInstance() { return ourInstance; }

    public String getDeviceLanguage() { return deviceLanguage; }

    public void setDeviceLanguage(String deviceLanguage) { this.deviceLanguage = deviceLanguage; }

    public ArrayList<Category> getCategories() { return categories; }

    public void setCategories(ArrayList<Category> categories) { this.categories = categories; }

    public int getSelectedCategory() { return selectedCategory; }

    public void setSelectedCategory(int selectedCategory) { this.selectedCategory = selectedCategory; }

    public LinkedHashMap<String, String> getResultsholder() {
        return resultsholder;
    }

    public void setResultsholder(LinkedHashMap<String, String> resultsholder) {
        this.resultsholder = resultsholder;
    }

    public boolean isAllUnlocked() { return isAllUnlocked; }

    /**
     * Passing true clears the lock on every category currently in the list. Passing false only
     * resets the flag and does not relock anything. A list installed later through setCategories
     * is not touched.
     */
    public void unlockAll(boolean bool) {
        this.isAllUnlocked = bool;
        if (bool) {
            for (Category cat : getCategories()) {
                cat.setLocked(false);
            }
        }
    }

    public boolean isRemovedAds() {
        return removedAds;
    }

    public void removeAds(boolean removedAds) {
        this.removedAds = removedAds;
    }
}
