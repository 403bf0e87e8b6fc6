/*
 * A JUnit rule that opens a ClientDavConnection on ../stubs/konfiguration.txt before each test,
 * relative to the working directory. It also labels the operating messages and redirects
 * System.out into a buffer. After each test it restores System.out. In between, meldungen feeds
 * result lines to the connection and returns, then clears, whatever was printed since the last
 * call.
 */
package de.aldenor.meldmgnt.meldungsmanagement;

import de.aldenor.dav.daf.main.ClientDavConnection;
import de.aldenor.sys.funclib.operatingMessage.MessageSender;
import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Verbindung auf der ausgelieferten Konfiguration; fängt die Betriebsmeldungen auf System.out ab.
 */
public class Pruefstand extends ExternalResource {
    /**
     * Public, so that tests can hand it to DE constructors and to initialize.
     */
    public ClientDavConnection m_connection;

    private final ByteArrayOutputStream m_ausgabe = new ByteArrayOutputStream();

    private PrintStream m_systemOut;

    @Override
    protected void before() throws Exception {
        m_connection = new ClientDavConnection("../stubs/konfiguration.txt");
        // The label becomes the first word of every captured message, as in "Meldungsmanagement
        // ERROR …".
        MessageSender.getInstance().setApplicationLabel("Meldungsmanagement");
        m_systemOut = System.out;
        // Autoflush pushes each printed line into the buffer before meldungen reads it.
        System.setOut(new PrintStream(m_ausgabe, true, StandardCharsets.UTF_8));
    }

    @Override
    protected void after() {
        System.setOut(m_systemOut);
    }

    /**
     * Übergibt die Eingabezeilen und liefert die Ausgabe seit dem letzten Aufruf.
     */
    public List<String> meldungen(String... zeilen) {
        // handleInputLine calls the subscribed receivers synchronously, so their output is in the
        // buffer when the loop ends.
        for (String zeile : zeilen) {
            m_connection.handleInputLine(zeile);
        }
        String text = m_ausgabe.toString(StandardCharsets.UTF_8);
        // Resetting the buffer makes the next call return only new output.
        m_ausgabe.reset();
        // Splitting "" would give one empty element, so no output maps to an empty list. The
        // trailing line break leaves no empty last entry.
        return text.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(text.split(System.lineSeparator()));
    }
}
