package io.github.telrovex.block.entity;

public interface FrequencyConfigurable {
    /**
     * The coordinates describe a computer position, and requires is a flag passed along with them.
     */
    void configure(int computerX, int computerY, int computerZ, boolean requires);
}
