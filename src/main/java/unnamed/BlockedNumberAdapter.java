/*
 * Black list adapter built on the platform's two-line row. The base class builds each row, then
 * getView puts the contact name on the first line and the number on the second.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Black list rows: contact name over number.
 */
public class BlockedNumberAdapter extends ArrayAdapter<BlockedNumber> {

    public BlockedNumberAdapter(Activity activity) {
        super(activity, android.R.layout.simple_list_item_2, android.R.id.text1);
    }

    public void addItem(BlockedNumber item) {
        add(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or reuses the row and writes the item's toString into text1, which is
        // replaced right after.
        View row = super.getView(position, convertView, parent);
        BlockedNumber item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.name);
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.number);
        return row;
    }
}
