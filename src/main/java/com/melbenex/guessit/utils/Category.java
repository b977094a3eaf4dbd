/*
 * Mutable data record for one category: its description, image file name, name, array of entries,
 * icon type and locked flag. The adapters read the image name and lock flag, and
 * DataHolder.unlockAll clears the flag.
 */
package com.melbenex.guessit.utils;

public class Category {
    String catdesc;
    String catimg;
    String catname;
    String[] data;
    private boolean locked;
    String iconType;

    /**
     * The no-argument constructor leaves every field null and the category unlocked.
     */
    public Category(){

    }

    /**
     * The parameter order puts iconType before catname, unlike the field order. Swapping these two
     * string arguments compiles without error but stores each value in the wrong field. Every
     * category built this way starts unlocked.
     */
    public Category(String catdesc, String catimg, String iconType, String catname, String[] data) {
        this.catdesc = catdesc;
        this.catimg = catimg;
        this.catname = catname;
        this.iconType = iconType;
        this.data = data;
        this.locked = false;
    }

    public String getCatdesc() {
        return catdesc;
    }

    public void setCatdesc(String catdesc) {
        this.catdesc = catdesc;
    }

    public String getCatimg() {
        return catimg;
    }

    public void setCatimg(String catimg) {
        this.catimg = catimg;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    /**
     * The getter returns the stored array itself, so changes made by callers affect this category.
     */
    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }
}
