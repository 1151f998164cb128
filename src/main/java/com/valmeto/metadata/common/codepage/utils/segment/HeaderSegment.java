/*
 * Final segment type with no members of its own; all behavior is inherited from AbstractSegment.
 */
package com.valmeto.metadata.common.codepage.utils.segment;

public final class HeaderSegment extends AbstractSegment {

}
