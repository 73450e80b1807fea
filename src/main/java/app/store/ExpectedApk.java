/*
 * Value naming what a downloaded APK must match: the package it should declare, the URL it came
 * from, and optionally its SHA-256 and version code. equals checks all four fields null-safely.
 * hashCode folds them in the same order with 31, giving 0 for a null url, sha256 or versionCode,
 * but it hashes packageName directly, so packageName must be non-null.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;
// What a downloaded APK is expected to be; sha256 and versionCode may be absent.
public final class ExpectedApk {
    public final String packageName;
    public final String url;
    public final String sha256;
    public final Long versionCode;

    public ExpectedApk(String packageName, String url, String sha256, Long versionCode) {
        this.packageName = packageName;
        this.url = url;
        this.sha256 = sha256;
        this.versionCode = versionCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExpectedApk)) {
            return false;
        }
        ExpectedApk expectedApk = (ExpectedApk) o;
        if (!Intrinsics.areEqual(this.packageName, expectedApk.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, expectedApk.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sha256, expectedApk.sha256)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionCode, expectedApk.versionCode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: with url, sha256 and versionCode all null, the result is packageName.hashCode()
        // * 31 * 31 * 31.
        int afterPackage = this.packageName.hashCode() * 31;
        String url = this.url;
        int versionCodeHash = 0;
        int afterUrl = (afterPackage + (url == null ? 0 : url.hashCode())) * 31;
        String sha256 = this.sha256;
        int afterSha256 = (afterUrl + (sha256 == null ? 0 : sha256.hashCode())) * 31;
        Long versionCode = this.versionCode;
        if (versionCode != null) {
            versionCodeHash = versionCode.hashCode();
        }
        return afterSha256 + versionCodeHash;
    }

    @Override
    public final String toString() {
        // The printed prefix is Expected, not the class name.
        return "Expected(packageName=" + this.packageName + ", url=" + this.url + ", sha256=" + this.sha256 + ", versionCode=" + this.versionCode + ")";
    }
}
