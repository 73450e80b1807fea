package app.store;

import L2.P_2;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Set;

import tech.briretra.store.InstallWorker;

// State for the store screen. It borrows the CatalogueRepository's flows and the live app states,
// and keeps the few flows only the UI needs (the role, an app waiting for install permission) as
// its own. Installs are handed to AppInstaller.
public final class InstallViewModel extends androidx.lifecycle.a_2 {
  public final Application application;
  public final CatalogueRepository repository;
  public final A1.a_2 prefs;

  // Borrowed from the repository and the app state store rather than copied in.
  public final P_2 catalogue;
  public final P_2 installedApps;
  public final P_2 updates;
  public final P_2 pendingInstalls;

  public final P_2 installPermission;
  public final P_2 installPermissionFlow;
  // The role, persisted under "role" in the preferences.
  public final P_2 role;
  public final P_2 roleFlow;

  // An app whose install waits until this app may request package installs.
  public final P_2 installError;
  public final P_2 installErrorFlow;
  public final P_2 canInstallPackages;
  public final P_2 canInstallPackagesFlow;
  public final int sdkVersion;

  /**
   * Runs once per view model. The install-permission flag is sampled here, and the catalogue load
   * and StartupTask are launched in that order.
   */
  public InstallViewModel(Application app) {
      super();
      y2.j_2.e(app, "app");
      this.application = app;
      this.repository = CatalogueRepository.helper.getInstance(app);
      this.prefs = new A1.a_2(app);
      this.catalogue = this.repository.catalogueFlow;
      this.installedApps = this.repository.installedAppsFlowRef;
      this.updates = this.repository.loadingFlowRef;
      this.pendingInstalls = AppStateStore.statesView;
      Boolean valueOf = Boolean.FALSE;
      this.installPermission = L2.F_2.b(valueOf);
      this.installPermissionFlow = this.installPermission;
      // A missing "role" preference reads as "", and the null guard keeps the role flow from ever
      // holding null.
      String role = ((SharedPreferences) this.prefs.e).getString("role", "");
      this.role = L2.F_2.b(role == null ? "" : role);
      this.roleFlow = this.role;
      this.installError = L2.F_2.b(null);
      this.installErrorFlow = this.installError;
      // Read only once, at construction; nothing in this class updates it later, so a permission
      // granted afterwards is not seen here.
      this.canInstallPackages = L2.F_2.b(Boolean.valueOf(app.getPackageManager().canRequestPackageInstalls()));
      this.canInstallPackagesFlow = this.canInstallPackages;
      this.sdkVersion = Build.VERSION.SDK_INT;
      loadCatalogue();
      I2.x_2.s(androidx.lifecycle.J_2.g(this), null, null, new StartupTask(this, null), 3);
  }

  public final void install(AppInfo a) {
      y2.j_2.e(a, "a");
      Context ctx = this.application;
      y2.j_2.e(ctx, "context");
      // Without the install permission nothing is enqueued. The app is parked in installError so
      // the UI can ask for permission first.
      if (!ctx.getPackageManager().canRequestPackageInstalls()) {
          this.installError.j(null, a);
      } else {
          Set set = InstallWorker.activeInstalls;
          AppInstaller.enqueueInstall(ctx, a, false);
      }
  }

  public final void openLink(AppInfo app) {
      Context ctx = this.application;
      y2.j_2.e(app, "a");
      String url = app.web;
      // A product with no https web link (see CatalogueParser) makes this a no-op.
      if (url == null) {
          return;
      }
      try {
          // 268435456 is FLAG_ACTIVITY_NEW_TASK. It is required because the activity is started
          // from the Application context, not from an Activity.
          ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)).addFlags(268435456));
      } catch (ActivityNotFoundException unused) {
          // No app on the device can open the link, so a short toast is shown instead of crashing.
          Toast.makeText(ctx, ctx.getString(2131624021), 0).show();
      }
  }

  public final void loadCatalogue() {
      I2.x_2.s(androidx.lifecycle.J_2.g(this), null, null, new LoadCatalogueTask(this, null), 3);
  }

  public final void setRole(String r) {
      y2.j_2.e(r, "r");
      ((SharedPreferences) this.prefs.e).edit().putString("role", r).apply();
      // apply() writes the preference asynchronously; the flow updates immediately, so readers see
      // the new role before it is on disk.
      this.role.j(null, r);
  }
}
