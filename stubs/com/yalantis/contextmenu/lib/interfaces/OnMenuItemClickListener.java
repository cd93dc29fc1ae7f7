/* Small working replacement for the Yalantis context-menu library (not served here): only the members this app calls. */
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
