// Stand-in for the Datenverteiler configuration API (not the real one).
package de.aldenor.dav.daf.main.config;

/**
 * Aspekt der Konfiguration, eindeutig je Pid im Datenmodell.
 */
public class Aspect extends SystemObject {
    Aspect(String pid) {
        super(pid, null);
    }
}
