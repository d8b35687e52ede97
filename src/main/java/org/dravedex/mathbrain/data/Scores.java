package org.dravedex.mathbrain.data;

/**
 * One stored row of the scores table: a ranked score of a section and level.
 */
public class Scores {

    private String section;
    private int level;
    private int score;
    /**
     * Rank of the score within its section and level; the score tests read position 1 as the
     * highest.
     */
    private int position;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
