/* Small working replacement for the Yalantis context-menu library (not served here): only the members this app calls. */
package com.yalantis.contextmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

import java.util.List;

/**
 * Shows the menu objects top down, below the action bar, at the screen's end. A tap on a row
 * reports its position to the listener and closes the menu; a tap outside closes it only when
 * the params make it closable outside.
 */
public class ContextMenuDialogFragment extends DialogFragment {

    public static final String TAG = ContextMenuDialogFragment.class.getSimpleName();

    private MenuParams menuParams;
    private OnMenuItemClickListener itemClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.menuParams = menuParams;
        fragment.setStyle(STYLE_NO_TITLE, 0);
        return fragment;
    }

    public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Builds plain rows with no opening or closing animation; the library animates each item in
     * and out.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Each row is as tall as the action bar, and each icon is a square of that size. For
        // example, a size of 168 gives 42 pixels of padding around the icon and on both sides of
        // the title.
        int rowSize = menuParams.getActionBarSize();
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        List<MenuObject> menuObjects = menuParams.getMenuObjects();
        for (int i = 0; i < menuObjects.size(); i++) {
            final int position = i;
            MenuObject menuObject = menuObjects.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            row.setBackgroundResource(menuObject.getBgResource());
            TextView title = new TextView(context);
            title.setText(menuObject.getTitle());
            title.setTextColor(Color.WHITE);
            title.setPadding(rowSize / 4, 0, rowSize / 4, 0);
            row.addView(title);
            ImageView icon = new ImageView(context);
            icon.setImageResource(menuObject.getResource());
            icon.setPadding(rowSize / 4, rowSize / 4, rowSize / 4, rowSize / 4);
            row.addView(icon, rowSize, rowSize);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    if (itemClickListener != null) {
                        itemClickListener.onMenuItemClick(clickedView, position);
                    }
                    dismiss();
                }
            });
            menu.addView(row);
            View divider = new View(context);
            divider.setBackgroundColor(menuObject.getDividerColor());
            menu.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        return menu;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(menuParams.isClosableOutside());
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.END);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.y = menuParams.getActionBarSize();
        window.setAttributes(attributes);
    }
}
