/*
 * Collects parsed code pages and sorts in the order they are added. Construction and the add
 * methods are package-private, so only code in this package can fill it. The getters return the
 * live lists.
 */
package com.valmeto.metadata.common.codepage.utils;

import java.util.ArrayList;
import java.util.List;

public final class PMLocale {
    private List<CodePage> codePageList = new ArrayList<CodePage>();
    private List<Sort> sortList = new ArrayList<Sort>();

    PMLocale() {
    }

    void addCodePage(CodePage codePage) {
        codePageList.add(codePage);
    }

    void addSort(Sort sort) {
        sortList.add(sort);
    }

    public List<CodePage> getCodePageList() {
        return codePageList;
    }

    public List<Sort> getSortList() {
        return sortList;
    }
}
