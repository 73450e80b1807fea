package app.ixvenix;

import platform.ImeSession;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import support.Pair;
import support.ConnectionState;

import viewcompat.ClipContentBuilder;
import viewcompat.ContentInfoBuilder;
import viewcompat.ContentReceiving;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final ImeSession session;

    public ContentInputConnection(InputConnection inputConnection, ImeSession session) {
        // Passing false makes the wrapped connection fixed for this wrapper's lifetime.
        super(inputConnection, false);
        this.session = session;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i2, Bundle bundle) {
        Bundle bundle2;
        Pair pair = inputContentInfo == null ? null : new Pair(17, new Pair(16, inputContentInfo));
        ConnectionState connectionState = (ConnectionState) session.target;
        // Bit 1 asks for read access to the content URI, which must be requested before the
        // receiver opens it.
        if ((i2 & 1) == 0) {
            bundle2 = bundle;
        } else {
            try {
                ((InputContentInfo) ((Pair) pair.value).value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // If the permission request fails, the content is handed to the wrapped connection
                // unchanged.
                return super.commitContent(inputContentInfo, i2, bundle);
            }
            InputContentInfo inputContentInfo2 = (InputContentInfo) ((Pair) pair.value).value;
            // Copies the extras so the caller's bundle is never modified.
            bundle2 = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo2);
        }
        InputContentInfo inputContentInfo3 = (InputContentInfo) ((Pair) pair.value).value;
        ClipData clipData = new ClipData(inputContentInfo3.getDescription(), new ClipData.Item(inputContentInfo3.getContentUri()));
        ContentInfoBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new Pair(clipData, 2);
        } else {
            ClipContentBuilder legacyBuilder = new ClipContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(inputContentInfo3.getLinkUri());
        builder.setExtras(bundle2);
        // A null result means the receiver consumed the content. Anything left over goes to the
        // wrapped connection.
        return ContentReceiving.performReceive(connectionState, builder.build()) != null ? super.commitContent(inputContentInfo, i2, bundle) : true;
    }
}
