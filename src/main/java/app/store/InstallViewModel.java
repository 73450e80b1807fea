/*
 * AndroidViewModel for the store screen. The constructor wires in flows borrowed from the
 * repository and AppStateStore, creates its own permission, role and install-error flows, then
 * launches a catalogue load and StartupTask in viewModelScope. install either queues the app
 * through AppInstaller or parks it in installError when package installs can't yet be requested.
 * openLink hands an app's web link to any activity that handles ACTION_VIEW, and setRole persists
 * the role and updates its flow. Every coroutine here runs in viewModelScope, so it is cancelled
 * when the view model is cleared.
 */
package app.store;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import tech.briretra.store.InstallWorker;

// State for the store screen. It borrows the CatalogueRepository's flows and the live app states,
// and keeps the few flows only the UI needs (the role, an app waiting for install permission) as
// its own. Installs are handed to AppInstaller.
public final class InstallViewModel extends AndroidViewModel {
  public final Application application;
  public final CatalogueRepository repository;
  public final StorePreferences prefs;

  // Borrowed from the repository and the app state store rather than copied in.
  public final MutableStateFlow catalogue;
  public final MutableStateFlow installedApps;
  public final MutableStateFlow loading;
  public final MutableStateFlow pendingInstalls;

  public final MutableStateFlow installPermission;
  public final MutableStateFlow installPermissionFlow;
  // The role, persisted under "role" in the preferences.
  public final MutableStateFlow role;
  public final MutableStateFlow roleFlow;

  // An app whose install waits until this app may request package installs.
  // After "update all" it holds the list of apps instead (InstallAction kind 0).
  public final MutableStateFlow installError;
  public final MutableStateFlow installErrorFlow;
  public final MutableStateFlow canInstallPackages;
  public final MutableStateFlow canInstallPackagesFlow;
  public final int sdkVersion;

  public InstallViewModel(Application app) {
      super(app);
      Intrinsics.checkNotNullParameter(app, "app");
      this.application = app;
      // The repository comes from CatalogueRepository.helper for this application.
      this.repository = CatalogueRepository.helper.getCatalogue(app);
      this.prefs = new StorePreferences(app);
      this.catalogue = this.repository.catalogueFlow;
      this.installedApps = this.repository.installedAppsFlowRef;
      this.loading = this.repository.loadingFlowRef;
      // This is the same flow object as AppStateStore.statesFlow, so it shows every app's live
      // status map.
      this.pendingInstalls = AppStateStore.statesView;
      Boolean notGranted = Boolean.FALSE;
      this.installPermission = StateFlowKt.MutableStateFlow(notGranted);
      this.installPermissionFlow = this.installPermission;
      // A missing role, or a null stored value, becomes empty text.
      String role = ((SharedPreferences) this.prefs.sharedPreferences).getString("role", "");
      this.role = StateFlowKt.MutableStateFlow(role == null ? "" : role);
      this.roleFlow = this.role;
      this.installError = StateFlowKt.MutableStateFlow(null);
      this.installErrorFlow = this.installError;
      // Snapshot of canRequestPackageInstalls, taken once when the view model is created.
      this.canInstallPackages = StateFlowKt.MutableStateFlow(Boolean.valueOf(app.getPackageManager().canRequestPackageInstalls()));
      this.canInstallPackagesFlow = this.canInstallPackages;
      this.sdkVersion = Build.VERSION.SDK_INT;
      // The catalogue load is launched before StartupTask; both are coroutines, so neither blocks
      // the constructor.
      loadCatalogue();
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupTask(this));
  }

  public final void install(AppInfo a) {
      Intrinsics.checkNotNullParameter(a, "a");
      Context ctx = this.application;
      Intrinsics.checkNotNullParameter(ctx, "context");
      // Without permission to request installs, the app waits in installError instead of being
      // enqueued.
      if (!ctx.getPackageManager().canRequestPackageInstalls()) {
          this.installError.setValue(a);
      } else {
          Set set = InstallWorker.cancelRequests;
          AppInstaller.enqueueInstall(ctx, a, false);
      }
  }

  public final void openLink(AppInfo app) {
      Context ctx = this.application;
      Intrinsics.checkNotNullParameter(app, "a");
      String url = app.web;
      // Apps with no https web link, which the parser turns into null, make this a no-op.
      if (url == null) {
          return;
      }
      try {
          // FLAG_ACTIVITY_NEW_TASK is required because the context here is the Application, not an
          // Activity.
          ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      } catch (ActivityNotFoundException unused) {
          // When no activity can handle the link, a short toast shows a string resource instead of
          // letting the exception escape.
          Toast.makeText(ctx, ctx.getString(2131624021), 0).show();
      }
  }

  public final void loadCatalogue() {
      // Each call launches a new LoadCatalogueTask in viewModelScope, even if an earlier one is
      // still running.
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCatalogueTask(this));
  }

  public final void setRole(String r) {
      Intrinsics.checkNotNullParameter(r, "r");
      ((SharedPreferences) this.prefs.sharedPreferences).edit().putString("role", r).apply();
      // apply writes the preference in the background, while the flow changes at once, so the
      // screen sees the new role immediately.
      this.role.setValue(r);
  }
}
