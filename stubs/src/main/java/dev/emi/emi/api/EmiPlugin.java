// Stand-in for EMI's EmiPlugin: an entrypoint that registers categories, workstations and recipes.
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
