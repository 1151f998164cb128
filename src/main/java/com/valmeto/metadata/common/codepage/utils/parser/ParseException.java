package com.valmeto.metadata.common.codepage.utils.parser;

import com.valmeto.metadata.common.codepage.utils.CodePage;
import com.valmeto.metadata.common.codepage.utils.Sort;
import com.valmeto.metadata.common.codepage.utils.segment.Segment;

/**
 * Thrown when pmlocale.ini cannot be turned into a valid PMLocale. The message is the given text
 * followed by what identifies the entry: a segment's lines, or a code page's or sort's ID and name.
 */
public final class ParseException extends Exception {
    public ParseException(String message, Segment segment) {
        super(message + describe(segment));
    }

    public ParseException(String message, CodePage codePage) {
        super(message + describe(codePage.getID(), codePage.getName()));
    }

    public ParseException(String message, Sort sort) {
        super(message + describe(sort.getID(), sort.getName()));
    }

    // The segment's lines follow the text, one per line, as they stand in the file.
    private static String describe(Segment segment) {
        StringBuilder sb = new StringBuilder();
        int lineCount = segment.getLineCount();

        for (int i = 0; i < lineCount; i++) {
            sb.append(System.lineSeparator());
            sb.append(segment.getLine(i));
        }

        return sb.toString();
    }

    private static String describe(String id, String name) {
        return " (ID = " + id + ", Name = " + name + ")";
    }
}
