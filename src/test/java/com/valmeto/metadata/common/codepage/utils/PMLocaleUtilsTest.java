/*
 * Builds a PMLocale from the default ini file and from small files written to a temporary
 * directory. It checks that IDs named across code pages and sorts resolve to shared objects, that
 * generate writes a class under the given package and name, and that each kind of invalid entry
 * throws ParseException with its exact message.
 */
package com.valmeto.metadata.common.codepage.utils;

import com.valmeto.metadata.common.codepage.utils.parser.ParseException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PMLocaleUtilsTest {
    @TempDir
    Path directory;

    @Test
    void buildsTheExampleFileWithItsReferencesResolved() throws Exception {
        PMLocale pmLocale = PMLocaleUtils.buildPMLocale(PMLocaleUtils.DEFAULT_INI_FILE_NAME);

        List<CodePage> codePages = pmLocale.getCodePageList();
        List<Sort> sorts = pmLocale.getSortList();
        assertEquals(3, codePages.size());
        assertEquals("ISO-8859-1", codePages.get(1).getName());
        assertEquals("German Phonebook", sorts.get(1).getName());
        // US-ASCII names the two code pages that come after it in the file.
        assertSame(codePages.get(1), codePages.get(0).getCompatibleTo().get(0));
        assertSame(codePages.get(2), codePages.get(0).getCompatibleTo().get(1));
        // The sort is reached both through a code page and through the sort list, and both give
        // one object because each ID maps to a single Sort.
        assertSame(sorts.get(1), codePages.get(2).getSorts().get(1));
        // An empty CompatibleFrom value parses to an empty list, not null.
        assertTrue(codePages.get(0).getCompatibleFrom().isEmpty());
        assertTrue(codePages.get(2).isASCIIBased());
        assertFalse(codePages.get(2).isValidForService());
    }

    @Test
    void generatesTheClassInTheGivenPackage() throws Exception {
        PMLocale pmLocale = PMLocaleUtils.buildPMLocale(PMLocaleUtils.DEFAULT_INI_FILE_NAME);

        PMLocaleUtils.generate(pmLocale, directory.toString(), "com.example.locale", "LocalePages");

        String source = Files.readString(directory.resolve("com/example/locale/LocalePages.java"));
        assertTrue(source.startsWith("package com.example.locale;"));
        assertTrue(source.contains("public final class LocalePages {"));
        assertTrue(source.contains("register(LocalePages.class);"));
        assertTrue(source.contains(".createCodePageSystem(LocalePages.class"));
        assertTrue(source.contains("public static final Sort binary_sort = addSort(1, \"Binary\", \"en\");"));
    }

    @Test
    void reportsInvalidEntries() throws Exception {
        assertInvalid("Code page is missing a description. (ID = 1, Name = A)",
                "[CodePage]\nID = 1\nName = A\n");
        // Both code pages built by codePage share the name A, so the clash is reported against the
        // second one, ID 2.
        assertInvalid("Code page name should be unique. (ID = 2, Name = A)", codePage("1") + codePage("2"));
        assertInvalid("Sort is missing a locale name. (ID = 1, Name = Binary)",
                "[Sort]\nID = 1\nName = Binary\n");
        // Without an ID the segment cannot be parsed, so the message is followed by the segment's
        // lines instead of an ID and name.
        assertInvalid("Invalid code page segment.\nName = A", "[CodePage]\nName = A\n");
        assertInvalid("Invalid sort segment.\nID = 1\nColour = red", "[Sort]\nID = 1\nColour = red\n");
    }

    private void assertInvalid(String message, String text) throws Exception {
        Path file = directory.resolve("pmlocale.ini");
        Files.writeString(file, text);

        ParseException exception = assertThrows(ParseException.class,
                () -> PMLocaleUtils.buildPMLocale(file.toString()));
        // ParseException puts each segment line after System.lineSeparator(), so the expected text
        // swaps its \n breaks to match on any platform.
        assertEquals(message.replace("\n", System.lineSeparator()), exception.getMessage());
    }

    private static String codePage(String id) {
        // Every text key has a value and every list is empty, and the name is always A, so two of
        // these differ only by ID.
        return "[CodePage]\nID = " + id + "\nName = A\nDescription = a\nISO Name = a\nPmi18n Name = a\n"
                + "Pmi18n Aliases = a\nCompatibleFrom =\nCompatibleTo =\nSorts =\n";
    }
}
