package com.valmeto.metadata.common.codepage.utils.parser;

import com.valmeto.metadata.common.codepage.utils.segment.AbstractSegment;
import com.valmeto.metadata.common.codepage.utils.segment.CodePageSegment;
import com.valmeto.metadata.common.codepage.utils.segment.CommentSegment;
import com.valmeto.metadata.common.codepage.utils.segment.HeaderSegment;
import com.valmeto.metadata.common.codepage.utils.segment.Segment;
import com.valmeto.metadata.common.codepage.utils.segment.SortSegment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits pmlocale.ini into segments in file order: one HeaderSegment for the lines before the
 * first section, a CodePageSegment or SortSegment per section, and a CommentSegment per run of
 * comment lines.
 */
public final class FileParser {
    private static final String CODE_PAGE_SECTION = "[CodePage]";
    private static final String SORT_SECTION = "[Sort]";
    private static final String COMMENT_PREFIX = ";";
    private static final char KEY_VALUE_SEPARATOR = '=';

    public List<Segment> parse(String fileName) throws IOException {
        List<Segment> segments = new ArrayList<Segment>();
        BufferedReader reader = new BufferedReader(new FileReader(fileName));

        try {
            HeaderSegment header = null;
            // The section that takes the next ordinary line, and the comment run that takes the
            // next comment line. A comment does not end its section.
            AbstractSegment section = null;
            CommentSegment comment = null;
            String line;

            while ((line = reader.readLine()) != null) {
                String trimmedLine = line.trim();

                if (trimmedLine.length() == 0) {
                    continue;
                }

                // The section line itself is not one of the segment's lines.
                AbstractSegment newSection = createSection(trimmedLine);
                if (newSection != null) {
                    section = newSection;
                    segments.add(section);
                    comment = null;
                } else if (section == null) {
                    if (header == null) {
                        header = new HeaderSegment();
                        segments.add(header);
                    }
                    header.addLine(line);
                } else if (trimmedLine.startsWith(COMMENT_PREFIX)) {
                    if (comment == null) {
                        comment = new CommentSegment();
                        segments.add(comment);
                    }
                    comment.addLine(line);
                } else {
                    section.addLine(line);
                    comment = null;
                }
            }
        } finally {
            reader.close();
        }

        return segments;
    }

    /**
     * A "[...]" line of another name is not a section line; it stays a line of its section.
     */
    private static AbstractSegment createSection(String trimmedLine) {
        if (trimmedLine.equals(CODE_PAGE_SECTION)) {
            return new CodePageSegment();
        } else if (trimmedLine.equals(SORT_SECTION)) {
            return new SortSegment();
        }

        return null;
    }

    /**
     * Splits each "key = value" line of a segment at the first "=" and trims both sides.
     *
     * @param segment segment to read
     * @param keys the keys that the segment may hold
     * @return key to value, or null when a line has no "=" or holds another key
     */
    static Map<String, String> parseEntries(Segment segment, List<String> keys) {
        Map<String, String> entries = new HashMap<String, String>();
        int lineCount = segment.getLineCount();

        for (int i = 0; i < lineCount; i++) {
            String line = segment.getLine(i);
            int separatorIndex = line.indexOf(KEY_VALUE_SEPARATOR);
            if (separatorIndex < 0) {
                return null;
            }

            String key = line.substring(0, separatorIndex).trim();
            if (!keys.contains(key)) {
                return null;
            }
            entries.put(key, line.substring(separatorIndex + 1).trim());
        }

        return entries;
    }
}
