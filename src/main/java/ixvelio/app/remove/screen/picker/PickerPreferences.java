/*
 * Holds one PreferenceStore, created at class load and passed to an AppModule initializer before
 * it is published in the static field.
 */
package ixvelio.app.remove.screen.picker;

import app.di2.AppModule;
import prefs.PreferenceStore;

public abstract class PickerPreferences {
    public static final PreferenceStore preferences;

    static {
        AppModule initializer = new AppModule(8);
        PreferenceStore store = new PreferenceStore(false);
        initializer.invoke(store);
        preferences = store;
    }
}
