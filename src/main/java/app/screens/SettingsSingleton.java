/*
 * Destination with no state of its own, shared through INSTANCE.
 */
package app.screens;

public final class SettingsSingleton extends Destination {
    public static final SettingsSingleton INSTANCE = new SettingsSingleton();
}
