package com.melvivex.wordbrainpuzzles.api.model;

/**
 * One app of the app-list server: its name, icon address and package.
 */
public class App {
    private String name;
    private String icon;
    private String packageName;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
