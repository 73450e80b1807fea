package app.store;

import java.util.List;

// One product of the catalogue, as CatalogueParser builds it.
public final class AppInfo {
    public final String id;
    public final String type;
    public final String product;
    public final String name;
    public final String nameHi;
    public final String shortName;
    public final String line;
    public final String lineHi;
    public final String description;
    public final String descriptionHi;
    public final List features;
    public final List audiences;
    public final String category;
    public final String color;
    public final String iconUrl;
    // https only; null when the catalogue gives no https link
    public final String web;
    public final boolean pinned;
    public final boolean needsComputer;
    public final List includes;
    // the android file, or null for a product with none
    public final AndroidFile androidFile;

    public AppInfo(String id, String type, String product, String name, String nameHi,
                   String shortName, String line, String lineHi, String description,
                   String descriptionHi, List features, List audiences, String category,
                   String color, String iconUrl, String web, boolean pinned, boolean needsComputer,
                   List includes, AndroidFile androidFile) {
        this.id = id;
        this.type = type;
        this.product = product;
        this.name = name;
        this.nameHi = nameHi;
        this.shortName = shortName;
        this.line = line;
        this.lineHi = lineHi;
        this.description = description;
        this.descriptionHi = descriptionHi;
        this.features = features;
        this.audiences = audiences;
        this.category = category;
        this.color = color;
        this.iconUrl = iconUrl;
        this.web = web;
        this.pinned = pinned;
        this.needsComputer = needsComputer;
        this.includes = includes;
        this.androidFile = androidFile;
    }

    // The Hindi name when asked for and present, else the name.
    public String localizedName(boolean hindi) {
        return hindi && nameHi != null ? nameHi : name;
    }
}
