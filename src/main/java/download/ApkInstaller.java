/*
 * Installs an APK through a PackageInstaller session. It creates a full-install session for the
 * package, streams the file into it, commits it and asks for the result as a broadcast to
 * InstallReceiver. If an IOException or runtime failure happens after the session is created, the
 * session is abandoned and the exception is rethrown to the caller.
 */
package download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import tech.briretra.store.InstallReceiver;

public final class ApkInstaller {
    // Writes the file into a PackageInstaller session and commits it; the installer's answer goes
    // to InstallReceiver with the app id, package and file.
    public static void installApk(Context context, File apk, String appId, String packageName) throws IOException {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        // Naming the package makes the install fail if the staged APK belongs to a different
        // package.
        params.setAppPackageName(packageName);
        int sessionId = installer.createSession(params);
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (InputStream in = new FileInputStream(apk);
                 OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                byte[] buf = new byte[65536];
                int n;
                // Copies in 64 KiB chunks until read returns -1. fsync puts the written bytes on
                // disk before the commit.
                while ((n = in.read(buf)) >= 0) {
                    out.write(buf, 0, n);
                }
                session.fsync(out);
            }
            Intent intent = new Intent(context, InstallReceiver.class)
                    .putExtra("tech.briretra.store.APP_ID", appId)
                    .putExtra("tech.briretra.store.PACKAGE", packageName)
                    .putExtra("tech.briretra.store.FILE", apk.getPath());
            // FLAG_UPDATE_CURRENT | FLAG_MUTABLE: the installer adds its status extras.
            PendingIntent status = PendingIntent.getBroadcast(context, sessionId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            session.commit(status.getIntentSender());
        } catch (IOException | RuntimeException e) {
            // The session is already closed by try-with-resources when this catch runs. Abandoning
            // it drops its staged data.
            installer.abandonSession(sessionId);
            throw e;
        }
    }
}
