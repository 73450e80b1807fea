/*
 * Value describing what an APK itself declares: package name, numeric version code, optional
 * version name, minimum SDK and the list of signer strings. equals compares all five fields, and
 * signers are compared with ArrayList.equals, so the same signers in a different order are
 * unequal. hashCode folds the same fields, with a null versionName counting as 0.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

// Facts about an APK: package, version, minimum SDK and signers.
public final class ApkFacts {
  public final String packageName;
  public final long versionCode;
  public final String versionName;
  public final int minSdk;
  public final ArrayList<String> signers;

  public ApkFacts(String packageName, long versionCode, String versionName, int minSdk, ArrayList<String> signers) {
      this.packageName = packageName;
      this.versionCode = versionCode;
      this.versionName = versionName;
      this.minSdk = minSdk;
      this.signers = signers;
  }

  @Override
  public final boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if ((o instanceof ApkFacts)) {
          ApkFacts apkFacts = (ApkFacts) o;
          // packageName and signers are compared with their own equals, so both must be non-null;
          // only versionName is compared null-safely.
          if (!this.packageName.equals(apkFacts.packageName) || this.versionCode != apkFacts.versionCode || !Intrinsics.areEqual(this.versionName, apkFacts.versionName) || this.minSdk != apkFacts.minSdk || !this.signers.equals(apkFacts.signers)) {
              return false;
          }
          return true;
      }
      return false;
  }

  @Override
  public final int hashCode() {
      int afterVersionCode = Hashing.addLong(this.packageName.hashCode() * 31, 31, this.versionCode);
      String versionName = this.versionName;
      return this.signers.hashCode() + Hashing.addInt(this.minSdk, (afterVersionCode + (versionName == null ? 0 : versionName.hashCode())) * 31, 31);
  }

  @Override
  public final String toString() {
      return "ApkFacts(packageName=" + this.packageName + ", versionCode=" + this.versionCode
              + ", versionName=" + this.versionName + ", minSdk=" + this.minSdk
              + ", signers=" + this.signers + ")";
  }
}
