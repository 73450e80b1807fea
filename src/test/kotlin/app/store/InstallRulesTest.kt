/*
 * Checks AppInstaller's decisions without an Android runtime, using hand-built AndroidFile and
 * AppInfo values. It covers which InstallState an app gets from its file, its installed version
 * and the device SDK, how version strings are parsed and compared, and the order AppComparator
 * gives.
 */
package app.store

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class InstallRulesTest {
    /**
     * Only available, minSdk, version and versionCode vary. The package and the other file fields
     * stay fixed.
     */
    private fun file(available: Boolean = true, minSdk: Int = 26, version: String = "1.2", code: Long? = null) =
        AndroidFile(available, "tech.briretra.app", minSdk, version, code, 10, null, null, null, null, null)

    /**
     * Only the id, type, pinned flag and file vary. The id also fills the next two positions, and
     * the audience is everyone.
     */
    private fun app(id: String, type: String = "app", pinned: Boolean = false, file: AndroidFile? = file()) =
        AppInfo(id, type, id, id, null, null, null, null, null, null, emptyList<String>(), listOf("everyone"),
            null, null, null, null, pinned, false, emptyList<String>(), file)

    @Test
    fun statusFollowsFileInstallAndSdk() {
        val installedOld = InstalledApp(1, "1.0", true)
        val installedSame = InstalledApp(1, "1.2", true)
        // The order of checks shows here. A missing file gives WEB_ONLY. An unavailable file gives
        // COMING_SOON even with minSdk 99. Only after that does a minSdk above 30 give
        // INCOMPATIBLE, and a minSdk equal to 30 is allowed.
        assertEquals(InstallState.WEB_ONLY, AppInstaller.statusOf(app("a", file = null), null, 30))
        assertEquals(InstallState.COMING_SOON, AppInstaller.statusOf(app("a", file = file(available = false, minSdk = 99)), null, 30))
        assertEquals(InstallState.INCOMPATIBLE, AppInstaller.statusOf(app("a", file = file(minSdk = 31)), null, 30))
        assertEquals(InstallState.NOT_INSTALLED, AppInstaller.statusOf(app("a", file = file(minSdk = 30)), null, 30))
        assertEquals(InstallState.UPDATE, AppInstaller.statusOf(app("a"), installedOld, 30))
        assertEquals(InstallState.INSTALLED, AppInstaller.statusOf(app("a"), installedSame, 30))
        // Once the app is installed, the SDK and availability no longer matter: the result is
        // INSTALLED, or UPDATE when the listed file is newer.
        assertEquals(InstallState.INSTALLED, AppInstaller.statusOf(app("a", file = file(minSdk = 31)), installedOld, 30))
        assertEquals(InstallState.INSTALLED, AppInstaller.statusOf(app("a", file = file(available = false)), installedOld, 30))
    }

    @Test
    fun versionsCompareByCodeThenParts() {
        // Spaces and a leading v are dropped, and the numeric parts become 1, 10 and 3. The b is
        // ignored, and rc2 gives 2 as the second value.
        val parsed = AppInstaller.parseVersion(" v1.10.3b-rc2 ")
        assertEquals(listOf(1, 10, 3), parsed.first)
        assertEquals(2, parsed.second)
        // A version with no suffix gets Int.MAX_VALUE as its second value, so a release ranks
        // above any rc of the same numbers.
        assertEquals(Int.MAX_VALUE, AppInstaller.parseVersion("2").second)
        assertEquals(listOf(0), AppInstaller.parseVersion(null).first)
        // Parts compare as numbers, so 1.10 is newer than 1.9. In the next check, 1.2 is not newer
        // than 1.2.0.
        assertTrue(AppInstaller.isNewerThan(file(version = "1.10"), InstalledApp(5, "1.9", true)))
        assertFalse(AppInstaller.isNewerThan(file(version = "1.2"), InstalledApp(5, "1.2.0", true)))
        assertTrue(AppInstaller.isNewerThan(file(version = "1.2"), InstalledApp(5, "1.2-rc3", true)))
        assertFalse(AppInstaller.isNewerThan(file(version = "1.2-beta"), InstalledApp(5, "1.2-rc1", true)))
        // a listed code decides alone
        assertFalse(AppInstaller.isNewerThan(file(version = "9.0", code = 5), InstalledApp(5, "1.0", true)))
        assertTrue(AppInstaller.isNewerThan(file(version = "0.1", code = 6), InstalledApp(5, "1.0", true)))
    }

    @Test
    fun sortRankOrdersPinnedAppsPacksThenRest() {
        val apps = listOf(app("tool", type = "tool"), app("pack", type = "pack"), app("store", type = "store"),
            app("app"), app("pinned", type = "tool", pinned = true))
        // Mode 0 puts pinned apps first, then apps, packs and tools, with the store last. Modes 1
        // and 2 put the store first and last respectively.
        assertEquals(listOf("pinned", "app", "pack", "tool", "store"), apps.sortedWith(AppComparator(0)).map { it.id })
        assertEquals("store", apps.sortedWith(AppComparator(1)).first().id)
        assertEquals("store", apps.sortedWith(AppComparator(2)).last().id)
    }
}
