package com.valmeto.metadata.common.codepage.utils.segment;

/**
 * Read-only access to a segment's lines, exposing no method to change them.
 */
public interface Segment {
    /**
     * Get the specified line from the segment
     *
     * @param index line index
     * @return line content
     */
    String getLine(int index);

    /**
     * Get the total line count of the segment
     *
     * @return line count
     */
    int getLineCount();
}
