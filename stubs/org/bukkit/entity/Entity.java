// Stand-in for Bukkit's Entity (stubs/, not the real API).
package org.bukkit.entity;

public interface Entity {
}
