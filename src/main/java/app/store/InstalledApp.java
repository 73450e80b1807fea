/*
 * Value for one installed package: its numeric version code, an optional version name, and whether
 * this store installed it. equals and hashCode cover all three fields, and a null versionName
 * hashes as 0.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;
// An app installed on this device: its version and whether this store installed it.
public final class InstalledApp {
  public final long versionCode;
  public final String versionName;
  public final boolean byStore;

  public InstalledApp(long versionCode, String versionName, boolean byStore) {
      this.versionCode = versionCode;
      this.versionName = versionName;
      this.byStore = byStore;
  }

  @Override
  public final boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (!(o instanceof InstalledApp)) {
          return false;
      }
      InstalledApp installedApp = (InstalledApp) o;
      if (this.versionCode != installedApp.versionCode) {
          return false;
      }
      if (!Intrinsics.areEqual(this.versionName, installedApp.versionName)) {
          return false;
      }
      if (this.byStore != installedApp.byStore) {
          return false;
      }
      return true;
  }

  @Override
  public final int hashCode() {
      // Example: versionCode 5, versionName null and byStore true give (5*31 + 0)*31 + 1231 = 4805
      // + 1231 = 6036.
      int afterVersionCode = Long.hashCode(this.versionCode) * 31;
      String versionName = this.versionName;
      int afterVersionName = (afterVersionCode + (versionName == null ? 0 : versionName.hashCode())) * 31;
      return Boolean.hashCode(this.byStore) + afterVersionName;
  }

  @Override
  public final String toString() {
      return "Installed(versionCode=" + this.versionCode + ", versionName=" + this.versionName
              + ", byStore=" + this.byStore + ")";
  }
}
