/*
 * Turns a pmlocale.ini file into a PMLocale and then into generated Java source. buildPMLocale
 * parses the file into segments and converts each code page or sort segment through its segment
 * parser. Two id maps carry results between conversions. It then validates required fields and
 * code page name uniqueness. generate hands a built PMLocale to JavaClassGenerator, so a caller
 * builds first and generates second.
 */
package com.valmeto.metadata.common.codepage.utils;

import com.valmeto.metadata.common.codepage.utils.generator.JavaClassGenerator;
import com.valmeto.metadata.common.codepage.utils.parser.CodePageSegmentParser;
import com.valmeto.metadata.common.codepage.utils.parser.FileParser;
import com.valmeto.metadata.common.codepage.utils.parser.ParseException;
import com.valmeto.metadata.common.codepage.utils.parser.SortSegmentParser;
import com.valmeto.metadata.common.codepage.utils.segment.CodePageSegment;
import com.valmeto.metadata.common.codepage.utils.segment.Segment;
import com.valmeto.metadata.common.codepage.utils.segment.SortSegment;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class PMLocaleUtils {
    /**
     * default pmlocale.ini file name
     */
    public final static String DEFAULT_INI_FILE_NAME = "pmlocale.ini";
    /**
     * Package and simple class name that CodeGenerator passes to generate for the output class.
     */
    public final static String DEFAULT_JAVA_PACKAGE_NAME = "com.valmeto.metadata.seed.platform";
    public final static String DEFAULT_JAVA_CLASS_NAME = "CodePages";

    /**
     * Both id maps live for the whole loop and go to every conversion, so anything one segment
     * parser records in them is visible to later segments. Segments that are neither code page nor
     * sort segments are skipped silently. A null segment list yields an empty PMLocale, which
     * passes validation.
     */
    public static PMLocale buildPMLocale(String fileName) throws ParseException, IOException {
        FileParser parser = new FileParser();
        List<Segment> segments = parser.parse(fileName);
        
        PMLocale result = new PMLocale();
        Map<String, CodePage> idToCodePageMap = new HashMap<String, CodePage>();
        Map<String, Sort> idToSortMap = new HashMap<String, Sort>();
        
        int segmentCount = (segments == null) ? 0 : segments.size();
        for (int i = 0; i < segmentCount; ++i) {
            Segment segment = segments.get(i);
            if (segment instanceof CodePageSegment) {
                CodePage codePage = parseCodePageSegment((CodePageSegment) segment, idToCodePageMap, idToSortMap);
                // A null result becomes a ParseException carrying the segment, so the first
                // segment that fails to convert aborts the whole build.
                if (codePage == null) {
                    throw new ParseException("Invalid code page segment.", segment);
                } else {
                    result.addCodePage(codePage);
                }
            } else if (segment instanceof SortSegment) {
                Sort sort = parseSortSegment((SortSegment) segment, idToSortMap);
                if (sort == null) {
                    throw new ParseException("Invalid sort segment.", segment);
                } else {
                    result.addSort(sort);
                }
            }
        }
        
        // Validation runs on the assembled lists after every segment is converted. Code pages are
        // checked before sorts, so a file with both kinds of fault reports the code page fault.
        validateCodePages(result.getCodePageList());
        validateSorts(result.getSortList());
        
        return result;
    }

    private static CodePage parseCodePageSegment(CodePageSegment codePageSegment,
                                                 Map<String, CodePage> idToCodePageMap,
                                                 Map<String, Sort> idToSortMap) {
        return CodePageSegmentParser.parseCodePageSegment(codePageSegment, idToCodePageMap, idToSortMap);
    }

    private static Sort parseSortSegment(SortSegment sortSegment, Map<String, Sort> idToSortMap) {
        return SortSegmentParser.parseSortSegment(sortSegment, idToSortMap);
    }

    /**
     * Fields are checked in a fixed order and the first null throws. A page missing both its
     * description and its ISO name reports only the description.
     */
    private static void validateCodePages(List<CodePage> codePages) throws ParseException {
        HashSet<String> codePageNames = new HashSet<String>();
        
        int count = codePages.size();
        for (int i = 0; i < count; ++i) {
            CodePage codePage = codePages.get(i);

            if (codePage.getName() == null) {
                throw new ParseException("Code page is missing a name.", codePage);
            } else if (codePage.getDescription() ==  null) {
                throw new ParseException("Code page is missing a description.", codePage);
            } else if (codePage.getISOName() == null) {
                throw new ParseException("Code page is missing a ISO name.", codePage);
            } else if (codePage.getPMi18nName() == null) {
                throw new ParseException("Code page is missing a Pmi18n name.", codePage);
            } else if (codePage.getPMi18nAliases() == null) {
                throw new ParseException("Code page is missing a Pmi18n aliases.", codePage);
            } else if (codePage.getCompatibleFrom() == null) {
                throw new ParseException("Code page is missing a compatible-from list.", codePage);
            } else if (codePage.getCompatibleTo() == null) {
                throw new ParseException("Code page is missing a compatible-to list.", codePage);
            } else if (codePage.getSorts() == null) {
                throw new ParseException("Code page is missing a sort list.", codePage);
            }

            // Reached only with a non-null name, since the chain above throws otherwise. The set
            // holds the names seen so far. With two pages both named "latin1", the first is added
            // and the second throws.
            String codePageName = codePage.getName();
            if (codePageNames.contains(codePageName)) {
                throw new ParseException("Code page name should be unique.", codePage);
            } else {
                codePageNames.add(codePageName);
            }
        }
    }

    /**
     * Only the name and the locale name are required. Sort names, unlike code page names, are not
     * checked for duplicates.
     */
    private static void validateSorts(List<Sort> sorts) throws ParseException {
        int count = sorts.size();
        for (int i = 0; i < count; ++i) {
            Sort sort = sorts.get(i);

            if (sort.getName() == null) {
                throw new ParseException("Sort is missing a name.", sort);
            }

            if (sort.getLocaleName() == null) {
                throw new ParseException("Sort is missing a locale name.", sort);
            }
        }
    }


    /**
     * Public so callers can choose the package and class name. Each call creates its own
     * JavaClassGenerator and passes its arguments through unchanged.
     */
    public static void generate(PMLocale pmLocale,
                                String outputDirectoryName,
                                String javaPackageName,
                                String javaClassName) throws IOException  {
        JavaClassGenerator generator = new JavaClassGenerator();
        generator.generate(pmLocale, outputDirectoryName, javaPackageName, javaClassName);
    }

    /**
     * The private constructor leaves this class with static members only.
     */
    private PMLocaleUtils() {
    }
}
