package org.dravedex.mathbrain.dto;

/**
 * One answer button of the color quiz: the color name and whether it is the right one.
 */
public class ColorO {

    private String name;
    /**
     * True only for the button naming the ball's fill colour.
     */
    private boolean ans;

    public ColorO(String name, boolean ans) {
        this.name = name;
        this.ans = ans;
    }

    public String getName() {
        return name;
    }

    public boolean isAns() {
        return ans;
    }
}
