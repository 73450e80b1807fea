package app.store;

import java.util.List;

// A parsed catalogue: when it was made and its products in catalogue order.
public final class AppLookup {
    public final String generatedAt;
    public final List apps;

    public AppLookup(String generatedAt, List apps) {
        this.generatedAt = generatedAt;
        this.apps = apps;
    }

    // the product with this id, or null
    public AppInfo find(String id) {
        for (AppInfo app : (List<AppInfo>) apps) {
            if (app.id.equals(id)) {
                return app;
            }
        }
        return null;
    }
}
