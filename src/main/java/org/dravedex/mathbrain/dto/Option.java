package org.dravedex.mathbrain.dto;

/**
 * One answer button of the math drill: its value and whether it is the right one.
 */
public class Option {

    private int value;
    /**
     * True only for the button whose value solves the shown question.
     */
    private boolean ans;

    public Option(int value, boolean ans) {
        this.value = value;
        this.ans = ans;
    }

    public int getValue() {
        return value;
    }

    public boolean isAns() {
        return ans;
    }
}
