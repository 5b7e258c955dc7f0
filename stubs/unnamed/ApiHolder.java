/* Stand-in for the Dropbox API client: uploads copy into a local folder that stands in for the account
   (system property "dropbox.folder", default <tmpdir>/dropbox). No network. */
package unnamed;

import com.dropbox.client2.ProgressListener;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxUnlinkedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Dropbox API client. */
public class ApiHolder {

    final AndroidAuthSession session;

    public ApiHolder(AndroidAuthSession session) {
        this.session = session;
    }

    public AndroidAuthSession getSession() {
        return session;
    }

    public UploadRequest uploadStream(String path, InputStream in, long length, ProgressListener listener)
            throws DropboxException {
        if (!session.isLinked()) {
            throw new DropboxUnlinkedException();
        }
        return new UploadRequest(path, in, length, listener);
    }

    /** One upload of a stream to a path. */
    public class UploadRequest {

        final File file;
        final InputStream in;
        final long length;
        final ProgressListener listener;
        volatile boolean cancelled;

        UploadRequest(String path, InputStream in, long length, ProgressListener listener) {
            String folder = System.getProperty("dropbox.folder",
                    new File(System.getProperty("java.io.tmpdir"), "dropbox").getPath());
            file = new File(folder, path);
            this.in = in;
            this.length = length;
            this.listener = listener;
        }

        /**
         * Progress goes to the listener after each chunk of up to 8192 bytes, measured against the
         * caller's length. A cancel or interrupt is seen only after the next read returns, and
         * ends in DropboxPartialFileException carrying the bytes already written.
         */
        public void start() throws DropboxException {
            file.getParentFile().mkdirs();
            long copied = 0;
            try (InputStream src = in; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = src.read(buffer)) != -1) {
                    if (cancelled || Thread.currentThread().isInterrupted()) {
                        throw new DropboxPartialFileException(copied);
                    }
                    out.write(buffer, 0, count);
                    copied += count;
                    listener.onProgress(copied, length);
                }
            } catch (IOException e) {
                throw new DropboxIOException(e);
            }
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
