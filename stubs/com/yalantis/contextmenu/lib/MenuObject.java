/* Small working replacement for the Yalantis context-menu library (not served here): only the members this app calls. */
package com.yalantis.contextmenu.lib;

/** One menu row: an icon, an optional title, a background and the colour of the divider below it. */
public class MenuObject {

    private final String title;
    /**
     * Icons come only as resource ids; the library's MenuObject also takes bitmaps and drawables.
     */
    private int resource, bgResource, dividerColor;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public int getBgResource() {
        return bgResource;
    }

    public void setBgResource(int bgResource) {
        this.bgResource = bgResource;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }
}
