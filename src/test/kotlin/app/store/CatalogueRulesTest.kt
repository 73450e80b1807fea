/*
 * Checks the store's rules that need no network. These are how CatalogueParser turns catalogue
 * JSON into an AppLookup, which addresses TrustedSources accepts, which package names get pinned
 * signing hashes, and how AppStateStore keeps one status per app id. The Robolectric runner
 * supplies a working org.json.
 */
package app.store

import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogueRulesTest {
    /**
     * This is 64 upper-case hex characters. The parser is expected to keep it in lower case.
     */
    private val hash = "AB".repeat(32)

    @Test
    fun parsesProductsWithDefaultsAndFilters() {
        // The input mixes entries that must be dropped with entries that test defaults and
        // filters. The dropped ones are a bare number, an object with no id, and one whose name is
        // only spaces.
        val lookup = CatalogueParser.parseCatalogue(
            """{"success": true, "generatedAt": "2026-01-01", "apps": [
              7, {"name": "no id"}, {"id": "noname", "name": "  "},
              {"id": "medico", "name": "Medico", "nameHi": "मेडिको", "web": "https://medico.example/",
               "icon": "https://evil.example/i.png", "audience": [],
               "platforms": {"android": {"package": "tech.briretra.medico", "versionCode": "abc",
                 "sha256": "$hash", "available": true, "size": 10}}},
              {"id": "docs", "name": "Docs", "kind": "pack", "product": "office", "web": "http://x.example",
               "icon": "https://storefront.example/docs.png", "audience": ["student", " "],
               "platforms": {"android": {"package": "p", "sha256": "xyz", "versionCode": 42}}},
              {"id": "tags", "name": "Tags", "features": ["a", "", 9, null], "audience": [null]}
            ]}"""
        )
        assertEquals("2026-01-01", lookup.generatedAt)
        // Kept entries stay in their input order.
        assertEquals(listOf("medico", "docs", "tags"), lookup.apps.map { (it as AppInfo).id })
        val medico = lookup.find("medico")!!
        // With no kind given, the type defaults to app and the product defaults to the id.
        assertEquals("app", medico.type)
        assertEquals("medico", medico.product)
        // An empty audience list becomes everyone. Blank strings are removed from docs's list, and
        // tags's list holding only null also falls back to everyone.
        assertEquals(listOf("everyone"), medico.audiences)
        // An icon on a host TrustedSources rejects becomes null, while docs's icon on the trusted
        // host is kept.
        assertNull(medico.iconUrl)
        // This https web address is kept even though its host is not a trusted one. Docs's http
        // address becomes null instead.
        assertEquals("https://medico.example/", medico.web)
        assertEquals("मेडिको", medico.localizedName(true))
        val file = medico.androidFile!!
        // A versionCode given as a non-numeric string becomes null, while docs's number 42 is
        // kept. A missing version reads as an empty string.
        assertNull(file.versionCode)
        assertEquals("", file.version)
        assertEquals(hash.lowercase(), file.sha256)
        assertTrue(file.available)
        val docs = lookup.find("docs")!!
        assertEquals("pack", docs.type)
        assertEquals(listOf("student"), docs.audiences)
        assertEquals("https://storefront.example/docs.png", docs.iconUrl)
        assertNull(docs.web)
        // A malformed hash such as xyz becomes null instead of failing the entry.
        assertNull(docs.androidFile!!.sha256)
        assertEquals(42L, docs.androidFile!!.versionCode)
        // A missing available flag counts as false.
        assertFalse(docs.androidFile!!.available)
        // Of a, an empty string, 9 and null, the string a and the number 9 (read as "9") are kept.
        // The empty string and the null are dropped.
        assertEquals(listOf("a", "9"), lookup.find("tags")!!.features)
        assertEquals(listOf("everyone"), lookup.find("tags")!!.audiences)
        assertNull(lookup.find("noname"))
    }

    @Test
    fun rejectsBadCatalogues() {
        // Text that is not JSON raises a JSONException. A success flag that is false or missing
        // raises an IllegalArgumentException. A successful body without apps gives an empty list.
        assertTrue(runCatching { CatalogueParser.parseCatalogue("{") }.exceptionOrNull() is JSONException)
        for (text in listOf("""{"success": false, "apps": []}""", """{"apps": []}""")) {
            assertTrue(runCatching { CatalogueParser.parseCatalogue(text) }.exceptionOrNull() is IllegalArgumentException)
        }
        assertTrue(CatalogueParser.parseCatalogue("""{"success": true}""").apps.isEmpty())
    }

    @Test
    fun trustedUrlRules() {
        assertTrue(TrustedSources.isTrustedUrl("https://storefront.example/a.apk"))
        // The scheme and host are compared without regard to case, and an explicit port 443 is
        // accepted. Medico's subdomain passes here while the x subdomain below is refused, so
        // hosts are matched against known names rather than by suffix.
        assertTrue(TrustedSources.isTrustedUrl("HTTPS://Medico.Storefront.Example:443/a.apk"))
        // The rejected inputs are null, blank, plain http, another host, an unknown subdomain, a
        // non-default port, user info before the host, and a space in the path.
        for (url in listOf(null, " ", "http://storefront.example/a", "https://other.example/a",
                "https://x.storefront.example/a", "https://storefront.example:8443/a",
                "https://user@storefront.example/a", "https://storefront.example/a b")) {
            assertFalse(url, TrustedSources.isTrustedUrl(url))
        }
    }

    @Test
    fun signerRules() {
        // The same single pinned hash covers this name and the office and pack names below. Deeper
        // names, a capital letter, another namespace and medico's package get either nothing or a
        // different set.
        val suite = TrustedSources.signingHashesFor("tech.briretra.app")
        assertEquals(1, suite.size)
        assertEquals(suite, TrustedSources.signingHashesFor("tech.briretra.office.docs"))
        assertEquals(suite, TrustedSources.signingHashesFor("tech.briretra.pack.exam2"))
        assertTrue(TrustedSources.signingHashesFor("tech.briretra.office.docs.x").isEmpty())
        assertTrue(TrustedSources.signingHashesFor("tech.briretra.office.Docs").isEmpty())
        assertTrue(TrustedSources.signingHashesFor("com.other").isEmpty())
        assertFalse(suite == TrustedSources.signingHashesFor("tech.briretra.medico"))
    }

    @Test
    fun stateStoreSetsAndClears() {
        // statesFlow is shared by every test, so it is reset first for the size checks to be
        // exact.
        AppStateStore.statesFlow.value = emptyMap<String, AppStatus>()
        AppStateStore.setState("a", QueuedState(true))
        assertEquals(QueuedState(true), AppStateStore.stateOf("a"))
        assertEquals(1, (AppStateStore.statesFlow.value as Map<*, *>).size)
        AppStateStore.setState("b", IdleState.INSTANCE)
        AppStateStore.setState("a", DownloadingState(1, 2))
        assertEquals(DownloadingState(1, 2), AppStateStore.stateOf("a"))
        // Setting null removes the entry instead of storing null, which is why the map ends empty.
        AppStateStore.setState("a", null)
        assertNull(AppStateStore.stateOf("a"))
        assertSame(IdleState.INSTANCE, AppStateStore.stateOf("b"))
        AppStateStore.setState("b", null)
        assertTrue((AppStateStore.statesFlow.value as Map<*, *>).isEmpty())
    }
}
