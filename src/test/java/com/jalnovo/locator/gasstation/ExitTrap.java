package com.jalnovo.locator.gasstation;

import java.security.Permission;

/**
 * Stands in for the host's process end: System.exit(-1) is recorded and thrown as a
 * SecurityException instead of ending the JVM. Other exits pass.
 */
public final class ExitTrap extends SecurityManager {
	private static volatile Integer status;

	public static void install() {
		if (!(System.getSecurityManager() instanceof ExitTrap)) {
			System.setSecurityManager(new ExitTrap());
		}
		status = null;
	}

	/** The recorded exit status, waiting up to timeoutMs for it; null when none came. */
	public static Integer awaitExit(long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (status == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		return status;
	}

	@Override
	public void checkExit(int exitStatus) {
		if (exitStatus == -1) {
			status = exitStatus;
			throw new SecurityException("System.exit(" + exitStatus + ")");
		}
	}

	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkPermission(Permission perm, Object context) {
	}
}
