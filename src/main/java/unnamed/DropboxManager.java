/*
 * init reads the token pair from the dropbox preferences file. When both parts exist, it builds an
 * already linked app-folder session; otherwise it builds an unlinked one, and either is wrapped in
 * api. SessionStore saves a linked session's tokens and clears them on unlink, and init must run
 * before api is used.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

/**
 * Builds the Dropbox session from the app keys and the stored token pair.
 */
public class DropboxManager {
    final Context context;
    /**
     * Stays null until init runs.
     */
    public ApiHolder api;

    public DropboxManager(Context context) {
        this.context = context;
    }

    public void init() {
        AppKeyPair appKeys = new AppKeyPair("CHANGE_ME", "CHANGE_ME");
        SharedPreferences prefs = getSessionStore().prefs;
        String key = prefs.getString("ACCESS_KEY", null);
        String secret = prefs.getString("ACCESS_SECRET", null);
        AndroidAuthSession session;
        // Both key and secret are required; having only one gives an unlinked session.
        if (key != null && secret != null) {
            session = new AndroidAuthSession(appKeys, Session.AccessType.APP_FOLDER, new AccessTokenPair(key, secret));
        } else {
            session = new AndroidAuthSession(appKeys, Session.AccessType.APP_FOLDER);
        }
        api = new ApiHolder(session);
    }

    /**
     * Returns a new store on each call, always over the same dropbox preferences file.
     */
    public SessionStore getSessionStore() {
        return new SessionStore(context);
    }

    /**
     * The stored Dropbox token pair.
     */
    public static class SessionStore {
        final SharedPreferences prefs;

        public SessionStore(Context context) {
            prefs = context.getSharedPreferences("dropbox", Context.MODE_PRIVATE);
        }

        public void save(AndroidAuthSession session) {
            AccessTokenPair tokens = session.getAccessTokenPair();
            // Both parts go in one commit, so init later finds a complete pair.
            prefs.edit().putString("ACCESS_KEY", tokens.key)
                    .putString("ACCESS_SECRET", tokens.secret).commit();
        }

        public void clear() {
            // Removes every key in the dropbox file, so the next init builds an unlinked session.
            prefs.edit().clear().commit();
        }
    }
}
