package app.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import tech.briretra.store.InstallWorker;

public final class AppInstaller {
    public static void enqueueInstall(Context context, AppInfo app, boolean auto) {
        String id = app.id;
        AndroidFile androidFile = app.androidFile;
        if (androidFile == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("store", 0);
        // Large downloads and automatic updates wait for an unmetered network
        boolean unmeteredOnly = sharedPreferences.getBoolean("wifiOnlyBig", true) && androidFile.sizeBytes > 52428800L || auto;
        W1.J_2 builder = new W1.z_2(InstallWorker.class);
        k2.h_2[] pairs = new k2.h_2[2];
        pairs[0] = new k2.h_2("app", id);
        pairs[1] = new k2.h_2("auto", Boolean.valueOf(auto));
        K1.q_2 dataBuilder = new K1.q_2(1);
        for (int index = 0; index < 2; index++) {
            k2.h_2 pair = pairs[index];
            String key = (String) pair.d;
            dataBuilder.c(pair.e, key);
        }
        W1.i_2 data = dataBuilder.b();
        builder.c.e = data;
        LinkedHashSet triggers = new LinkedHashSet<>();
        int networkType = unmeteredOnly ? 3 : 2;
        g2.f_2 networkRequest = new g2.f_2(null);
        Set triggerSet = l2.m_2.o0(triggers);
        W1.d_2 constraints = new W1.d_2(networkRequest, networkType, false, false, false, false, -1L, -1L, triggerSet);
        builder.c.j = constraints;
        W1.J_2 delayedBuilder = (W1.z_2) builder.d(20L, TimeUnit.SECONDS);
        Set tags = delayedBuilder.d;
        tags.add("install");
        tags.add("app:".concat(id));
        // The q and r fields are set only on requests allowed to run on any network.
        if (!unmeteredOnly) {
            f2.p_2 workSpec = delayedBuilder.c;
            workSpec.q = true;
            workSpec.r = 1;
        }
        W1.A_2 request = (W1.A_2) delayedBuilder.a();
        // Any state held for this app in InstallWorker.states is dropped before the new request is
        // enqueued.
        InstallWorker.states.remove(id);
        X1.t_2 workManager = X1.t_2.T(context);
        // Every request for one app shares the name "install-" plus its id, so requests for the
        // same app go under a single unique name.
        String uniqueWorkName = "install-".concat(id);
        List requests = X1.v_2.E(request);
        new X1.p_2(workManager, uniqueWorkName, 2, requests, 0).e0();
        // An install already in progress keeps its state. Only an absent or finished state is
        // replaced with queued.
        if (InstallStates.get(id) != null && !(InstallStates.get(id) instanceof InstallFinished)) {
            return;
        }
        // Shows as waiting only when unmetered is required and the active network lacks it right
        // now.
        boolean waitingForWifi = unmeteredOnly && !isUnmetered(context);
        InstallStates.set(id, new InstallQueued(waitingForWifi));
    }

    /**
     * i is the SDK level compared with minSdk. An installed app is only ever INSTALLED or UPDATE,
     * and offers an update only when the file is available, fits the SDK and is newer.
     */
    public static AppStatus2 statusOf(AppInfo appInfo, InstalledApp installedApp, int i) {
        AppStatus2 appStatus2;
        AppStatus2 notInstalled = AppStatus2.NOT_INSTALLED;
        AndroidFile androidFile = appInfo.androidFile;
        if (androidFile == null) {
            return AppStatus2.WEB_ONLY;
        }
        int minSdk = androidFile.minSdk;
        boolean available = androidFile.available;
        if (installedApp != null) {
            if (!available || minSdk > i || !isNewerThan(androidFile, installedApp)) {
                appStatus2 = AppStatus2.INSTALLED;
            } else {
                appStatus2 = AppStatus2.UPDATE;
            }
            return appStatus2;
        }
        // Availability is checked before SDK, so an unavailable app reads COMING_SOON even when
        // its minSdk is too high.
        if (!available) {
            appStatus2 = AppStatus2.COMING_SOON;
        } else {
            if (minSdk <= i) {
                return notInstalled;
            }
            appStatus2 = AppStatus2.INCOMPATIBLE;
        }
        return appStatus2;
    }

    /**
     * Pinned beats any type. type must be non-null, since equals is called on it.
     */
    public static int sortRank(AppInfo appInfo) {
        if (appInfo.pinned) {
            return 0;
        }
        String str = appInfo.type;
        if (str.equals("app")) {
            return 1;
        }
        return str.equals("pack") ? 2 : 3;
    }

    public static k2.h_2 parseVersion(String str) {
        Object build;
        try {
            String string = str;
            if (str == null) {
                string = "";
            }
            String version = G2.f_2.e0(G2.f_2.l0(string).toString(), "v");
            String mainPart = G2.f_2.j0(version, '-');
            char[] separators = {'.'};
            Iterable parts = G2.f_2.f0(mainPart, String.valueOf(separators[0]));
            ArrayList arrayList = new ArrayList(l2.o_2.U(parts));
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                String part = (String) it.next();
                int length = part.length();
                // Keeps only the digits before the first non-digit: "3b" counts as 3, and a part
                // with no leading digits as 0.
                for (int i = 0; i < length; i++) {
                    if (!Character.isDigit(part.charAt(i))) {
                        part = part.substring(0, i);
                        break;
                    }
                }
                Integer number = G2.m_2.U(part);
                arrayList.add(Integer.valueOf(number != null ? number.intValue() : 0));
            }
            // A suffix contributes only its digits, so "rc2" gives 2 and "beta" gives 0. With no
            // suffix the build is Integer.MAX_VALUE, so "1.2" ranks above "1.2-rc3".
            if (G2.f_2.W(version, '-')) {
                String suffix = G2.f_2.g0(version, '-', version);
                StringBuilder sb = new StringBuilder();
                int length2 = suffix.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    char ch = suffix.charAt(i2);
                    if (Character.isDigit(ch)) {
                        sb.append(ch);
                    }
                }
                Integer buildNumber = G2.m_2.U(sb.toString());
                build = Integer.valueOf(buildNumber != null ? buildNumber.intValue() : 0);
            } else {
                build = Integer.MAX_VALUE;
            }
            return new k2.h_2(arrayList, build);
        } catch (Throwable th) {
            throw th;
        }
    }

    public static boolean isNewerThan(AndroidFile androidFile, InstalledApp installedApp) {
        List listed;
        List installed;
        int result;
        // A listed versionCode takes precedence, and the version strings are then ignored.
        Long versionCode = androidFile.versionCode;
        if (versionCode != null) {
            return versionCode.longValue() > installedApp.versionCode;
        }
        String str = androidFile.version;
        k2.h_2 listedVersion = parseVersion(str);
        k2.h_2 installedVersion = parseVersion(installedApp.versionName);
        List listedParts = (List) listedVersion.d;
        int listedBuild = ((Number) listedVersion.e).intValue();
        List installedParts = (List) installedVersion.d;
        int installedBuild = ((Number) installedVersion.e).intValue();
        // Missing parts count as 0, so "1.2" equals "1.2.0" and the build numbers decide. Parts
        // compare as numbers, so "1.10" is newer than "1.9".
        int max = Math.max(listedParts.size(), installedParts.size());
        int i = 0;
        while (true) {
            if (i >= max) {
                result = y2.j_2.f(listedBuild, installedBuild);
                break;
            }
            int installedPart = 0;
            if (i < 0 || i >= listedParts.size()) {
                listed = listedParts;
                installed = installedParts;
                result = 0;
            } else {
                listed = listedParts;
                installed = installedParts;
                result = ((Number) listed.get(i)).intValue();
            }
            Integer listedPart = Integer.valueOf(result);
            if (i >= 0 && i < installed.size()) {
                installedPart = ((Number) installed.get(i)).intValue();
            }
            int compare = y2.j_2.f(listedPart.intValue(), Integer.valueOf(installedPart).intValue());
            if (compare != 0) {
                result = compare;
                break;
            }
            i++;
            installedParts = installed;
            listedParts = listed;
        }
        return result > 0;
    }

    public static boolean isUnmetered(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities networkCapabilities = connectivityManager != null ? connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()) : null;
        // Capability 11 is NET_CAPABILITY_NOT_METERED. No service or no active network reads as
        // metered.
        return networkCapabilities != null && networkCapabilities.hasCapability(11);
    }

    /**
     * The instance field is volatile and checked again under the lock, so only one repository is
     * built per lock. The lock is this AppInstaller, so callers must share one object, such as
     * CatalogueRepository.helper.
     */
    public CatalogueRepository getCatalogue(Context context) {
        CatalogueRepository catalogueRepository = CatalogueRepository.instance;
        if (catalogueRepository == null) {
            synchronized (this) {
                catalogueRepository = CatalogueRepository.instance;
                if (catalogueRepository == null) {
                    // The application context is stored, so the shared repository holds no
                    // reference to the caller's activity.
                    CatalogueRepository created = new CatalogueRepository(context.getApplicationContext());
                    CatalogueRepository.instance = created;
                    catalogueRepository = created;
                }
            }
        }
        return catalogueRepository;
    }
}
