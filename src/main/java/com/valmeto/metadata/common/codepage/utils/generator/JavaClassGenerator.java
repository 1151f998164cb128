/*
 * Writes a Java source file that declares one constant for each code page and each sort of a
 * PMLocale, for a seed-registration framework. generate creates the package directory and the
 * output file, then calls generateHeader, generateBody and generateFooter in that order on one
 * PrintWriter, so the emitted class opens, lists its members and closes in sequence. The header
 * and footer are fixed line templates with the package or class name filled in. The body walks the
 * locale's code page list and then its sort list, emitting a descriptive block comment and a
 * static field initialised through the generated addCodePage or addSort helper. A set of used
 * member names, shared by both walks, keeps every generated field name distinct.
 */
package com.valmeto.metadata.common.codepage.utils.generator;

import com.valmeto.metadata.common.codepage.utils.CodePage;
import com.valmeto.metadata.common.codepage.utils.PMLocale;
import com.valmeto.metadata.common.codepage.utils.Sort;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no instance state beyond static constants; each generate call builds its own writer and
 * name set, so one instance can produce several files in turn.
 */
public final class JavaClassGenerator {
	/**
	 * Header templates. The "{0}" of HEADER_LINE_1 is replaced with the package name, every other
	 * "{0}" with the generated class name.
	 */
	private static final String HEADER_LINE_1 = "package {0};";
	private static final String HEADER_LINE_2 = "";
	private static final String HEADER_LINE_3 = "import java.util.ArrayList;";
	private static final String HEADER_LINE_4 = "import java.util.List;";
	private static final String HEADER_LINE_5 = "";
	private static final String HEADER_LINE_6 = "import com.valmeto.imf.icore.IMFRuntime;";
	private static final String HEADER_LINE_7 = "import com.valmeto.imf.icore.exception.SeedException;";
	private static final String HEADER_LINE_8 = "import com.valmeto.metadata.common.codepage.CodePage;";
	private static final String HEADER_LINE_9 = "import com.valmeto.metadata.common.codepage.CodePageSystem;";
	private static final String HEADER_LINE_10 = "import com.valmeto.metadata.common.codepage.Sort;";
	private static final String HEADER_LINE_11 = "import com.valmeto.metadata.common.codepage.SortSystem;";
	private static final String HEADER_LINE_12 = "import com.valmeto.metadata.common.codepage.util.CodePageRepository;";
	private static final String HEADER_LINE_13 = "import com.valmeto.metadata.common.codepage.util.CodePageSystemUtils;";
	private static final String HEADER_LINE_14 = "import com.valmeto.metadata.common.codepage.util.SortRepository;";
	private static final String HEADER_LINE_15 = "import com.valmeto.metadata.common.codepage.util.SortSystemUtils;";
	private static final String HEADER_LINE_16 = "";
	private static final String HEADER_LINE_17 = "@com.valmeto.imf.annotations.seed.SeedProvider";
	private static final String HEADER_LINE_18 = "public final class {0} {";
	private static final String HEADER_LINE_19 = "\t@com.valmeto.imf.annotations.seed.Seed";
	private static final String HEADER_LINE_20 = "\tpublic static final CodePageSystem codepagesystem = CodePageSystemUtils.INSTANCE";
	private static final String HEADER_LINE_21 = "\t\t\t.createCodePageSystem({0}.class";
	private static final String HEADER_LINE_22 = "\t\t\t\t\t.getCanonicalName(), \"{0}\",";
	private static final String HEADER_LINE_23 = "\t\t\t\t\t\"Platform code page system\");";
	private static final String HEADER_LINE_24 = "";
	private static final String HEADER_LINE_25 = "\t@com.valmeto.imf.annotations.seed.Seed";
	private static final String HEADER_LINE_26 = "\tpublic static final SortSystem sortsystem = SortSystemUtils.INSTANCE";
	private static final String HEADER_LINE_27 = "\t\t\t.createSortSystem(";
	private static final String HEADER_LINE_28 = "\t\t\t\t\t{0}.class.getCanonicalName(),";
	private static final String HEADER_LINE_29 = "\t\t\t\t\t\"{0}\", \"Platform sort system\");";
	private static final String HEADER_LINE_30 = "";
	/**
	 * The generated repositories read codepagesystem and sortsystem, so these lines must come
	 * after the two seed fields, because Java runs static initialisers in textual order.
	 */
	private static final String HEADER_LINE_31 = "\tprivate static CodePageRepository codePageRepository = new CodePageRepository(codepagesystem);";
	private static final String HEADER_LINE_32 = "\tprivate static SortRepository sortRepository = new SortRepository(sortsystem);";
	private static final String HEADER_LINE_33 = "";
	
