/*
 * Gson fills listApp from the response and leaves it null when the field is absent.
 */
package com.melvivex.wordbrainpuzzles.api.model;

import java.util.List;

/**
 * The app-list server's answer.
 */
public class ResultDTO {
    private List<App> listApp;

    public List<App> getListApp() {
        return listApp;
    }
}
