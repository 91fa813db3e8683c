// Stand-in for Bukkit's BlockState (stubs/, not the real API): the state of a plain block.
package org.bukkit.block;

public class BlockState {
}
