/*
 * Turns catalogue JSON text into an AppLookup. parseCatalogue checks the root's success flag,
 * walks the apps array and passes each object to parseApp, which drops products lacking an id or
 * name and builds an AppInfo with an optional AndroidFile. Every string field is read through
 * optTrimmedString, which maps missing, JSON-null and blank values to null. List fields are read
 * through readStringList, which drops blank and null entries. The parser keeps no state; its only
 * shared member is the compiled hash pattern.
 */
package app.store;

import app.text.StringUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parses the JSON catalogue text into an AppLookup. Each product may carry its android platform entry.
public abstract class CatalogueParser {

    // A lowercase hex SHA-256. Anything not this exact shape is treated as absent.
    public static final Regex sha256Pattern = new Regex("[0-9a-f]{64}");

    // Parses catalogue JSON text into the live types. Throws on bad JSON and on success=false;
    // an empty but valid catalogue parses fine.
    public static AppLookup parseCatalogue(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // A missing success key counts as false, so the catalogue must explicitly say success=true
        // to be parsed.
        if (!root.optBoolean("success", false)) {
            throw new IllegalArgumentException("catalogue says success=false");
        }

        JSONArray arr = root.optJSONArray("apps");
        // A missing or non-array apps value parses as an empty catalogue instead of failing.
        if (arr == null) {
            arr = new JSONArray();
        }

        ArrayList out = new ArrayList(arr.length());
        int n = arr.length();
        for (int i = 0; i < n; i++) {
            JSONObject o = arr.optJSONObject(i);
            // Entries that are not objects, such as strings, numbers or nulls, are skipped
            // silently.
            if (o == null) {
                continue;
            }
            AppInfo app = parseApp(o);
            if (app != null) {
                out.add(app);
            }
        }

        return new AppLookup(optTrimmedString(root, "generatedAt"), out);
    }

    // One product → AppInfo, or null if it has no id or name.
    private static AppInfo parseApp(JSONObject o) {
        String id = optTrimmedString(o, "id");
        if (id == null) {
            return null;
        }
        String name = optTrimmedString(o, "name");
        if (name == null) {
            return null;
        }

        // this product's android file, or null when it has none
        AndroidFile entry = null;
        JSONObject platforms = o.optJSONObject("platforms");
        JSONObject android = platforms != null ? platforms.optJSONObject("android") : null;
        if (android != null) {
            String pkg = optTrimmedString(android, "package");
            // Without a package name, the whole android entry is dropped and the app is still kept
            // with a null entry.
            if (pkg != null) {
                Long versionCode;
                // The code is kept only when it is present and positive; 0, -3, or a non-numeric
                // string (for which optLong falls back to 0) all become null.
                if (!android.has("versionCode") || android.isNull("versionCode")) {
                    versionCode = null;
                } else {
                    long vc = android.optLong("versionCode", 0L);
                    versionCode = vc > 0 ? Long.valueOf(vc) : null;
                }

                String sha256 = optTrimmedString(android, "sha256");
                if (sha256 != null) {
                    // The digest is lowercased before matching, so an uppercase hex digest is
                    // accepted and stored in lowercase, while a 63-character or non-hex value
                    // becomes null.
                    sha256 = sha256.toLowerCase(Locale.ROOT);
                    if (!sha256Pattern.toPattern().matcher(sha256).matches()) {
                        sha256 = null; // malformed hash → treat as no hash
                    }
                }

                String version = optTrimmedString(android, "version");
                // A missing version becomes empty text, because AndroidFile.hashCode hashes
                // version without a null check.
                if (version == null) {
                    version = "";
                }

                entry = new AndroidFile(
                        android.optBoolean("available", false),
                        pkg,
                        android.optInt("minSdk", 0),
                        version,
                        versionCode,
                        android.optLong("size", 0L),
                        sha256,
                        optTrimmedString(android, "url"),
                        optTrimmedString(android, "fileName"),
                        optTrimmedString(android, "updatedAt"),
                        optTrimmedString(android, "notes")
                );
            }
        }

        String kind = optTrimmedString(o, "kind");
        if (kind == null) {
            kind = "app";
        }

        String product = optTrimmedString(o, "product");
        // Without an explicit product, the product falls back to the app's own id.
        if (product == null) {
            product = id;
        }

        String nameHi = optTrimmedString(o, "nameHi");
        String shortName = optTrimmedString(o, "short");
        String line = optTrimmedString(o, "line");
        String lineHi = optTrimmedString(o, "lineHi");
        String description = optTrimmedString(o, "description");
        String descriptionHi = optTrimmedString(o, "descriptionHi");
        List features = readStringList(o.optJSONArray("features"));
        List audience = readStringList(o.optJSONArray("audience"));
        // A missing audience array, or one whose entries are all blank, defaults to the single
        // entry everyone.
        if (audience.isEmpty()) {
            audience = CollectionsKt.listOf("everyone");
        }

        String category = optTrimmedString(o, "category");
        String color = optTrimmedString(o, "color");
        String iconUrl = optTrimmedString(o, "icon");

        if (iconUrl != null) {
            // Icon URLs that fail TrustedSources.isTrustedUrl become null.
            if (!TrustedSources.isTrustedUrl(iconUrl)) iconUrl = null;
        }

        String webUrl = optTrimmedString(o, "web");
        String httpsWeb = (webUrl == null || !StringUtils.startsWith(webUrl, "https://")) ? null : webUrl;
        boolean featured = o.optBoolean("featured", false);
        boolean needsComputer = o.optBoolean("needsComputer", false);
        List includes = readStringList(o.optJSONArray("includes"));

        return new AppInfo(id, kind, product, name, nameHi, shortName, line, lineHi, description,
                descriptionHi, features, audience, category, color, iconUrl, httpsWeb, featured,
                needsComputer, includes, entry);
    }

    // String value by key; null if missing, JSON-null or blank.
    public static String optTrimmedString(JSONObject o, String key) {
        // has and isNull together catch both an absent key and JSON null before optString runs.
        if (!o.has(key) || o.isNull(key)) {
            return null;
        }

        String v = o.optString(key, "");
        Intrinsics.checkNotNull(v);
        // Blank means empty or whitespace only; a non-blank value is returned untrimmed, so " x "
        // keeps its spaces.
        if (StringsKt.isBlank(v)) {
            return null;
        }

        return v;
    }

    // Non-blank string entries of an array; empty list if the array is missing.
    public static List readStringList(JSONArray arr) {
        // A missing array gives Collections.EMPTY_LIST rather than a new list.
        if (arr == null) {
            // Callers must not add to this list, because Collections.EMPTY_LIST is immutable.
            return Collections.EMPTY_LIST;
        }

        // A fresh list is returned for any array, even one whose entries are all dropped.
        ArrayList out = new ArrayList(arr.length());
        int n = arr.length();
        for (int i = 0; i < n; i++) {
            String s = arr.optString(i, "");
            Intrinsics.checkNotNull(s);
            if (arr.isNull(i)) s = ""; // optString gives "null" for a JSON null
            if (StringsKt.isBlank(s)) {
                s = null;
            }
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }
}
