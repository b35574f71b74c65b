package com.warmtel.expandtab;

/**
 * Stand-in for KeyValueBean of the ExpandPopTabView library (com.warmtel.expandtab), which no
 * registry serves: one key/value choice of a filter tab.
 */
public class KeyValueBean {
    private final String key;
    private final String value;

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
