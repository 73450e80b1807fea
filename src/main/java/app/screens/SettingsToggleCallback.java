package app.screens;

import android.content.SharedPreferences;

import viewmodel.MainViewModel;

/**
 * One callback type covers four actions chosen by kind. Kinds 0, 1 and 2 store a switch value; any
 * other kind unschedules a pending callback. owner and state are cast according to kind, so a
 * mismatched pair throws ClassCastException.
 */
public final class SettingsToggleCallback implements x2.c_2 {
    public final int kind;
    public final Object owner;
    public final Object state;

    public SettingsToggleCallback(int kind, Object owner, Object state) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object f(Object value) {
        switch (this.kind) {
            case 0:
                MainViewModel wifiViewModel = (MainViewModel) this.owner;
                S.W_2 wifiState = (S.W_2) this.state;
                // value must be a non-null Boolean, because unboxing null throws.
                boolean wifiOnly = ((Boolean) value).booleanValue();
                // The in-memory state is set first so the switch redraws at once. apply() then
                // writes the preference asynchronously.
                wifiState.setValue(Boolean.valueOf(wifiOnly));
                SharedPreferences prefs = (SharedPreferences) wifiViewModel.prefs.sharedPreferences;
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("wifiOnlyBig", wifiOnly);
                edit.apply();
                return k2.o_2.a;
            case 1:
                MainViewModel autoUpdateViewModel = (MainViewModel) this.owner;
                S.W_2 autoUpdateState = (S.W_2) this.state;
                boolean autoUpdate = ((Boolean) value).booleanValue();
                autoUpdateState.setValue(Boolean.valueOf(autoUpdate));
                SharedPreferences prefs2 = (SharedPreferences) autoUpdateViewModel.prefs.sharedPreferences;
                SharedPreferences.Editor edit2 = prefs2.edit();
                edit2.putBoolean("autoUpdate", autoUpdate);
                edit2.apply();
                return k2.o_2.a;
            case 2:
                MainViewModel notifyViewModel = (MainViewModel) this.owner;
                S.W_2 notifyState = (S.W_2) this.state;
                boolean notifyUpdates = ((Boolean) value).booleanValue();
                notifyState.setValue(Boolean.valueOf(notifyUpdates));
                SharedPreferences prefs3 = (SharedPreferences) notifyViewModel.prefs.sharedPreferences;
                SharedPreferences.Editor edit3 = prefs3.edit();
                edit3.putBoolean("notifyUpdates", notifyUpdates);
                edit3.apply();
                return k2.o_2.a;
            default:
                // Removes the scheduled callback from the handler.
                ((J2.e_2) this.owner).f.removeCallbacks((J2.d_2) this.state);
                return k2.o_2.a;
        }
    }
}
