/*
 * Holds a set of text options tied to the AppConfig that created it; index defaults to -1 and
 * every string defaults to empty.
 */
package com.velmelin.application22.model;

public class ConfigOptions {
    final AppConfig settings;
    public int index;
    public String header;
    public String footer;
    public String label;
    public String hint;

    public ConfigOptions(AppConfig settings) {
        this.settings = settings;
        index = -1;
        header = "";
        footer = "";
        label = "";
        hint = "";
    }
}
