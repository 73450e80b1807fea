package app.screens;

/** Where the screen host is: the feed (MainDestination), an app's details (DetailDestination) or the settings (SettingsSingleton). */
public abstract class Destination {
}
