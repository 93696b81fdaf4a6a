/*
 * Holds one difference's picture coordinates and its found flag. Equality and hashing cover all
 * three fields, and toString lists them.
 */
package com.game.difference.image.find.data.model;

/**
 * One difference of a level: its place in picture pixels and whether the player has found it.
 */
public class Point2 {

    private int x;
    private int y;
    private boolean found;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Point2)) return false;
        Point2 point = (Point2) o;
        return x == point.x && y == point.y && found == point.found;
    }

    /**
     * For example, x 2, y 3 and found true give (2 * 31 + 3) * 31 + 1 = 2016. The same point not
     * found gives 2015.
     */
    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + (found ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Point2{x=" + x + ", y=" + y + ", found=" + found + "}";
    }
}
