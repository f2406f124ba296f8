package com.lanretro.slic;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The diagnostic log of the licence helpers, written through java.util.logging.
 */
public class DiagnosticLog {

	private final Logger logger;

	public DiagnosticLog(Logger logger) {
		this.logger = logger;
	}

	public void logp(Level level, String sourceClass, String sourceMethod, String msg) {
		// logp records the source class and method as given, instead of inferring them from the
		// caller.
		logger.logp(level, sourceClass, sourceMethod, msg);
	}
}
