// Stand-in for WorldGuard's ProtectionDatabaseException (stubs/, not the real API).
package com.sk89q.worldguard.protection.databases;

public class ProtectionDatabaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public ProtectionDatabaseException(Throwable cause) {
		super(cause);
	}
}
