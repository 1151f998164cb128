/*
 * Runs CodeGenerator.main end to end, on the default ini file and on bad arguments, and reads the
 * generated source back from a temporary directory to check whole generated lines as text.
 */
package com.valmeto.metadata.common.codepage.utils;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CodeGeneratorTest {
    @TempDir
    Path outputDirectory;

    @Test
    void writesCodePagesJavaFromTheExampleFile() throws Exception {
        // The first argument is the ini file to read and the second is the directory that receives
        // the generated source.
        CodeGenerator.main(new String[] { PMLocaleUtils.DEFAULT_INI_FILE_NAME, outputDirectory.toString() });

        String source = Files.readString(
                outputDirectory.resolve("com/valmeto/metadata/seed/platform/CodePages.java"));
        // Whole declarations are matched, so argument order and spacing matter: an empty list is
        // written as "new int[] {  }" with two spaces, and IDs are joined by commas with no
        // spaces, as in "{ 2,3 }".
        assertTrue(source.contains("public static final CodePage us_ascii_codepage = addCodePage(1, \"US-ASCII\", "
                + "\"7-bit ASCII\", \"US-ASCII\", \"US-ASCII\", \"ASCII\", true, true, new int[] {  }, "
                + "new int[] { 2,3 }, new int[] { 1 });"));
        assertTrue(source.contains("public static final CodePage utf_8_codepage = addCodePage(3, \"UTF-8\", "
                + "\"Unicode UTF-8\", \"UTF-8\", \"UTF-8\", \"utf8\", true, false, new int[] { 1,2 }, "
                + "new int[] {  }, new int[] { 1,2 });"));
        assertTrue(source.contains("public static final Sort german_phonebook_sort = addSort(2, "
                + "\"German Phonebook\", \"de_DE\");"));
    }

    @Test
    void rejectsWrongArgumentsAndMissingFiles() {
        // A single argument, without the output directory, must be rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> CodeGenerator.main(new String[] { PMLocaleUtils.DEFAULT_INI_FILE_NAME }));
        assertThrows(FileNotFoundException.class,
                () -> CodeGenerator.main(new String[] { "missing.ini", outputDirectory.toString() }));
        assertThrows(FileNotFoundException.class,
                () -> CodeGenerator.main(new String[] { outputDirectory.toString(), outputDirectory.toString() }));
    }
}
