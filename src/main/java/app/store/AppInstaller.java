/*
 * Decides how a catalogue app relates to the device and queues its installation. enqueueInstall
 * builds one unique WorkManager request for InstallWorker, keyed by the app id, and records a
 * QueuedState in AppStateStore unless a live state is already there. statusOf, sortRank and
 * isNewerThan read AppInfo and InstalledApp data. isNewerThan prefers version codes and otherwise
 * compares the parts that parseVersion extracts from version names. getCatalogue lazily creates
 * the shared CatalogueRepository.
 */
package app.store;

import app.text.StringUtils;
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

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import tech.briretra.store.InstallWorker;

public final class AppInstaller {
    /**
     * An app with no Android file is ignored. With the default wifiOnlyBig of true, a file over
     * 52428800 bytes (50 × 1024 × 1024) needs an unmetered network, and an automatic install
     * always does. A 60 MB manual download with the setting off may use any connection.
     */
    public static void enqueueInstall(Context context, AppInfo app, boolean auto) {
        String id = app.id;
        AndroidFile androidFile = app.androidFile;
        if (androidFile == null) {
            return;
        }
        // Opens the "store" preferences file in private mode (0).
        SharedPreferences sharedPreferences = context.getSharedPreferences("store", 0);
        // Large downloads and automatic updates wait for an unmetered network
        boolean unmeteredOnly = sharedPreferences.getBoolean("wifiOnlyBig", true) && androidFile.size > 52428800L || auto;
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(InstallWorker.class);
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair("app", id);
        pairs[1] = new Pair("auto", Boolean.valueOf(auto));
        Data.Builder dataBuilder = new Data.Builder();
        // Copies the two pairs into the worker's input data under the keys "app" and "auto".
        for (int index = 0; index < 2; index++) {
            Pair pair = pairs[index];
            String key = (String) pair.getFirst();
            dataBuilder.put(key, pair.getSecond());
        }
        Data data = dataBuilder.build();
        builder.setInputData(data);
        // This set stays empty, so the constraints carry no content-URI triggers. The four boolean
        // requirements are false, and both trigger delays are -1.
        LinkedHashSet triggers = new LinkedHashSet<>();
        int networkType = unmeteredOnly ? 3 : 2;
        Set triggerSet = CollectionsKt.toSet(triggers);
        // NetworkType as its ordinal + 1: 3 is UNMETERED, 2 is CONNECTED.
        Constraints constraints = new Constraints(NetworkType.values()[networkType - 1], false, false, false, false, -1L, -1L, triggerSet);
        builder.setConstraints(constraints);
        // Finished results stay queryable for at least 20 seconds.
        OneTimeWorkRequest.Builder delayedBuilder = (OneTimeWorkRequest.Builder) builder.keepResultsForAtLeast(20L, TimeUnit.SECONDS);
        // The two tags let callers find install work in general, or the install work for one app.
        delayedBuilder.addTag("install");
        delayedBuilder.addTag("app:".concat(id));
        // The expedited and quota settings are set only on requests allowed to run on any network.
        if (!unmeteredOnly) {
            // Expedited work that is over quota runs as ordinary work instead of being refused.
            delayedBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        }
        OneTimeWorkRequest request = (OneTimeWorkRequest) delayedBuilder.build();
        // Any cancel held for this app in InstallWorker.cancelRequests is dropped before the new request is
        // enqueued.
        InstallWorker.cancelRequests.remove(id);
        WorkManager workManager = WorkManager.getInstance(context);
        // There is one unique name per app, and KEEP is used. While an unfinished request for the
        // same id exists, the new request is dropped and the earlier one keeps going.
        String uniqueWorkName = "install-".concat(id);
        List requests = CollectionsKt.listOf(request);
        workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.KEEP, requests);
        // Any state other than FinishedState means the app is already tracked, so that state is
        // left alone. Only a missing or finished state is replaced.
        if (AppStateStore.stateOf(id) != null && !(AppStateStore.stateOf(id) instanceof FinishedState)) {
            return;
        }
        // This is true when an unmetered network is required but the current one is metered or
        // absent, so the queued state can show that the request is waiting.
        boolean waitingForWifi = unmeteredOnly && !isUnmetered(context);
        AppStateStore.setState(id, new QueuedState(waitingForWifi));
    }

    /**
     * sdkInt is the SDK level compared with minSdk. An installed app is only ever INSTALLED or UPDATE,
     * and offers an update only when the file is available, fits the SDK and is newer.
     */
    public static InstallState statusOf(AppInfo appInfo, InstalledApp installedApp, int sdkInt) {
        InstallState state;
        InstallState notInstalled = InstallState.NOT_INSTALLED;
        AndroidFile androidFile = appInfo.androidFile;
        // Without an Android file the app is web-only. When nothing is installed, availability is
        // checked before the SDK level, so an unavailable file reads COMING_SOON even if it would
        // not fit. For an available file with minSdk 26 on sdkInt 24, the result is INCOMPATIBLE.
        if (androidFile == null) {
            return InstallState.WEB_ONLY;
        }
        int minSdk = androidFile.minSdk;
        boolean available = androidFile.available;
        if (installedApp != null) {
            if (!available || minSdk > sdkInt || !isNewerThan(androidFile, installedApp)) {
                state = InstallState.INSTALLED;
            } else {
                state = InstallState.UPDATE;
            }
            return state;
        }
        if (!available) {
            state = InstallState.COMING_SOON;
        } else {
            if (minSdk <= sdkInt) {
                return notInstalled;
            }
            state = InstallState.INCOMPATIBLE;
        }
        return state;
    }

    /**
     * Lower ranks sort first in AppComparator kind 0. Pinned apps get 0 whatever their type, "app"
     * gets 1, "pack" gets 2 and any other type gets 3. The type is dereferenced, so a null type
     * throws NullPointerException.
     */
    public static int sortRank(AppInfo appInfo) {
        if (appInfo.pinned) {
            return 0;
        }
        String type = appInfo.type;
        if (type.equals("app")) {
            return 1;
        }
        return type.equals("pack") ? 2 : 3;
    }

    /**
     * Turns a version name into a pair of numeric parts and a build number. The text is trimmed
     * and one leading "v" is removed. The part before the first '-' is then split on '.'. A null
     * name is read as empty text.
     */
    public static Pair parseVersion(String versionText) {
        Object build;
        try {
            String text = versionText;
            if (versionText == null) {
                text = "";
            }
            String version = StringsKt.removePrefix(StringsKt.trim(text).toString(), "v");
            String mainPart = StringUtils.substringBefore(version, '-');
            char[] separators = {'.'};
            Iterable parts = StringUtils.split(mainPart, String.valueOf(separators[0]));
            ArrayList numbers = new ArrayList(CollectionsKt.count(parts));
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                String part = (String) it.next();
                int length = part.length();
                // Only the leading digits of each part are kept, so "3rc1" becomes 3. A part with
                // no leading digit, or one too long for an int, becomes 0.
                for (int i = 0; i < length; i++) {
                    if (!Character.isDigit(part.charAt(i))) {
                        part = part.substring(0, i);
                        break;
                    }
                }
                Integer number = StringsKt.toIntOrNull(part);
                numbers.add(Integer.valueOf(number != null ? number.intValue() : 0));
            }
            // The build is made of every digit after the first '-', joined together. "-beta4"
            // gives 4, "-rc1.2" gives 12, and a suffix with no digits gives 0.
            if (StringUtils.contains(version, '-')) {
                String suffix = StringsKt.substringAfter(version, '-', version);
                StringBuilder sb = new StringBuilder();
                int length = suffix.length();
                for (int i = 0; i < length; i++) {
                    char ch = suffix.charAt(i);
                    if (Character.isDigit(ch)) {
                        sb.append(ch);
                    }
                }
                Integer buildNumber = StringsKt.toIntOrNull(sb.toString());
                build = Integer.valueOf(buildNumber != null ? buildNumber.intValue() : 0);
            } else {
                // With no suffix the build is Integer.MAX_VALUE, so "2.0" counts as later than
                // "2.0-rc1".
                build = Integer.MAX_VALUE;
            }
            return new Pair(numbers, build);
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * A listed versionCode decides on its own: the file is newer only if that code is strictly
     * greater than the installed code. Otherwise both version names go through parseVersion.
     */
    public static boolean isNewerThan(AndroidFile androidFile, InstalledApp installedApp) {
        List listed;
        List installed;
        int result;
        Long versionCode = androidFile.versionCode;
        if (versionCode != null) {
            return versionCode.longValue() > installedApp.versionCode;
        }
        String listedVersionText = androidFile.version;
        Pair listedVersion = parseVersion(listedVersionText);
        Pair installedVersion = parseVersion(installedApp.versionName);
        List listedParts = (List) listedVersion.getFirst();
        int listedBuild = ((Number) listedVersion.getSecond()).intValue();
        List installedParts = (List) installedVersion.getFirst();
        int installedBuild = ((Number) installedVersion.getSecond()).intValue();
        // The loop walks to the end of the longer part list, and a missing part counts as 0, so
        // "1.2" and "1.2.0" tie. The first differing part decides. Listed "1.3" against installed
        // "1.2.9" differs at index 1, and 3 > 2, so the file is newer.
        int max = Math.max(listedParts.size(), installedParts.size());
        int i = 0;
        while (true) {
            if (i >= max) {
                // When all parts are equal the build decides. Equal builds give 0, which means not
                // newer.
                result = Intrinsics.compare(listedBuild, installedBuild);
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
            int compare = Intrinsics.compare(listedPart.intValue(), Integer.valueOf(installedPart).intValue());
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

    /**
     * Returns true only when capabilities are found for the active network and they include
     * NOT_METERED. A missing ConnectivityManager, or no capabilities, gives false.
     */
    public static boolean isUnmetered(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities networkCapabilities = connectivityManager != null ? connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()) : null;
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
    }

    /**
     * Creates the single shared CatalogueRepository on first use, with the application context.
     * The volatile field is read again inside the lock, so a thread that waited does not replace
     * an instance that another thread has just made.
     */
    public CatalogueRepository getCatalogue(Context context) {
        CatalogueRepository catalogueRepository = CatalogueRepository.instance;
        if (catalogueRepository == null) {
            synchronized (this) {
                catalogueRepository = CatalogueRepository.instance;
                if (catalogueRepository == null) {
                    CatalogueRepository created = new CatalogueRepository(context.getApplicationContext());
                    CatalogueRepository.instance = created;
                    catalogueRepository = created;
                }
            }
        }
        return catalogueRepository;
    }
}
