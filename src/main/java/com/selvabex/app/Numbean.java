/*
 * Pairs a type string with a typenum string, each with a getter.
 */
package com.selvabex.app;

public class Numbean {
    private String type;
    private String typenum;

    public String getType() {
        return type;
    }

    public String getTypenum() {
        return typenum;
    }
}
