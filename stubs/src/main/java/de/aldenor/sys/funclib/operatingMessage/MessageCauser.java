// Stand-in for the function library's operating messages (not the real one): the stand-in's
// message line does not show the causer, so nothing of it is kept.
package de.aldenor.sys.funclib.operatingMessage;

import de.aldenor.dav.daf.main.config.SystemObject;

/**
 * Verursacher einer Betriebsmeldung.
 */
public class MessageCauser {
    public MessageCauser(SystemObject objekt, String rolle, String grund) {
    }
}
