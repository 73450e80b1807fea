/*
 * Holds the allow-lists that gate catalogue fetches and package signatures. isTrustedUrl accepts
 * only HTTPS URLs that point to one of four exact hosts on the default port. signingHashesFor
 * gives the set of signing digests accepted for a package. It takes that set from a fixed map or,
 * for packages under the suite prefixes, uses the first package's digest.
 */
package app.store;

import app.text.StringUtils;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class TrustedSources {
    /**
     * A lowercase letter followed by at most 31 lowercase letters or digits, so 1 to 32 characters
     * in all. Dots, dashes and capitals are not allowed.
     */
    public static final Regex packageNamePattern = new Regex("[a-z][a-z0-9]{0,31}");
    public static final Set trustedHosts = SetsKt.setOf(new String[]{"storefront.example", "medico.storefront.example", "drishya.storefront.example", "ganak.storefront.example"});
    /**
     * Maps an exact package name to its allowed digest set, and each listed package has exactly
     * one digest.
     */
    public static final Object signingHashes = MapsKt.mapOf(new Pair[]{new Pair("tech.briretra.app", SetsKt.setOf("74a1df87c347394e78ca4b67c6730f07d683cfd3f9198d3e0e0a45a178ac4480")), new Pair("tech.briretra.medico", SetsKt.setOf("6214a862d32cc3716f655400a4a2ab725f6f31840b8f8a65c97349c826f5b55b")), new Pair("tech.briretra.ganak", SetsKt.setOf("4c7195adb92278c062e04f908ea970d3344f87878233471b8fcaa1afacfd0b59")), new Pair("tech.briretra.store", SetsKt.setOf("0968c5016f2f7732d6f12dd14adf018de261e031214a006cf98927877ed2a8f3"))});

    /**
     * An exact map entry wins. Otherwise the prefix rule applies, and anything else gets Collections.EMPTY_SET.
     */
    public static Set signingHashesFor(String packageName) {
        Set set = (Set) ((Map) signingHashes).get(packageName);
        if (set != null) {
            return set;
        }
        // Suite packages under these prefixes share the first signing key
        for (String prefix : (List<String>) CollectionsKt.listOf(new String[]{"tech.briretra.office.", "tech.briretra.pack."})) {
            if (StringUtils.startsWith(packageName, prefix)) {
                String rest = StringsKt.removePrefix(packageName, prefix);
                // A dot cannot match the pattern, so only one extra segment is accepted:
                // "tech.briretra.office.docs" qualifies, "tech.briretra.office.docs.x" does not.
                if (packageNamePattern.toPattern().matcher(rest).matches()) {
                    return SetsKt.setOf("74a1df87c347394e78ca4b67c6730f07d683cfd3f9198d3e0e0a45a178ac4480");
                }
            }
        }
        return Collections.EMPTY_SET;
    }

    public static boolean isTrustedUrl(String url) {
        String host;
        // Null or blank text is refused before parsing.
        if (url == null || StringsKt.isBlank(url)) {
            return false;
        }
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String lowerScheme = null;
            if (scheme != null) {
                Locale locale = Locale.ROOT;
                lowerScheme = scheme.toLowerCase(locale);
            }
            // Refuses three cases. The first is a scheme other than https, in any letter case. The
            // second is a host that is not in trustedHosts after lowercasing with the ROOT locale,
            // so no other subdomain matches. The third is any user-info part, such as "user@".
            if (!Intrinsics.areEqual(lowerScheme, "https") || !CollectionsKt.contains(trustedHosts, (uri == null || (host = uri.getHost()) == null) ? null : host.toLowerCase(Locale.ROOT)) || uri.getRawUserInfo() != null) {
                return false;
            }
            return uri.getPort() == -1 || uri.getPort() == 443;
        } catch (Exception unused) {
            // A URISyntaxException or any other exception from parsing means the URL is not
            // trusted.
            return false;
        }
    }
}
