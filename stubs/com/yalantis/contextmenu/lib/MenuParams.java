/* Small working replacement for the Yalantis context-menu library (not served here): only the members this app calls. */
package com.yalantis.contextmenu.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no animation timings, unlike the library's MenuParams, which sets duration and delay.
 */
public class MenuParams {

    private int actionBarSize;
    private List<MenuObject> menuObjects = new ArrayList<>();
    private boolean closableOutside;

    /** The menu's top, in pixels; each row is as tall. */
    public int getActionBarSize() {
        return actionBarSize;
    }

    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public List<MenuObject> getMenuObjects() {
        return menuObjects;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    public boolean isClosableOutside() {
        return closableOutside;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}
