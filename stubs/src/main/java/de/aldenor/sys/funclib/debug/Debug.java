// Stand-in for the function library's logging (not the real one), over java.util.logging.
package de.aldenor.sys.funclib.debug;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger der Applikation; INFO und höher gehen nach stderr.
 */
public class Debug {
    private final Logger m_logger;

    private Debug(Logger logger) {
        m_logger = logger;
    }

    public static Debug getLogger() {
        return new Debug(Logger.getLogger("de.aldenor"));
    }

    public void error(String text) {
        m_logger.log(Level.SEVERE, text);
    }

    public void info(String text) {
        m_logger.log(Level.INFO, text);
    }

    public void config(String text) {
        m_logger.log(Level.CONFIG, text);
    }

    public void fine(String text) {
        m_logger.log(Level.FINE, text);
    }

    public void finer(String text) {
        m_logger.log(Level.FINER, text);
    }

    public void finest(String text) {
        m_logger.log(Level.FINEST, text);
    }
}
