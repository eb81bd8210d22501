// Stand-in for Minecraft's NbtElement (intermediary class_2520): an NBT value with the game's type ids.
package net.minecraft;

public interface class_2520 {
    byte field_33250 = 0;   // END
    byte field_33251 = 1;   // BYTE
    byte field_33252 = 2;   // SHORT
    byte field_33253 = 3;   // INT
    byte field_33254 = 4;   // LONG
    byte field_33255 = 5;   // FLOAT
    byte field_33256 = 6;   // DOUBLE
    byte field_33257 = 7;   // BYTE_ARRAY
    byte field_33258 = 8;   // STRING
    byte field_33259 = 9;   // LIST
    byte field_33260 = 10;  // COMPOUND
    byte field_33261 = 11;  // INT_ARRAY
    byte field_33262 = 12;  // LONG_ARRAY
    byte field_33263 = 99;  // any number (for contains / getList checks)

    byte method_10711();
    class_2520 method_10707();
    /** The plain string form (a string's own value; SNBT for others). */
    default String method_10714() { return toString(); }
}
