package tech.briretra.store;

import theme.ComposeTheme;

import ui.ComposeSlots;
import ui.ComposeHostView;

import viewmodel.LazyViewModel;

import flow.UpdateSettings;

import app.store.InstallViewModel;
import app.store.MainActivityProvider;
import app.store.AppInstaller;
import app.store.AppInfo;
import app.store.MainContentLambda;

import state.Updater;
import state.OpenTabState;

import composition.ContentLambda;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.J_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.v_2;

import activity.BarDefaults;
import activity.BarStyle;
import activity.EdgeToEdgeApi28;
import activity.EdgeToEdgeApi29;
import activity.EdgeToEdgeApi30;
import activity.EdgeToEdgeBase;
import activity.ResultRegistry;
import activity.ScrimDefaults;

import result.LifecycleContainer;
import result.RegistryObserver;
import result.ResultLauncher;

import core.StateRegistry;

import functions.ResourcesPredicate;

import component.ComponentDefaults;

import platform.SavedStateOwners;

import statesave.AppCompatStateProvider;

import compat.BaseActivity;
import compat.ContextReadyListener;

import java.util.LinkedHashMap;
import java.util.Set;

import lang.Checks;
import lang.ClassRefs;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_TAB_INDEX = 0;
    public final ResultLauncher launcher;
    public final OpenTabState openTab;
    public final LazyViewModel viewModel;

    public MainActivity() {
        ((StateRegistry) savedStateController.registry).registerProvider("androidx:appcompat", new AppCompatStateProvider(this));
        addContextListener(new ContextReadyListener(this));
        MainActivityProvider provider = new MainActivityProvider(this, 0);
        // The InstallViewModel is created lazily, on the first getValue().
        this.viewModel = new LazyViewModel(ClassRefs.of(InstallViewModel.class), new MainActivityProvider(this, 1), provider, new MainActivityProvider(this, 2));
        this.openTab = Updater.create(null);
        ComposeTheme contract = new ComposeTheme(2);
        ComposeSlots callback = new ComposeSlots(7);
        ResultRegistry registry = this.resultRegistry;
        Checks.checkParameter(registry, "registry");
        // The key is unique per registration through the counter, for example "activity_rq#0".
        String s = "activity_rq#" + this.nextRequestCode.getAndIncrement();
        Checks.checkParameter(s, "key");
        v_2 lifecycle = this.lifecycleRegistry;
        // Launchers may only be registered before STARTED. The constructor runs while the
        // lifecycle is still earlier than that, so otherwise the exception below is thrown.
        if (lifecycle.c.compareTo(o_2.STARTED) < 0) {
            registry.registerKey(s);
            LinkedHashMap containers = registry.containers;
            LifecycleContainer container = (LifecycleContainer) containers.get(s);
            // An existing container for the key is reused so its observers accumulate.
            if (container == null) {
                container = new LifecycleContainer(lifecycle);
            }
            RegistryObserver observer = new RegistryObserver(registry, s, callback, contract);
            container.lifecycle.a(observer);
            container.observers.add(observer);
            containers.put(s, container);
            this.launcher = new ResultLauncher(registry, s, contract);
            return;
        }
        throw new IllegalStateException(("LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.c + ". LifecycleOwners must call register before they are STARTED.").toString());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ResourcesPredicate darkModeCheck = BarDefaults.darkModeCheck;
        // The status bar keeps no scrim in either mode, while the navigation bar uses the light
        // and dark scrims.
        BarStyle statusBarStyle = new BarStyle(0, 0, darkModeCheck);
        BarStyle navigationBarStyle = new BarStyle(ScrimDefaults.light, ScrimDefaults.dark, darkModeCheck);
        View decorView = getWindow().getDecorView();
        Checks.checkExpression(decorView, "window.decorView");
        Resources resources = decorView.getResources();
        Checks.checkExpression(resources, "view.resources");
        boolean statusBarDark = ((Boolean) darkModeCheck.invoke(resources)).booleanValue();
        Resources resources2 = decorView.getResources();
        Checks.checkExpression(resources2, "view.resources");
        boolean navigationBarDark = ((Boolean) darkModeCheck.invoke(resources2)).booleanValue();
        int i2 = Build.VERSION.SDK_INT;
        // The edge-to-edge implementation is chosen by API level: 30+, 29, 28, or the base
        // version.
        EdgeToEdgeBase edgeToEdge = i2 >= 30 ? new EdgeToEdgeApi30() : i2 >= 29 ? new EdgeToEdgeApi29() : i2 >= 28 ? new EdgeToEdgeApi28() : new EdgeToEdgeBase();
        Window window = getWindow();
        Checks.checkExpression(window, "window");
        edgeToEdge.setUp(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark);
        Window window2 = getWindow();
        Checks.checkExpression(window2, "window");
        edgeToEdge.adjustWindow(window2);
        // The window is set up for edge-to-edge before super.onCreate.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String tab = intent != null ? intent.getStringExtra("tech.briretra.store.OPEN_TAB") : null;
        // The tab may be null on a normal launch.
        this.openTab.setValue(tab);
        ContentLambda content = new ContentLambda(1665822573, new MainContentLambda(this, 1), true);
        ViewGroup.LayoutParams layoutParams = ComponentDefaults.LAYOUT_PARAMS;
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeHostView existingHost = childAt instanceof ComposeHostView ? (ComposeHostView) childAt : null;
        // An existing compose host gets new content instead of having a second view added.
        if (existingHost != null) {
            existingHost.setParentCompositionContext(null);
            existingHost.setContent(content);
            return;
        }
        ComposeHostView hostView = new ComposeHostView(this);
        hostView.setParentCompositionContext(null);
        hostView.setContent(content);
        View viewRequireContentRoot = getWindow().getDecorView();
        // Lifecycle, ViewModel-store and saved-state owners are attached to the decor view only
        // when missing, so the compose host can find them.
        if (J_2.d(viewRequireContentRoot) == null) {
            J_2.h(viewRequireContentRoot, this);
        }
        if (J_2.e(viewRequireContentRoot) == null) {
            viewRequireContentRoot.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (SavedStateOwners.get(viewRequireContentRoot) == null) {
            viewRequireContentRoot.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(hostView, ComponentDefaults.LAYOUT_PARAMS);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Checks.checkParameter(intent, "intent");
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("tech.briretra.store.OPEN_TAB");
        // An intent without the extra keeps the current tab.
        if (stringExtra != null) {
            this.openTab.setValue(stringExtra);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        InstallViewModel installViewModel = (InstallViewModel) this.viewModel.getValue();
        installViewModel.repository.refreshInstalledApps();
        UpdateSettings updateSettings = installViewModel.canInstallPackages;
        Context context = installViewModel.application;
        Checks.checkParameter(context, "context");
        // Rechecked on every resume because the user may have granted install permission in system
        // settings while away.
        Boolean boolValueOf = Boolean.valueOf(context.getPackageManager().canRequestPackageInstalls());
        updateSettings.getClass();
        updateSettings.update(null, boolValueOf);
        UpdateSettings updateSettings2 = installViewModel.installError;
        AppInfo appInfo = (AppInfo) updateSettings2.getValue();
        // A stored failed install is retried only when permission is now granted.
        if (appInfo == null || !((Boolean) updateSettings.getValue()).booleanValue()) {
            return;
        }
        // Cleared before enqueueing so the retry happens once.
        updateSettings2.setValue(null);
        Set activeInstalls = InstallWorker.activeInstalls;
        AppInstaller.enqueueInstall(context, appInfo, false);
    }
}