	/**
	 * Footer templates. They add the addCodePage/addSort helpers, a static block for seed
	 * registration, and the closing brace. The "{0}" of FOOTER_LINE_42 is replaced with the
	 * generated class name.
	 */
	private static final String FOOTER_LINE_1 = "\tprivate static CodePage addCodePage(int id, String name,";
	private static final String FOOTER_LINE_2 = "\t\t\tString description, String isoName, String pmI18nName,";
	private static final String FOOTER_LINE_3 = "\t\t\tString pmI18nAliases, boolean isAsciiBased,";
	private static final String FOOTER_LINE_4 = "\t\t\tboolean isValidForService, int[] compatibleFromCodePageIds,";
	private static final String FOOTER_LINE_5 = "\t\t\tint[] compatibleToCodePageIds, int[] sortIds) {";
	private static final String FOOTER_LINE_6 = "";
	private static final String FOOTER_LINE_7 = "\t\tList<Integer> compatibleFrom = new ArrayList<Integer>();";
	private static final String FOOTER_LINE_8 = "\t\tint compatibleFromIdCount = compatibleFromCodePageIds.length;";
	private static final String FOOTER_LINE_9 = "\t\tfor (int i = 0; i < compatibleFromIdCount; i++) {";
	private static final String FOOTER_LINE_10 = "\t\t\tcompatibleFrom.add(Integer.valueOf(compatibleFromCodePageIds[i]));";
	private static final String FOOTER_LINE_11 = "\t\t}";
	private static final String FOOTER_LINE_12 = "";
	private static final String FOOTER_LINE_13 = "\t\tList<Integer> compatibleTo = new ArrayList<Integer>();";
	private static final String FOOTER_LINE_14 = "\t\tint compatibleToIdCount = compatibleToCodePageIds.length;";
	private static final String FOOTER_LINE_15 = "\t\tfor (int i = 0; i < compatibleToIdCount; i++) {";
	private static final String FOOTER_LINE_16 = "\t\t\tcompatibleTo.add(Integer.valueOf(compatibleToCodePageIds[i]));";
	private static final String FOOTER_LINE_17 = "\t\t}";
	private static final String FOOTER_LINE_18 = "";
	private static final String FOOTER_LINE_19 = "\t\tList<Integer> sorts = new ArrayList<Integer>();";
	private static final String FOOTER_LINE_20 = "\t\tint sortIdCount = sortIds.length;";
	private static final String FOOTER_LINE_21 = "\t\tfor (int i = 0; i < sortIdCount; i++) {";
	private static final String FOOTER_LINE_22 = "\t\t\tsorts.add(Integer.valueOf(sortIds[i]));";
	private static final String FOOTER_LINE_23 = "\t\t}";
	private static final String FOOTER_LINE_24 = "";
	/**
	 * generateAddCodePageArguments always emits new int[] literals, so the generated .length reads
	 * above never see null, and an empty literal simply gives an empty list.
	 */
	private static final String FOOTER_LINE_25 = "\t\treturn CodePageSystemUtils.INSTANCE.addCodePage(codepagesystem, codePageRepository, id,";
	private static final String FOOTER_LINE_26 = "\t\t\t\tname, description, isoName, pmI18nName, pmI18nAliases,";
	private static final String FOOTER_LINE_27 = "\t\t\t\tisAsciiBased, isValidForService, compatibleFrom, compatibleTo,";
	private static final String FOOTER_LINE_28 = "\t\t\t\tsorts);";
	private static final String FOOTER_LINE_29 = "\t}";
	private static final String FOOTER_LINE_30 = "";
	private static final String FOOTER_LINE_31 = "\tprivate static Sort addSort(int id, String name,";
	private static final String FOOTER_LINE_32 = "\t\t\tString localeName) {";
	private static final String FOOTER_LINE_33 = "\t\treturn SortSystemUtils.INSTANCE.addSort(sortsystem, sortRepository, id, name,";
	private static final String FOOTER_LINE_34 = "\t\t\t\tlocaleName);";
	private static final String FOOTER_LINE_35 = "\t}";
	private static final String FOOTER_LINE_36 = "";
	private static final String FOOTER_LINE_37 = "\t// register the seed metadata root instances";
	/**
	 * This static block is emitted after every generated constant, so by the time the class
	 * registers itself all code page and sort fields already hold their values.
	 */
	private static final String FOOTER_LINE_38 = "\tstatic {";
	private static final String FOOTER_LINE_39 = "\t\ttry {";
	private static final String FOOTER_LINE_40 = "\t\t\tIMFRuntime.getInstance().";
	private static final String FOOTER_LINE_41 = "\t\t\t\tgetSeedRegistry().";
	private static final String FOOTER_LINE_42 = "\t\t\t\tregister({0}.class);";
	private static final String FOOTER_LINE_43 = "\t\t} catch (SeedException e) {";
	private static final String FOOTER_LINE_44 = "\t\t\t\te.printStackTrace();";
	private static final String FOOTER_LINE_45 = "\t\t}";
	private static final String FOOTER_LINE_46 = "\t}";
	private static final String FOOTER_LINE_47 = "}";
	private static final String FOOTER_LINE_48 = "";

