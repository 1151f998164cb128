/*
 * Command-line entry point that turns a locale definition file into generated Java source. It
 * checks for exactly two arguments and that the first names an existing regular file, then
 * resolves both paths to canonical form. It parses the file into a PMLocale and writes it out
 * through PMLocaleUtils.generate, using the default package and class names.
 */
package com.valmeto.metadata.common.codepage.utils;

import com.valmeto.metadata.common.codepage.utils.parser.ParseException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;

public class CodeGenerator {
    public static void main(String[] args) throws IOException, ParseException {
        // Any other argument count prints the usage text to standard output and then aborts with
        // IllegalArgumentException.
        if (args.length != 2) {
            System.out.println("Usage: java CodeGenerator {pmlocale.ini file path} {output directory}");
            throw new IllegalArgumentException("Invalid syntax.");
        }

        File pmLocaleFile = new File(args[0]);
        // Both a missing path and a path that names a directory fail here, before any parsing
        // starts.
        if (!pmLocaleFile.exists() || !pmLocaleFile.isFile()) {
            String message = "File {0} is not found.";
            throw new FileNotFoundException(MessageFormat.format(message, args[0]));
        }
        String filePath = pmLocaleFile.getCanonicalPath();

        // The output directory is only resolved here and not checked for existence.
        String outputDirectoryPath = new File(args[1]).getCanonicalPath();

        generate(filePath, outputDirectoryPath);
    }

    private static void generate(String pmlocaleFilePath, String outputDirectoryPath) throws IOException,
                                                                                             ParseException {
        PMLocale pmLocale = PMLocaleUtils.buildPMLocale(pmlocaleFilePath);

        PMLocaleUtils.generate(
                pmLocale, outputDirectoryPath,
                PMLocaleUtils.DEFAULT_JAVA_PACKAGE_NAME,
                PMLocaleUtils.DEFAULT_JAVA_CLASS_NAME);
    }
}
