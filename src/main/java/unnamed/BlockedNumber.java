package unnamed;

import android.content.Context;

/**
 * A number on the black list and its contact name.
 */
public class BlockedNumber {
    public String number;
    public String name;

    public BlockedNumber(Context ctx, String number) {
        this.number = number;
        this.name = AppUtils.getContactName(ctx, number);
    }
}
