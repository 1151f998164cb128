package com.valmeto.metadata.common.codepage.utils.segment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the lines of one segment in file order. Only FileParser adds lines; everyone else reads
 * them through Segment.
 */
public abstract class AbstractSegment implements Segment {
    private List<String> lines = new ArrayList<String>();

    /**
     * Append a line to the segment
     *
     * @param line line content, as it stands in the file
     */
    public void addLine(String line) {
        lines.add(line);
    }

    public String getLine(int index) {
        return lines.get(index);
    }

    public int getLineCount() {
        return lines.size();
    }
}
