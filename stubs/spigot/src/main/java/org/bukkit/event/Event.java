// Stand-in for the Spigot API 1.20 (stubs/): something that happened, passed to listeners.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
