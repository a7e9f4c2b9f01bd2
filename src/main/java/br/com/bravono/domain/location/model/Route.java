/*
 * Holds a route whose fields are fixed at construction. A null position list becomes an empty
 * ArrayList, so getPositions() never returns null. getDestination() returns the last point, or
 * null when the route has no points.
 */
package br.com.bravono.domain.location.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A route: its points in order, its duration in seconds and its length in meters.
 */
public class Route {

    private final List<Position> mPositions;
    private final int mDuration;
    private final int mLength;

    public Route(List<Position> positions, int duration, int length) {
        mPositions = positions == null ? new ArrayList<>() : positions;
        mDuration = duration;
        mLength = length;
    }

    public List<Position> getPositions() {
        return mPositions;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getLength() {
        return mLength;
    }

    public Position getDestination() {
        return mPositions.isEmpty() ? null : mPositions.get(mPositions.size() - 1);
    }
}
