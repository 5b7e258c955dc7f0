package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One popup menu entry: its id, title and optional icon.
 */
public class IconItem {
    public final int id;
    public final String title;
    public final Drawable icon;

    public IconItem(int id, String title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }
}
