/*
 * Holds one level's number, its complete and open flags and its points array. Equality covers all
 * four, so two Level objects built separately compare equal when their contents match.
 */
package com.game.difference.image.find.data.model;

import java.util.Arrays;

/**
 * A stored level: its number, whether it is complete and open, and its five difference points.
 */
public class Level {

    private int number;
    private boolean complete;
    private boolean open;
    private Point2[] points;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public Point2[] getPoints() {
        return points;
    }

    public void setPoints(Point2[] points) {
        this.points = points;
    }

    /**
     * Arrays.equals compares the points pair by pair with Point2.equals, so two different arrays
     * with matching points are equal; a null array equals only another null array.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Level)) return false;
        Level level = (Level) o;
        return number == level.number && complete == level.complete && open == level.open
                && Arrays.equals(points, level.points);
    }

    /**
     * Only the number and the points feed the hash, which still agrees with equals, because equal
     * levels always share both. For example, number 2 with null points hashes to 2 * 31 + 0 = 62.
     */
    @Override
    public int hashCode() {
        return number * 31 + Arrays.hashCode(points);
    }
}
