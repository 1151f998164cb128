package com.valmeto.metadata.common.codepage.utils;

/**
 * Mutable bean for one sort read from pmlocale.ini. Fields stay null until set.
 * PMLocaleUtils validation requires the name and the locale name.
 */
public final class Sort {
    private String id;

    private String name;

    private String localeName;

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

}
