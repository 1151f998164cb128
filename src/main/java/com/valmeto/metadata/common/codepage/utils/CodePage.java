/*
 * Mutable holder for one code page: plain string attributes, two flags, and lists that link it to
 * other CodePage objects and to Sort objects, so pages can form a graph through compatibleFrom and
 * compatibleTo. Every field starts as null or false. PMLocaleUtils.validateCodePages rejects a
 * page whose name, description, ISO name, PMi18n name, aliases or any of the three lists is still
 * null.
 */
package com.valmeto.metadata.common.codepage.utils;

import java.util.List;

public final class CodePage {
    /**
     * Unlike name, the id is never checked by validateCodePages, so a page may keep a null id.
     */
    private String id;

    private String name;
    
    private String description;

    private String ISOName;
    
    private String PMi18nName;

    private String PMi18nAliases;

    /**
     * Exposed as isASCIIBased and set through setASCIIBased; it defaults to false when the setter
     * is never called.
     */
    private boolean isASCIIBased;

    private boolean isValidForService;

    /**
     * Each list setter stores the reference it receives and the getter returns that same object.
     * Later changes made through either reference therefore show in this page.
     */
    private List<CodePage> compatibleFrom;

    private List<CodePage> compatibleTo;

    private List<Sort> sorts;
    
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getISOName() {
        return ISOName;
    }

    public void setISOName(String ISOName) {
        this.ISOName = ISOName;
    }

    public String getPMi18nName() {
        return PMi18nName;
    }

    public void setPMi18nName(String PMi18nName) {
        this.PMi18nName = PMi18nName;
    }

    public String getPMi18nAliases() {
        return PMi18nAliases;
    }

    public void setPMi18nAliases(String PMi18nAliases) {
        this.PMi18nAliases = PMi18nAliases;
    }

    public boolean isASCIIBased() {
        return isASCIIBased;
    }

    public void setASCIIBased(boolean ASCIIBased) {
        this.isASCIIBased = ASCIIBased;
    }

    public boolean isValidForService() {
        return isValidForService;
    }

    public void setValidForService(boolean validForService) {
        this.isValidForService = validForService;
    }

    public List<CodePage> getCompatibleFrom() {
        return compatibleFrom;
    }

    public void setCompatibleFrom(List<CodePage> compatibleFrom) {
        this.compatibleFrom = compatibleFrom;
    }

    public List<CodePage> getCompatibleTo() {
        return compatibleTo;
    }

    public void setCompatibleTo(List<CodePage> compatibleTo) {
        this.compatibleTo = compatibleTo;
    }

    public List<Sort> getSorts() {
        return sorts;
    }

    public void setSorts(List<Sort> sorts) {
        this.sorts = sorts;
    }

}
