package com.valmeto.metadata.common.codepage.utils.parser;

import com.valmeto.metadata.common.codepage.utils.Sort;
import com.valmeto.metadata.common.codepage.utils.segment.SortSegment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Turns a [Sort] segment into a Sort.
 */
public final class SortSegmentParser {
    private static final String ID = "ID";
    private static final String NAME = "Name";
    private static final String LOCALE_NAME = "LocaleName";
    private static final List<String> KEYS = Arrays.asList(ID, NAME, LOCALE_NAME);

    /**
     * @param sortSegment segment to parse
     * @param idToSortMap one Sort per ID, shared by every segment of the file
     * @return the sort of the segment's ID, or null when the segment is invalid or has no ID
     */
    public static Sort parseSortSegment(SortSegment sortSegment, Map<String, Sort> idToSortMap) {
        Map<String, String> entries = FileParser.parseEntries(sortSegment, KEYS);
        if (entries == null || !entries.containsKey(ID)) {
            return null;
        }

        Sort sort = getSort(entries.get(ID), idToSortMap);
        sort.setName(entries.get(NAME));
        sort.setLocaleName(entries.get(LOCALE_NAME));

        return sort;
    }

    /**
     * The sort of this ID in the map. Where it is absent, a new Sort with just that ID is put there,
     * so that a code page may name a sort that comes later in the file.
     */
    static Sort getSort(String id, Map<String, Sort> idToSortMap) {
        Sort sort = idToSortMap.get(id);
        if (sort == null) {
            sort = new Sort();
            sort.setID(id);
            idToSortMap.put(id, sort);
        }

        return sort;
    }

    /**
     * Only static members are used, so instances are not allowed.
     */
    private SortSegmentParser() {
    }
}
