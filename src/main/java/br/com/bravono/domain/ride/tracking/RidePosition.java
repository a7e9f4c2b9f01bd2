/*
 * Wraps one Position for ride tracking, set in the constructor and read through getPosition.
 */
package br.com.bravono.domain.ride.tracking;

import br.com.bravono.domain.location.model.Position;

public class RidePosition {

    private Position position;

    public RidePosition(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }

}