	/**
	 * Per-code-page template: each single-value line is filled by replaceString, while
	 * CODE_PAGE_SEGMENT_LINE_15, which has both {0} and {1}, goes through MessageFormat instead.
	 */
	private static final String CODE_PAGE_SEGMENT_LINE_1 = "\t/*";
	private static final String CODE_PAGE_SEGMENT_LINE_2 = "\t * [CodePage]";
	private static final String CODE_PAGE_SEGMENT_LINE_3 = "\t * ID = {0}";
	private static final String CODE_PAGE_SEGMENT_LINE_4 = "\t * Name = {0}";
	private static final String CODE_PAGE_SEGMENT_LINE_5 = "\t * Description = {0}";
	private static final String CODE_PAGE_SEGMENT_LINE_6 = "\t * ISO Name = {0}";
	private static final String CODE_PAGE_SEGMENT_LINE_7 = "\t * Pmi18n Name = {0}";
	private static final String CODE_PAGE_SEGMENT_LINE_8 = "\t * Pmi18n Aliases = {0}";
	private static final String CODE_PAGE_SEGMENT_LINE_9 = "\t * IsASCIIBased = {0}";
	private static final String CODE_PAGE_SEGMENT_LINE_10 = "\t * IsValidForService = {0}";
	private static final String CODE_PAGE_SEGMENT_LINE_11 = "\t * CompatibleFrom = {0}";
	private static final String CODE_PAGE_SEGMENT_LINE_12 = "\t * CompatibleTo = {0}";
	private static final String CODE_PAGE_SEGMENT_LINE_13 = "\t * Sorts = {0}";
	private static final String CODE_PAGE_SEGMENT_LINE_14 = "\t */";
	private static final String CODE_PAGE_SEGMENT_LINE_15 = "\tpublic static final CodePage {0} = addCodePage({1});";
	private static final String CODE_PAGE_SEGMENT_LINE_16 = "";

	/**
	 * Per-sort template, filled the same way: single values by replaceString, and the declaration
	 * line with {0} and {1} by MessageFormat.
	 */
	private static final String SORT_SEGMENT_LINE_1 = "\t/*";
	private static final String SORT_SEGMENT_LINE_2 = "\t * [Sort]";
	private static final String SORT_SEGMENT_LINE_3 = "\t * ID = {0}";
	private static final String SORT_SEGMENT_LINE_4 = "\t * Name = {0}";
	private static final String SORT_SEGMENT_LINE_5 = "\t * LocaleName = {0}";
	private static final String SORT_SEGMENT_LINE_6 = "\t */";
	private static final String SORT_SEGMENT_LINE_7 = "\tpublic static final Sort {0} = addSort({1});";
	private static final String SORT_SEGMENT_LINE_8 = "";

