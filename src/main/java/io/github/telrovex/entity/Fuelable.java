package io.github.telrovex.entity;

/** Entities that can be refilled with fuel, such as the Moon Buggy and the cargo rocket.
 */
public interface Fuelable {
    int getFuel();

    /**
     * Upper limit of getFuel, in the same units addFuel takes.
     */
    int getFuelCapacity();

    /** Adds up to the given amount of fuel and returns how much was accepted. */
    int addFuel(int amount);
}
