/*
 * Turns one app row's click into a call of onOpen with that row's AppInfo.
 */
package app.screens;

import app.store.AppInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A row's click: hands its app to the open-details callback. */
public final class AppItemAction implements Function0 {
    public final Function1 onOpen;
    public final AppInfo app;
    public final int kind;

    public AppItemAction(Function1 onOpen, AppInfo app, int kind) {
        this.onOpen = onOpen;
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        onOpen.invoke(app);
        // Unit is returned because callers of a Function0 expect a value back.
        return Unit.INSTANCE;
    }
}
