// Stand-in for the Spigot API 1.20 (stubs/): a change to an attribute.
package org.bukkit.attribute;

public class AttributeModifier {
    private final String name;
    private final double amount;
    private final Operation operation;

    /**
     * Bukkit also gives each modifier a random UUID; this stub doesn't.
     */
    public AttributeModifier(String name, double amount, Operation operation) {
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public Operation getOperation() {
        return operation;
    }

    public enum Operation {
        ADD_NUMBER, ADD_SCALAR, MULTIPLY_SCALAR_1
    }
}
