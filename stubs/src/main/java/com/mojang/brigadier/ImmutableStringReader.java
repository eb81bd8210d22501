// Stand-in for Brigadier's ImmutableStringReader: read-only view of a command line and cursor (used for error positions).
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getCursor();
}