	/**
	 * Placeholder that replaceString swaps literally; it is not parsed as a MessageFormat pattern
	 * on that path.
	 */
	private static final String ARGUMENT_0 = "{0}";
	/**
	 * Joins IDs with no spaces and no trailing separator, so the result can sit both in the block
	 * comment and inside an int array literal.
	 */
	private static final String LIST_ITEM_SEPARATOR = ",";

	/**
	 * The two suffixes differ, so a code page and a sort with the same name still get different
	 * members, for example "x" gives x_codepage and x_sort after lower-casing.
	 */
	private static final String CODE_PAGE_MEMBER_NAME_SUFFIX = "_codePage";
	private static final String SORT_MEMBER_NAME_SUFFIX = "_sort";
	public JavaClassGenerator() {
	}
	
	/**
	 * Generates the Java file for given pmLocale.
	 *
	 * @param pmLocale The pmLocale for which java file is to be created.
	 * @param outputDirectoryName Java file output directory
	 * @param javaPackageName Java access package name
	 * @param javaClassName Name of the generated Java class, also used as the file name
	 * @throws IOException If exception occurs during IO operation
	 */
	public void generate(PMLocale pmLocale, String outputDirectoryName, String javaPackageName, String javaClassName) throws IOException {
		// Example: output directory "out", package "a.b" and separator '/' give "out/a/b", so the
		// file lands where the package declaration expects it.
		String fileOutputDirectoryPath = outputDirectoryName + File.separatorChar + javaPackageName.replace('.', File.separatorChar);
		File fileDirectory = new File(fileOutputDirectoryPath);

		// mkdirs also creates any missing parent directories; when it returns false, the
		// IOException names the full path that could not be made.
		if (! fileDirectory.exists()) {
			if (! fileDirectory.mkdirs()) {
				String message = "Cannot create output directory {0}.";
				
				throw new IOException(MessageFormat.format(message, fileOutputDirectoryPath));
			}
		}
		
		String fileName = javaClassName + ".java";
		File outputFile = new File(fileDirectory, fileName);
		PrintWriter out = null;

		try {
			// FileWriter overwrites any existing file of the same name. Only its constructor can
			// throw IOException here, because PrintWriter records write errors instead of throwing
			// them.
			out = new PrintWriter(new FileWriter(outputFile));
			
			// The order matters: the header opens the class and declares the systems and
			// repositories that the body's initialisers use, and the footer adds the helpers and
			// closes the class brace.
			generateHeader(out, javaPackageName, javaClassName);
			generateBody(out, pmLocale);
			generateFooter(out, javaClassName);
		} finally {
			// out stays null when the FileWriter constructor throws, so there is nothing to close
			// then; otherwise close flushes the buffered text into the file.
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Writes every header template in order, filling {0} with the package name once and with the
	 * class name in five places.
	 */
	private void generateHeader(PrintWriter out, String packageName, String className) throws IOException {
		out.println(replaceString(HEADER_LINE_1, ARGUMENT_0, packageName));
		out.println(HEADER_LINE_2);
		out.println(HEADER_LINE_3);
		out.println(HEADER_LINE_4);
		out.println(HEADER_LINE_5);
		out.println(HEADER_LINE_6);
		out.println(HEADER_LINE_7);
		out.println(HEADER_LINE_8);
		out.println(HEADER_LINE_9);
		out.println(HEADER_LINE_10);
		out.println(HEADER_LINE_11);
		out.println(HEADER_LINE_12);
		out.println(HEADER_LINE_13);
		out.println(HEADER_LINE_14);
		out.println(HEADER_LINE_15);
		out.println(HEADER_LINE_16);
		out.println(HEADER_LINE_17);
		out.println(replaceString(HEADER_LINE_18, ARGUMENT_0, className));
		out.println(HEADER_LINE_19);
		out.println(HEADER_LINE_20);
		out.println(replaceString(HEADER_LINE_21, ARGUMENT_0, className));
		out.println(replaceString(HEADER_LINE_22, ARGUMENT_0, className));
		out.println(HEADER_LINE_23);
		out.println(HEADER_LINE_24);
		out.println(HEADER_LINE_25);
		out.println(HEADER_LINE_26);
		out.println(HEADER_LINE_27);
		out.println(replaceString(HEADER_LINE_28, ARGUMENT_0, className));
		out.println(replaceString(HEADER_LINE_29, ARGUMENT_0, className));
		out.println(HEADER_LINE_30);
		out.println(HEADER_LINE_31);
		out.println(HEADER_LINE_32);
		out.println(HEADER_LINE_33);
	}
	
	/**
	 * Writes the text that closes the class begun by generateHeader; only the register line takes
	 * the class name.
	 */
	private void generateFooter(PrintWriter out, String className) throws IOException {
		out.println(FOOTER_LINE_1);
		out.println(FOOTER_LINE_2);
		out.println(FOOTER_LINE_3);
		out.println(FOOTER_LINE_4);
		out.println(FOOTER_LINE_5);
		out.println(FOOTER_LINE_6);
		out.println(FOOTER_LINE_7);
		out.println(FOOTER_LINE_8);
		out.println(FOOTER_LINE_9);
		out.println(FOOTER_LINE_10);
		out.println(FOOTER_LINE_11);
		out.println(FOOTER_LINE_12);
		out.println(FOOTER_LINE_13);
		out.println(FOOTER_LINE_14);
		out.println(FOOTER_LINE_15);
		out.println(FOOTER_LINE_16);
		out.println(FOOTER_LINE_17);
		out.println(FOOTER_LINE_18);
		out.println(FOOTER_LINE_19);
		out.println(FOOTER_LINE_20);
		out.println(FOOTER_LINE_21);
		out.println(FOOTER_LINE_22);
		out.println(FOOTER_LINE_23);
		out.println(FOOTER_LINE_24);
		out.println(FOOTER_LINE_25);
		out.println(FOOTER_LINE_26);
		out.println(FOOTER_LINE_27);
		out.println(FOOTER_LINE_28);
		out.println(FOOTER_LINE_29);
		out.println(FOOTER_LINE_30);
		out.println(FOOTER_LINE_31);
		out.println(FOOTER_LINE_32);
		out.println(FOOTER_LINE_33);
		out.println(FOOTER_LINE_34);
		out.println(FOOTER_LINE_35);
		out.println(FOOTER_LINE_36);
		out.println(FOOTER_LINE_37);
		out.println(FOOTER_LINE_38);
		out.println(FOOTER_LINE_39);
		out.println(FOOTER_LINE_40);
		out.println(FOOTER_LINE_41);
		out.println(replaceString(FOOTER_LINE_42, ARGUMENT_0, className));
		out.println(FOOTER_LINE_43);
		out.println(FOOTER_LINE_44);
		out.println(FOOTER_LINE_45);
		out.println(FOOTER_LINE_46);
		out.println(FOOTER_LINE_47);
		out.println(FOOTER_LINE_48);
	}

	private void generateBody(PrintWriter out, PMLocale pmLocale) {
		// One set serves both walks, so a name taken by a code page counts as used when sorts are
		// named; it lives only for this call.
		Set<String> memberNames = new HashSet<String>();
		
		generateCodePageMembers(out, pmLocale, memberNames);
		generateSortMembers(out, pmLocale, memberNames);
	}

	private void generateCodePageMembers(PrintWriter out, PMLocale pmLocale, Set<String> memberNames) {
		// Code pages are emitted in list order. Each compatibility and sort ID list is joined once
		// and reused both in the block comment and in the addCodePage arguments.
		List<CodePage> codePageList = pmLocale.getCodePageList();
		int codePageCount = codePageList.size();

		for (int i = 0; i < codePageCount; i++) {
			CodePage codePage = codePageList.get(i);
			String compatibleFromIdListString = generateCodePageIdListString(codePage.getCompatibleFrom());
			String compatibleToIdListString = generateCodePageIdListString(codePage.getCompatibleTo());
			String sortIdListString = generateSortIdListString(codePage.getSorts());

			out.println(CODE_PAGE_SEGMENT_LINE_1);
			out.println(CODE_PAGE_SEGMENT_LINE_2);
			// String.replace rejects a null replacement, so a getter that returns null here makes
			// replaceString throw NullPointerException.
			out.println(replaceString(CODE_PAGE_SEGMENT_LINE_3, ARGUMENT_0, codePage.getID()));
			out.println(replaceString(CODE_PAGE_SEGMENT_LINE_4, ARGUMENT_0, codePage.getName()));
			out.println(replaceString(CODE_PAGE_SEGMENT_LINE_5, ARGUMENT_0, codePage.getDescription()));
			out.println(replaceString(CODE_PAGE_SEGMENT_LINE_6, ARGUMENT_0, codePage.getISOName()));
			out.println(replaceString(CODE_PAGE_SEGMENT_LINE_7, ARGUMENT_0, codePage.getPMi18nName()));
			out.println(replaceString(CODE_PAGE_SEGMENT_LINE_8, ARGUMENT_0, codePage.getPMi18nAliases()));
			// The comment shows the ASCII flag as 1 or 0, while the addCodePage call receives it
			// as a Java boolean.
			out.println(replaceString(CODE_PAGE_SEGMENT_LINE_9, ARGUMENT_0, codePage.isASCIIBased() ? "1" : "0"));
			// The IsValidForService line is written only for code pages valid for service; for the
			// others the block leaves that line out.
			if (codePage.isValidForService()) {
				out.println(replaceString(CODE_PAGE_SEGMENT_LINE_10, ARGUMENT_0, "1"));
			}
			out.println(replaceString(CODE_PAGE_SEGMENT_LINE_11, ARGUMENT_0, compatibleFromIdListString));
			out.println(replaceString(CODE_PAGE_SEGMENT_LINE_12, ARGUMENT_0, compatibleToIdListString));
			out.println(replaceString(CODE_PAGE_SEGMENT_LINE_13, ARGUMENT_0, sortIdListString));
			out.println(CODE_PAGE_SEGMENT_LINE_14);
			
			// Members are named in list order, so of two code pages whose names reduce to the same
			// identifier, the first keeps the plain name and the second gets a counter.
			String memberName = getUniqueMemberName(memberNames, codePage.getName(), CODE_PAGE_MEMBER_NAME_SUFFIX);
			String addCodePageArguments = generateAddCodePageArguments(codePage, compatibleFromIdListString, compatibleToIdListString, sortIdListString);

			// MessageFormat inserts both string arguments verbatim; only quotes and braces in the
			// pattern itself are special, and this pattern has none besides the two placeholders.
			out.println(MessageFormat.format(CODE_PAGE_SEGMENT_LINE_15, memberName, addCodePageArguments));
			out.println(CODE_PAGE_SEGMENT_LINE_16);
		}
	}
	
	private void generateSortMembers(PrintWriter out, PMLocale pmLocale, Set<String> memberNames) {
		List<Sort> sortList = pmLocale.getSortList();
		int sortCount = sortList.size();

		// Sorts follow the same pattern as code pages: a block comment, then a static field whose
		// initialiser calls the generated addSort helper.
		for (int i = 0; i < sortCount; i++) {
			Sort sort = sortList.get(i);

			out.println(SORT_SEGMENT_LINE_1);
			out.println(SORT_SEGMENT_LINE_2);
			out.println(replaceString(SORT_SEGMENT_LINE_3, ARGUMENT_0, sort.getID()));
			out.println(replaceString(SORT_SEGMENT_LINE_4, ARGUMENT_0, sort.getName()));
			out.println(replaceString(SORT_SEGMENT_LINE_5, ARGUMENT_0, sort.getLocaleName()));
			out.println(SORT_SEGMENT_LINE_6);
			
			// Uses the same name set as the code pages, so a repeated sort name gets a numeric
			// suffix just like a repeated code page name.
			String memberName = getUniqueMemberName(memberNames, sort.getName(), SORT_MEMBER_NAME_SUFFIX);
			String addSortArguments = generateAddSortArguments(sort);

			out.println(MessageFormat.format(SORT_SEGMENT_LINE_7, memberName, addSortArguments));
			out.println(SORT_SEGMENT_LINE_8);
		}
	}

	/**
	 * Replaces every occurrence of the placeholder literally, with no pattern syntax, so a value
	 * that contains quotes or braces is copied unchanged.
	 */
	private String replaceString(String originalString, String argument, String value) {
		return originalString.replace(argument, value);
	}

	/**
	 * Example: code pages with IDs 1, 2 and 3 give "1,2,3"; an empty list gives "", which still
	 * forms a valid empty int array literal.
	 */
	private String generateCodePageIdListString(List<CodePage> codePageList) {
		StringBuilder sb = new StringBuilder();
		int codePageCount = codePageList.size();

		for (int i = 0; i < codePageCount; i++) {
			sb.append(codePageList.get(i).getID());
			if (i != codePageCount - 1) {
				sb.append(LIST_ITEM_SEPARATOR);
			}
		}
		
		return sb.toString();
	}

	/**
	 * Same joining as for code page IDs, applied to sort IDs; for example, IDs 10 and 20 give
	 * "10,20".
	 */
	private String generateSortIdListString(List<Sort> sortList) {
		StringBuilder sb = new StringBuilder();
		int sortCount = sortList.size();

		for (int i = 0; i < sortCount; i++) {
			sb.append(sortList.get(i).getID());
			if (i != sortCount - 1) {
				sb.append(LIST_ITEM_SEPARATOR);
			}
		}
		
		return sb.toString();
	}

	// Builds a lower-case identifier and appends a counter until it is unique among the generated members.
	private String getUniqueMemberName(Set<String> memberNames, String suggestedName, String suffix) {
		// Example: "Latin 1" with suffix "_codePage" becomes "latin_1_codepage"; hyphens and
		// spaces turn into underscores before lower-casing.
		String name = (suggestedName + suffix).replace('-', '_').replace(' ', '_').toLowerCase();

		// On a clash the counter starts at 1 and rises until a free name is found, for example
		// "a_sort", then "a_sort1", then "a_sort2".
		if (memberNames.contains(name)) {
			String baseName = name;
			int index = 1;
			
			do {
				name = baseName + index++;
			} while (memberNames.contains(name));
		}
		
		// The chosen name is recorded so that later calls, for code pages and sorts alike, treat
		// it as taken.
		memberNames.add(name);
		
		return name;
	}
	
	private String generateAddCodePageArguments(CodePage codePage, String compatibleFromIdListString, String compatibleToIdListString, String sortIdListString) {
		StringBuilder sb = new StringBuilder();

		// Example result: 1, "n", "d", "i", "p", "a", true, false, new int[] { 2,3 }, new int[] {
		// }, new int[] { 4 }, matching the parameter order of the generated addCodePage.
		sb.append(codePage.getID());
		sb.append(", ");
		sb.append("\"");
		sb.append(codePage.getName());
		sb.append("\", \"");
		// Only the description goes through addEscapeCharIfNecessary; the other strings are copied
		// between the quotes as they are.
		sb.append(addEscapeCharIfNecessary(codePage.getDescription()));
		sb.append("\", \"");
		sb.append(codePage.getISOName());
		sb.append("\", \"");
		sb.append(codePage.getPMi18nName());
		sb.append("\", \"");
		sb.append(codePage.getPMi18nAliases());
		sb.append("\", ");
		// Written as Java boolean literals here, unlike the 1 and 0 shown in the block comment.
		if (codePage.isASCIIBased()) {
			sb.append("true");
		} else {
			sb.append("false");
		}
		sb.append(", ");
		if (codePage.isValidForService()) {
			sb.append("true");
		} else {
			sb.append("false");
		}
		// The joined ID strings may be empty, which yields "new int[] {  }", a valid empty array
		// in the generated source.
		sb.append(", new int[] { ");
		sb.append(compatibleFromIdListString);
		sb.append(" }, new int[] { ");
		sb.append(compatibleToIdListString);
		sb.append(" }, new int[] { ");
		sb.append(sortIdListString);
		sb.append(" }");

		return sb.toString();
	}

	private String generateAddSortArguments(Sort sort) {
		StringBuilder sb = new StringBuilder();

		// Example: ID 7, name "x" and locale name "y" give 7, "x", "y", in the order the generated
		// addSort declares.
		sb.append(sort.getID());
		sb.append(", \"");
		sb.append(sort.getName());
		sb.append("\", \"");
		sb.append(sort.getLocaleName());
		sb.append("\"");

		return sb.toString();
	}

	// Doubles backslashes so the text is valid inside a generated Java string literal.
	private String addEscapeCharIfNecessary(String text) {
		// Text without a backslash is returned as the same instance.
		if (text.indexOf('\\') < 0) {
			return text;
		}

		// Example: a\b becomes a\\b, which the generated source reads back as a single backslash.
		return text.replace("\\", "\\\\");
	}
}
