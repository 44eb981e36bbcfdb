// Stand-in for the Spigot API 1.20 (stubs/): the operator flag.
package org.bukkit.permissions;

public interface ServerOperator {
    boolean isOp();

    void setOp(boolean value);
}
