/*
 * Value object holding one product's Android download entry, as CatalogueParser builds it from
 * platforms.android. It stores the package, minimum SDK, version text and optional numeric code,
 * byte size, optional SHA-256 digest, URL, file name, update stamp and notes. equals, hashCode and
 * toString all cover every field in declaration order, so two entries parsed from identical
 * catalogue JSON are equal and hash alike.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;
// A product's Android file entry (`platforms.android` in the catalogue).
public final class AndroidFile {

    public final boolean available;
    public final String packageName;
    public final int minSdk;
    public final String version;
    /**
     * Null when the catalogue omits versionCode, sets it to JSON null, or gives zero or less; it
     * is boxed so that absence can be told apart from a real code.
     */
    public final Long versionCode;
    /**
     * Byte count from the catalogue, or 0 when absent; DownloadProgressListener.Report uses it as
     * the total when a download reports none.
     */
    public final long size;
    /**
     * When built by CatalogueParser, this is either null or exactly 64 lowercase hex characters.
     */
    public final String sha256;
    public final String url;
    public final String fileName;
    public final String updatedAt;
    public final String notes;

    public AndroidFile(boolean available, String packageName, int minSdk, String version,
                       Long versionCode, long size, String sha256, String url, String fileName,
                       String updatedAt, String notes) {
        this.available = available;
        this.packageName = packageName;
        this.minSdk = minSdk;
        this.version = version;
        this.versionCode = versionCode;
        this.size = size;
        this.sha256 = sha256;
        this.url = url;
        this.fileName = fileName;
        this.updatedAt = updatedAt;
        this.notes = notes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AndroidFile)) {
            return false;
        }
        AndroidFile androidFile = (AndroidFile) other;
        if (this.available != androidFile.available) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, androidFile.packageName)) {
            return false;
        }
        if (this.minSdk != androidFile.minSdk) {
            return false;
        }
        if (!Intrinsics.areEqual(this.version, androidFile.version)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionCode, androidFile.versionCode)) {
            return false;
        }
        if (this.size != androidFile.size) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sha256, androidFile.sha256)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, androidFile.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileName, androidFile.fileName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updatedAt, androidFile.updatedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notes, androidFile.notes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the same order that equals checks them;
        // packageName and version are hashed directly, so they must be non-null here.
        int afterAvailable = Boolean.hashCode(this.available) * 31;
        int afterPackage = (this.packageName.hashCode() + afterAvailable) * 31;
        int afterMinSdk = Hashing.addInt(this.minSdk, afterPackage, 31);
        int afterVersion = (this.version.hashCode() + afterMinSdk) * 31;
        Long versionCode = this.versionCode;
        // A null versionCode contributes 0; size is then folded in through Hashing.addLong.
        int afterSize = Hashing.addLong((afterVersion + (versionCode == null ? 0 : versionCode.hashCode())) * 31, 31, this.size);
        int notesHash = 0;
        String sha256 = this.sha256;

        // Each nullable string from here on contributes 0 when null.
        int afterSha256 = (afterSize + (sha256 == null ? 0 : sha256.hashCode())) * 31;
        String url = this.url;

        int afterUrl = (afterSha256 + (url == null ? 0 : url.hashCode())) * 31;
        String fileName = this.fileName;

        int afterFileName = (afterUrl + (fileName == null ? 0 : fileName.hashCode())) * 31;
        String updatedAt = this.updatedAt;

        int afterUpdatedAt = (afterFileName + (updatedAt == null ? 0 : updatedAt.hashCode())) * 31;
        String notes = this.notes;
        if (notes != null) {
            notesHash = notes.hashCode();
        }
        return afterUpdatedAt + notesHash;
    }

    @Override
    public final String toString() {
        return "AndroidFile(available=" + this.available + ", packageName=" + this.packageName
                + ", minSdk=" + this.minSdk + ", version=" + this.version
                + ", versionCode=" + this.versionCode + ", size=" + this.size
                + ", sha256=" + this.sha256 + ", url=" + this.url + ", fileName=" + this.fileName
                + ", updatedAt=" + this.updatedAt + ", notes=" + this.notes + ")";
    }
}
