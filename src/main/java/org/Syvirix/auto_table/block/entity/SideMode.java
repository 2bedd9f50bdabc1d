package org.Syvirix.auto_table.block.entity;

/**
 * What one face of the table lets through. The ids are saved and synced, so the order stays fixed;
 * next() cycles Input, Output, Both, None and back to Input. An unknown id allows neither.
 */
public enum SideMode {
    INPUT, OUTPUT, BOTH, NONE;

    private static final SideMode[] VALUES = values();

    public int getId() {
        return ordinal();
    }

    public static SideMode byId(int id) {
        return id >= 0 && id < VALUES.length ? VALUES[id] : NONE;
    }

    public SideMode next() {
        return VALUES[(ordinal() + 1) % VALUES.length];
    }

    public boolean allowsInput() {
        return this == INPUT || this == BOTH;
    }

    public boolean allowsOutput() {
        return this == OUTPUT || this == BOTH;
    }

    public String getName() {
        return name().charAt(0) + name().substring(1).toLowerCase();
    }
}
