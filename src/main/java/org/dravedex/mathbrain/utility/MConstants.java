/*
 * Short string codes naming game sections, shared as constants so callers compare and store
 * identical values; each value is distinct.
 */
package org.dravedex.mathbrain.utility;

public class MConstants {

    public static final String ADDITION="add";
    public static final String SUBSTRACT="sub";
    public static final String MULTIPLY="multi";
    public static final String DIVIDE="div";
    public static final String MATH="math";
    public static final String COLOR="col";
    public static final String TAP="tap";
    public static final String TAPDOT="tdot";
}
