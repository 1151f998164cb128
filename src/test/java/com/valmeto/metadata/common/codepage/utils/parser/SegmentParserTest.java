/*
 * Parses hand-built segments into one pair of ID maps per test, the way the segments of one file
 * share them, and checks forward references and the cases that yield null.
 */
package com.valmeto.metadata.common.codepage.utils.parser;

import com.valmeto.metadata.common.codepage.utils.CodePage;
import com.valmeto.metadata.common.codepage.utils.Sort;
import com.valmeto.metadata.common.codepage.utils.segment.AbstractSegment;
import com.valmeto.metadata.common.codepage.utils.segment.CodePageSegment;
import com.valmeto.metadata.common.codepage.utils.segment.SortSegment;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

class SegmentParserTest {
    private final Map<String, CodePage> idToCodePageMap = new HashMap<String, CodePage>();
    private final Map<String, Sort> idToSortMap = new HashMap<String, Sort>();

    @Test
    void laterSegmentsFillTheObjectsThatEarlierOnesNamed() {
        // "2 , 3" is split at the comma and each ID is trimmed, so placeholders for code pages 2
        // and 3 and for sort 7 enter the maps here.
        CodePage first = parseCodePage("ID = 1", "CompatibleTo = 2 , 3", "Sorts = 7");
        // Name comes before ID here, which is allowed because entries are collected into a map
        // before any field is set.
        CodePage second = parseCodePage("Name = Second", "ID = 2");
        // ID=7 has no spaces and still works, since key and value are both trimmed.
        Sort sort = SortSegmentParser.parseSortSegment(segment(new SortSegment(), "ID=7", "Name=Binary"), idToSortMap);

        assertSame(second, first.getCompatibleTo().get(0));
        assertEquals("Second", first.getCompatibleTo().get(0).getName());
        // Code page 3 never gets a segment, so it stays a placeholder that holds only its ID.
        assertEquals("3", first.getCompatibleTo().get(1).getID());
        assertSame(sort, first.getSorts().get(0));
        assertEquals("Binary", first.getSorts().get(0).getName());
        // Leaving CompatibleFrom out gives null, unlike an empty value, which gives an empty list.
        assertNull(first.getCompatibleFrom());
    }

    @Test
    void invalidSegmentsGiveNull() {
        // Each case fails differently: a line without =, a key outside the allowed list, and a
        // segment with no ID.
        assertNull(parseCodePage("ID = 1", "Name"));
        assertNull(parseCodePage("ID = 1", "Colour = red"));
        assertNull(parseCodePage("Name = A"));
        assertNull(SortSegmentParser.parseSortSegment(segment(new SortSegment(), "Name = Binary"), idToSortMap));
    }

    private CodePage parseCodePage(String... lines) {
        return CodePageSegmentParser.parseCodePageSegment(
                segment(new CodePageSegment(), lines), idToCodePageMap, idToSortMap);
    }

    private static <T extends AbstractSegment> T segment(T segment, String... lines) {
        for (int i = 0; i < lines.length; i++) {
            segment.addLine(lines[i]);
        }
        return segment;
    }
}
