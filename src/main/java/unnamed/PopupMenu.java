/*
 * Collects IconItem entries and turns them into a platform popup menu on an anchor view. init must
 * run before addItem, because items is only created there. Each show builds a new
 * android.widget.PopupMenu, adds every item under its id and title, and sets an icon only when one
 * is present. It then attaches the listener last given to setMenuListener.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

/**
 * The app's popup menu of icon items, shown on an anchor view.
 */
public class PopupMenu {
    final Context context;
    ArrayList<IconItem> items;
    android.widget.PopupMenu.OnMenuItemClickListener menuListener;

    public PopupMenu(Context context, int type) {
        this.context = context;
    }

    public void init() {
        items = new ArrayList<IconItem>();
    }

    public void addItem(IconItem item) {
        items.add(item);
    }

    public void setMenuListener(android.widget.PopupMenu.OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    public void show(View anchor) {
        android.widget.PopupMenu menu = new android.widget.PopupMenu(context, anchor);
        for (IconItem item : items) {
            MenuItem menuItem = menu.getMenu().add(Menu.NONE, item.id, Menu.NONE, item.title);
            if (item.icon != null) {
                menuItem.setIcon(item.icon);
            }
        }
        // The listener is read when show runs, so setMenuListener must be called before show for
        // that menu to get it.
        menu.setOnMenuItemClickListener(menuListener);
        menu.show();
    }
}
