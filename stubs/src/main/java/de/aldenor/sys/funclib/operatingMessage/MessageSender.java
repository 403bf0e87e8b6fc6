// Stand-in for the function library's operating messages (not the real one): a message is one
// line on System.out, "<label> <grade> <state> <id>: <text>".
package de.aldenor.sys.funclib.operatingMessage;

import de.aldenor.dav.daf.main.config.SystemObject;

/**
 * Versender der Betriebsmeldungen.
 */
public class MessageSender {
    private static final MessageSender INSTANCE = new MessageSender();

    private String m_applicationLabel = "";

    private MessageSender() {
    }

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    public void setApplicationLabel(String applicationLabel) {
        m_applicationLabel = applicationLabel;
    }

    public void sendMessage(String id, MessageType type, String addOn, MessageGrade grade, SystemObject object,
                            MessageState state, MessageCauser causer, String text) {
        System.out.println(m_applicationLabel + " " + grade + " " + state + " " + id + ": " + text);
    }
}
