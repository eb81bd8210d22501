package io.github.telrovex.block.entity;

public interface FrequencyConfigurable {
    /**
     * Sets the machine's own frequency, the frequency it sends to, its mode and whether it is enabled.
     */
    void configure(int frequency, int destination, int mode, boolean enabled);
}
