/* Stand-in for the Dropbox SDK's Android auth session: there is no sign-in service here, so sign-in links nothing. */
package unnamed;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

/** Dropbox Android session. */
public class p extends ConnectionConfig {

    public p(AppKeyPair appKeys, Session.AccessType type) {
        super(appKeys, type);
    }

    public p(AppKeyPair appKeys, Session.AccessType type, AccessTokenPair tokens) {
        super(appKeys, type, tokens);
    }

    /** Is linked. */
    public boolean i() {
        return isLinked();
    }

    /** Starts sign-in. */
    public void a(Context context) {
    }

    /** Sign-in succeeded. */
    public boolean a() {
        return false;
    }

    /** Finishes sign-in. */
    public void b() {
        throw new IllegalStateException("No sign-in to finish");
    }
}
