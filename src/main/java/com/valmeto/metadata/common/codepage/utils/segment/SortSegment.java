/*
 * Final segment type with no members of its own; it behaves exactly as AbstractSegment does.
 */
package com.valmeto.metadata.common.codepage.utils.segment;

public final class SortSegment extends AbstractSegment {

}
