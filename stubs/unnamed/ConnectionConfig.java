/* Stand-in for the Dropbox SDK's Android session base. */
package unnamed;

import com.dropbox.client2.session.AbstractSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

/** Dropbox session base. */
public abstract class ConnectionConfig extends AbstractSession {

    public ConnectionConfig(AppKeyPair appKeys, Session.AccessType type) {
        super(appKeys, type);
    }

    public ConnectionConfig(AppKeyPair appKeys, Session.AccessType type, AccessTokenPair tokens) {
        super(appKeys, type, tokens);
    }
}
