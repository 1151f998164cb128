package com.valmeto.metadata.common.codepage.utils.parser;

import com.valmeto.metadata.common.codepage.utils.CodePage;
import com.valmeto.metadata.common.codepage.utils.Sort;
import com.valmeto.metadata.common.codepage.utils.segment.CodePageSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Turns a [CodePage] segment into a CodePage whose ID lists hold the code pages and sorts of
 * those IDs.
 */
public final class CodePageSegmentParser {
    private static final String ID = "ID";
    private static final String NAME = "Name";
    private static final String DESCRIPTION = "Description";
    private static final String ISO_NAME = "ISO Name";
    private static final String PMI18N_NAME = "Pmi18n Name";
    private static final String PMI18N_ALIASES = "Pmi18n Aliases";
    private static final String IS_ASCII_BASED = "IsASCIIBased";
    private static final String IS_VALID_FOR_SERVICE = "IsValidForService";
    private static final String COMPATIBLE_FROM = "CompatibleFrom";
    private static final String COMPATIBLE_TO = "CompatibleTo";
    private static final String SORTS = "Sorts";
    private static final List<String> KEYS = Arrays.asList(ID, NAME, DESCRIPTION, ISO_NAME, PMI18N_NAME,
            PMI18N_ALIASES, IS_ASCII_BASED, IS_VALID_FOR_SERVICE, COMPATIBLE_FROM, COMPATIBLE_TO, SORTS);

    /**
     * A flag is true only when its value is this; any other value, or none, is false.
     */
    private static final String FLAG_TRUE = "1";
    private static final String LIST_ITEM_SEPARATOR = ",";

    /**
     * @param codePageSegment segment to parse
     * @param idToCodePageMap one CodePage per ID, shared by every segment of the file
     * @param idToSortMap one Sort per ID, shared by every segment of the file
     * @return the code page of the segment's ID, or null when the segment is invalid or has no ID
     */
    public static CodePage parseCodePageSegment(CodePageSegment codePageSegment,
                                                Map<String, CodePage> idToCodePageMap,
                                                Map<String, Sort> idToSortMap) {
        Map<String, String> entries = FileParser.parseEntries(codePageSegment, KEYS);
        if (entries == null || !entries.containsKey(ID)) {
            return null;
        }

        CodePage codePage = getCodePage(entries.get(ID), idToCodePageMap);
        codePage.setName(entries.get(NAME));
        codePage.setDescription(entries.get(DESCRIPTION));
        codePage.setISOName(entries.get(ISO_NAME));
        codePage.setPMi18nName(entries.get(PMI18N_NAME));
        codePage.setPMi18nAliases(entries.get(PMI18N_ALIASES));
        codePage.setASCIIBased(FLAG_TRUE.equals(entries.get(IS_ASCII_BASED)));
        codePage.setValidForService(FLAG_TRUE.equals(entries.get(IS_VALID_FOR_SERVICE)));
        codePage.setCompatibleFrom(parseCodePageList(entries.get(COMPATIBLE_FROM), idToCodePageMap));
        codePage.setCompatibleTo(parseCodePageList(entries.get(COMPATIBLE_TO), idToCodePageMap));
        codePage.setSorts(parseSortList(entries.get(SORTS), idToSortMap));

        return codePage;
    }

    /**
     * The code page of this ID in the map. Where it is absent, a new CodePage with just that ID is
     * put there, and the segment of that ID fills the same object when it comes later in the file.
     */
    private static CodePage getCodePage(String id, Map<String, CodePage> idToCodePageMap) {
        CodePage codePage = idToCodePageMap.get(id);
        if (codePage == null) {
            codePage = new CodePage();
            codePage.setID(id);
            idToCodePageMap.put(id, codePage);
        }

        return codePage;
    }

    // A key left out gives null, which validation reports.
    private static List<CodePage> parseCodePageList(String value, Map<String, CodePage> idToCodePageMap) {
        if (value == null) {
            return null;
        }

        List<CodePage> codePages = new ArrayList<CodePage>();
        String[] ids = splitIds(value);
        for (int i = 0; i < ids.length; i++) {
            codePages.add(getCodePage(ids[i].trim(), idToCodePageMap));
        }

        return codePages;
    }

    private static List<Sort> parseSortList(String value, Map<String, Sort> idToSortMap) {
        if (value == null) {
            return null;
        }

        List<Sort> sorts = new ArrayList<Sort>();
        String[] ids = splitIds(value);
        for (int i = 0; i < ids.length; i++) {
            sorts.add(SortSegmentParser.getSort(ids[i].trim(), idToSortMap));
        }

        return sorts;
    }

    // An empty value is an empty list, not a list of one empty ID.
    private static String[] splitIds(String value) {
        if (value.length() == 0) {
            return new String[0];
        }

        return value.split(LIST_ITEM_SEPARATOR);
    }

    /**
     * Only static members are used, so instances are not allowed.
     */
    private CodePageSegmentParser() {
    }
}
