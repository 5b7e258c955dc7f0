/* Stand-in for the Dropbox SDK's Android auth session: there is no sign-in service here, so sign-in links nothing. */
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AbstractSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

/** Dropbox Android session. */
public class AndroidAuthSession extends AbstractSession {

    public AndroidAuthSession(AppKeyPair appKeys, Session.AccessType type) {
        super(appKeys, type);
    }

    public AndroidAuthSession(AppKeyPair appKeys, Session.AccessType type, AccessTokenPair tokens) {
        super(appKeys, type, tokens);
    }

    public void startAuthentication(Context context) {
    }

    public boolean authenticationSuccessful() {
        return false;
    }

    public void finishAuthentication() {
        throw new IllegalStateException("No sign-in to finish");
    }
}
