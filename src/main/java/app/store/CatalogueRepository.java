/*
 * Holds the store catalogue, and the installed state of its apps, as Kotlin state flows. The
 * constructor loads the last saved catalogue.json. loadCatalogue fetches a fresh copy from an
 * allowed HTTPS host, parses it, saves the raw text over that file and publishes it. It then calls
 * refreshInstalledApps, which looks up each listed package and this app's own. One instance is
 * shared through the instance field, which AppInstaller.getCatalogue fills.
 */
package app.store;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import device.InstalledPackages;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

public final class CatalogueRepository {
    // The store's catalogue on its first trusted host.
    public static final String CATALOGUE_URL = "https://storefront.example/catalogue.json";
    /**
     * Set by AppInstaller.getCatalogue. It is volatile so the double-checked read there sees a
     * fully constructed object.
     */
    public static volatile CatalogueRepository instance;
    public static final AppInstaller helper = new AppInstaller();
    public final Context context;
    /**
     * The app-private copy of the catalogue. The constructor reads it, and loadCatalogue
     * overwrites it.
     */
    public final File catalogueFile;
    /**
     * rawCatalogueFlow and catalogueFlow are the same flow object, and so are the installed pair
     * and the loading pair. A value set through one name is read through the other.
     */
    public final MutableStateFlow<AppLookup> rawCatalogueFlow;
    public final MutableStateFlow<AppLookup> catalogueFlow;
    public final MutableStateFlow installedAppsFlow;
    public final MutableStateFlow installedAppsFlowRef;
    public final MutableStateFlow loadingFlow;
    public final MutableStateFlow loadingFlowRef;
    public final Downloader downloader = new Downloader(this);

    /**
     * Loads any saved catalogue.json at once. A missing file leaves the catalogue null, and errors
     * from reading or parsing are handed to ResultKt.createFailure instead of the caller.
     */
    public CatalogueRepository(Context context) {
        this.context = context;
        this.catalogueFile = new File(context.getFilesDir(), "catalogue.json");
        MutableStateFlow catalogue = StateFlowKt.MutableStateFlow(null);
        this.rawCatalogueFlow = catalogue;
        this.catalogueFlow = catalogue;
        MutableStateFlow installed = StateFlowKt.MutableStateFlow(Collections.EMPTY_MAP);
        this.installedAppsFlow = installed;
        this.installedAppsFlowRef = installed;
        MutableStateFlow loading = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.loadingFlow = loading;
        this.loadingFlowRef = loading;
        try {
            if (this.catalogueFile.exists()) {
                String text;
                // Read as UTF-8, the same encoding loadCatalogue writes with. The reader is closed
                // before parsing starts.
                try (InputStreamReader reader = new InputStreamReader(new FileInputStream(this.catalogueFile), Charsets.UTF_8)) {
                    text = TextStreamsKt.readText(reader);
                }
                this.catalogueFlow.setValue(CatalogueParser.parseCatalogue(text));
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Sent as the User-Agent on catalogue requests, for example "StorefrontApp/1.0.0 (Android
     * 14)".
     */
    public static final String userAgent() {
        return "StorefrontApp/1.0.0 (Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * Rebuilds the whole installed map each time. It takes every package named by a listed app
     * that has an Android file, adds this app's own package, removes duplicates and looks each one
     * up. Packages for which InstalledPackages.find returns null are left out, so an app that was
     * removed drops from the map. With no catalogue, only the app's own package is checked.
     */
    public final void refreshInstalledApps() {
        AppLookup appCatalogue = this.rawCatalogueFlow.getValue();
        Iterable apps = appCatalogue != null ? appCatalogue.apps : null;
        if (apps == null) {
            apps = Collections.EMPTY_LIST;
        }
        ArrayList listedPackages = new ArrayList();
        for (AppInfo appInfo : (Iterable<AppInfo>) apps) {
            AndroidFile androidFile = appInfo.androidFile;
            String packageName = androidFile != null ? androidFile.packageName : null;
            if (packageName != null) {
                listedPackages.add(packageName);
            }
        }
        Context context = this.context;
        Set packageNames = CollectionsKt.toSet(CollectionsKt.plus(listedPackages, context.getPackageName()));
        HashMap installed = new HashMap();
        for (String packageName : (Set<String>) packageNames) {
            InstalledApp installedApp = InstalledPackages.find(context, packageName);
            if (installedApp != null) {
                installed.put(packageName, installedApp);
            }
        }
        this.installedAppsFlow.setValue(installed);
    }

    // The store's catalogue, fetched as loadCatalogue(String) does.
    public final AppLookup loadCatalogue() {
        return loadCatalogue(null);
    }

    /**
     * Fetches the catalogue (url, or CATALOGUE_URL when null), parses, saves and publishes it and
     * refreshes the installed apps; loadingFlow is true meanwhile. Returns the new catalogue, or
     * null on any failure, which keeps the catalogue already shown. Blocking: call it off the main
     * thread.
     */
    public final AppLookup loadCatalogue(String url) {
        String address = url != null ? url : CATALOGUE_URL;
        this.loadingFlow.setValue(Boolean.TRUE);
        try {
            // Checked before any connection is opened, so a non-HTTPS or unlisted address never
            // receives a request.
            if (!TrustedSources.isTrustedUrl(address)) {
                throw new UntrustedHostException("untrusted catalogue address " + address);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            String text;
            try {
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(45000);
                conn.setRequestProperty("User-Agent", userAgent());
                int code = conn.getResponseCode();
                // After getResponseCode, conn.getURL() reflects any redirects that were followed,
                // so the final host is checked too. If that check fails, the body is not read.
                if (!TrustedSources.isTrustedUrl(conn.getURL().toString())) {
                    throw new UntrustedHostException("untrusted host " + conn.getURL().getHost());
                }
                // Any status other than 200 counts as a failure, including the other 2xx codes.
                if (code != 200) {
                    throw new HttpStatusException(code);
                }
                try (InputStream in = conn.getInputStream()) {
                    text = TextStreamsKt.readText(new InputStreamReader(in, Charsets.UTF_8));
                }
            } finally {
                conn.disconnect();
            }
            // The text is parsed before it is saved. If parsing throws, the saved file and the
            // published catalogue stay as they were.
            AppLookup lookup = CatalogueParser.parseCatalogue(text);
            try (Writer out = new OutputStreamWriter(new FileOutputStream(this.catalogueFile), Charsets.UTF_8)) {
                out.write(text);
            }
            this.catalogueFlow.setValue(lookup);
            // Runs after publishing, because refreshInstalledApps reads its package list from the
            // new catalogue.
            refreshInstalledApps();
            return lookup;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on failure, so loadingFlow never stays true.
            this.loadingFlow.setValue(Boolean.FALSE);
        }
    }
}
