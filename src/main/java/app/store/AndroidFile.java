package app.store;

import kotlin.jvm.internal.Intrinsics;
// A product's Android file entry (`platforms.android` in the catalogue).
public final class AndroidFile {

    /**
     * Values as CatalogueParser builds them: packageName is never null, and version is "" when
     * missing. versionCode is null when missing or not positive. sha256 is null or 64 lowercase
     * hex digits. available, minSdk and size default to false, 0 and 0.
     */
    public final boolean available;
    public final String packageName;
    public final int minSdk;
    public final String version;
    public final Long versionCode;
    public final long size;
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

    /**
     * packageName and version are hashed without null checks, so both must be non-null; every
     * other reference field may be null and hashes as 0.
     */
    @Override
    public final int hashCode() {
        int i = Boolean.hashCode(this.available) * 31;
        int i1 = (this.packageName.hashCode() + i) * 31;
        int c = Hashing.addInt(this.minSdk, i1, 31);
        int hashCode = (this.version.hashCode() + c) * 31;
        Long l = this.versionCode;
        int l2 = Hashing.addLong((hashCode + (l == null ? 0 : l.hashCode())) * 31, 31, this.size);
        int i2 = 0;
        String str = this.sha256;

        int i3 = (l2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.url;

        int i4 = (i3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.fileName;

        int i5 = (i4 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.updatedAt;

        int i6 = (i5 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.notes;
        if (str5 != null) {
            i2 = str5.hashCode();
        }
        return i6 + i2;
    }

    @Override
    public final String toString() {
        // The url and sha256 are printed in full, so logging this exposes them.
        return "AndroidFile(available=" + this.available + ", packageName=" + this.packageName
                + ", minSdk=" + this.minSdk + ", version=" + this.version
                + ", versionCode=" + this.versionCode + ", size=" + this.size
                + ", sha256=" + this.sha256 + ", url=" + this.url + ", fileName=" + this.fileName
                + ", updatedAt=" + this.updatedAt + ", notes=" + this.notes + ")";
    }
}
