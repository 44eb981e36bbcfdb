// Stand-in for WorldGuard 7 (stubs/): an allow/deny flag.
package com.sk89q.worldguard.protection.flags;

public class StateFlag {

    private final String name;

    /** def is unused here. */
    public StateFlag(String name, boolean def) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
