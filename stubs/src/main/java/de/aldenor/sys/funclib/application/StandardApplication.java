// Stand-in for the function library's application frame (not the real one).
package de.aldenor.sys.funclib.application;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.sys.funclib.commandLineArgs.ArgumentList;

/**
 * Applikation, die StandardApplicationRunner startet.
 */
public interface StandardApplication {
    void parseArguments(ArgumentList argumentList) throws Exception;

    void initialize(ClientDavInterface connection) throws Exception;
}
