/*
 * Ten constants naming distinct outcomes of an APK check; they carry no data or behavior.
 */
package app.store;

public enum ApkVerifyError {
    BAD_URL,
    NO_HASH,
    HASH_MISMATCH,
    NOT_APK,
    NOT_OURS,
    PACKAGE_MISMATCH,
    WRONG_SIGNER,
    OLDER_THAN_LISTED,
    NOT_NEWER,
    NEEDS_NEWER_ANDROID
}
