/*
 * Writes a small ini file and checks how FileParser splits it: which lines land in the header, in
 * a section or in a comment run, and the order of the resulting segments.
 */
package com.valmeto.metadata.common.codepage.utils.parser;

import com.valmeto.metadata.common.codepage.utils.segment.CodePageSegment;
import com.valmeto.metadata.common.codepage.utils.segment.CommentSegment;
import com.valmeto.metadata.common.codepage.utils.segment.HeaderSegment;
import com.valmeto.metadata.common.codepage.utils.segment.Segment;
import com.valmeto.metadata.common.codepage.utils.segment.SortSegment;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

class FileParserTest {
    @Test
    void splitsHeaderSectionsAndCommentsInFileOrder(@TempDir Path directory) throws Exception {
        Path file = directory.resolve("pmlocale.ini");
        Files.writeString(file, "; header\nversion = 1\n\n[CodePage]\nID = 1\n  ; first\n; second\n"
                + "Name = A\n[Other]\n[Sort]\nID = 2\n");

        List<Segment> segments = new FileParser().parse(file.toString());

        // The comment line before the first section joins the header with version = 1 because no
        // section is open yet. The blank line is skipped, and [Other] is not a section name, so
        // four segments result.
        assertEquals(4, segments.size());
        assertInstanceOf(HeaderSegment.class, segments.get(0));
        assertEquals(2, segments.get(0).getLineCount());
        // The comment run is one segment, and the section goes on after it.
        assertInstanceOf(CodePageSegment.class, segments.get(1));
        assertEquals(3, segments.get(1).getLineCount());
        assertEquals("Name = A", segments.get(1).getLine(1));
        assertEquals("[Other]", segments.get(1).getLine(2));
        // The comment segment comes after the code page because segments are listed when they are
        // created, even though Name = A, read later, went to the code page.
        assertInstanceOf(CommentSegment.class, segments.get(2));
        assertEquals(2, segments.get(2).getLineCount());
        assertInstanceOf(SortSegment.class, segments.get(3));
        assertEquals("ID = 2", segments.get(3).getLine(0));
    }
}
