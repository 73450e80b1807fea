package app.store;

import L2.P_2;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class CatalogueRepository {
    public static volatile CatalogueRepository instance;
    public static final AppInstaller helper = new AppInstaller();
    public final Context context;
    public final File catalogueFile;
    /**
     * rawCatalogueFlow and catalogueFlow are the same object, as are the two installed-app fields
     * and the two loading fields.
     */
    public final P_2 rawCatalogueFlow;
    public final P_2 catalogueFlow;
    public final P_2 installedAppsFlow;
    public final P_2 installedAppsFlowRef;
    public final P_2 loadingFlow;
    public final P_2 loadingFlowRef;

    /**
     * Loads any saved catalogue.json at once. A missing file leaves the catalogue null, and errors
     * from reading or parsing are handed to f2.f_2.D instead of the caller.
     */
    public CatalogueRepository(Context context) {
        this.context = context;
        this.catalogueFile = new File(context.getFilesDir(), "catalogue.json");
        P_2 catalogue = L2.F_2.b(null);
        this.rawCatalogueFlow = catalogue;
        this.catalogueFlow = catalogue;
        P_2 installed = L2.F_2.b(l2.v_2.d);
        this.installedAppsFlow = installed;
        this.installedAppsFlowRef = installed;
        P_2 loading = L2.F_2.b(Boolean.FALSE);
        this.loadingFlow = loading;
        this.loadingFlowRef = loading;
        try {
            if (this.catalogueFile.exists()) {
                String text;
                try (InputStreamReader reader = new InputStreamReader(new FileInputStream(this.catalogueFile), G2.a_2.a)) {
                    text = v2.d_2.b(reader);
                }
                this.catalogueFlow.j(null, CatalogueParser.parseCatalogue(text));
            }
        } catch (Throwable th) {
            f2.f_2.D(th);
        }
    }

    /**
     * The app version text is fixed; only the Android release is filled in at run time.
     */
    public static final String userAgent() {
        return "StorefrontApp/1.0.0 (Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * Replaces the whole installed map. With no catalogue loaded, only the store's own package is
     * looked up.
     */
    public final void refreshInstalledApps() {
        AppCatalogue appCatalogue = (AppCatalogue) this.rawCatalogueFlow.getValue();
        Iterable apps = appCatalogue != null ? appCatalogue.apps : null;
        if (apps == null) {
            apps = l2.u_2.d;
        }
        ArrayList arrayList = new ArrayList();
        for (AppInfo appInfo : (Iterable<AppInfo>) apps) {
            AndroidFile androidFile = appInfo.androidFile;
            String str = androidFile != null ? androidFile.packageName : null;
            if (str != null) {
                arrayList.add(str);
            }
        }
        Context context = this.context;
        // The store's own package is always queried, and a package listed twice is looked up once.
        Set packageNames = l2.m_2.o0(l2.m_2.h0(arrayList, context.getPackageName()));
        HashMap map = new HashMap();
        for (String packageName : (Set<String>) packageNames) {
            InstalledApp installedApp = X1.v_2.B(context, packageName);
            // Packages that yield no InstalledApp are left out rather than stored as null.
            if (installedApp != null) {
                map.put(packageName, installedApp);
            }
        }
        this.installedAppsFlow.j(null, map);
    }
}
