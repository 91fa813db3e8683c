/*
 * Declares a Bukkit listener that has no event handlers and keeps no state.
 */
package me.talretra.JNRListener;

import org.bukkit.event.Listener;

public class Checkpoint_Listener implements Listener{

}
