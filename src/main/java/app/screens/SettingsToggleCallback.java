/*
 * Turns a switch change into a stored setting. The Boolean argument is written into the captured
 * MutableState and then saved through the view model's SharedPreferences under a key picked by
 * kind: wifiOnlyBig, autoUpdate or notifyUpdates.
 */
package app.screens;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import app.store.InstallViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One callback type covers three actions chosen by kind. Kinds 0, 1 and 2 store a switch value; any
 * other kind comes from no caller. owner and state are cast according to kind, so a
 * mismatched pair throws ClassCastException.
 */
public final class SettingsToggleCallback implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object state;

    public SettingsToggleCallback(int kind, Object owner, Object state) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // The default label shares kind 2's branch, so any unrecognised kind writes the
        // notifyUpdates key.
        switch (this.kind) {
            case 0:
                InstallViewModel wifiViewModel = (InstallViewModel) this.owner;
                MutableState wifiState = (MutableState) this.state;
                // A null value throws NullPointerException here and a non-Boolean throws
                // ClassCastException, both before anything is stored.
                boolean wifiOnly = ((Boolean) value).booleanValue();
                // The state is updated first, so the switch shows the new position at once. The
                // preference edit follows.
                wifiState.setValue(Boolean.valueOf(wifiOnly));
                SharedPreferences wifiPrefs = (SharedPreferences) wifiViewModel.prefs.sharedPreferences;
                SharedPreferences.Editor wifiEdit = wifiPrefs.edit();
                wifiEdit.putBoolean("wifiOnlyBig", wifiOnly);
                // apply() commits the edit in memory and writes it to disk in the background,
                // reporting no failure to this caller.
                wifiEdit.apply();
                return Unit.INSTANCE;
            case 1:
                InstallViewModel autoUpdateViewModel = (InstallViewModel) this.owner;
                MutableState autoUpdateState = (MutableState) this.state;
                boolean autoUpdate = ((Boolean) value).booleanValue();
                autoUpdateState.setValue(Boolean.valueOf(autoUpdate));
                SharedPreferences autoUpdatePrefs = (SharedPreferences) autoUpdateViewModel.prefs.sharedPreferences;
                SharedPreferences.Editor autoUpdateEdit = autoUpdatePrefs.edit();
                autoUpdateEdit.putBoolean("autoUpdate", autoUpdate);
                autoUpdateEdit.apply();
                return Unit.INSTANCE;
            case 2:
            default:
                InstallViewModel notifyViewModel = (InstallViewModel) this.owner;
                MutableState notifyState = (MutableState) this.state;
                boolean notifyUpdates = ((Boolean) value).booleanValue();
                notifyState.setValue(Boolean.valueOf(notifyUpdates));
                SharedPreferences notifyPrefs = (SharedPreferences) notifyViewModel.prefs.sharedPreferences;
                SharedPreferences.Editor notifyEdit = notifyPrefs.edit();
                notifyEdit.putBoolean("notifyUpdates", notifyUpdates);
                notifyEdit.apply();
                return Unit.INSTANCE;
        }
    }
}
