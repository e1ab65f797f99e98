package com.solrenix.freeplayconnect.state;

/**
 * The declaration order gives the ordinals used to index MixSelector segments.
 */
public enum MixSelector$Position {
    Main,
    Aux1,
    Aux2
}
