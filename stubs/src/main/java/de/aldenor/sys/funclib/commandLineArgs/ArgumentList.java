// Stand-in for the function library's command line arguments (not the real one).
package de.aldenor.sys.funclib.commandLineArgs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Die noch nicht abgeholten Argumente der Kommandozeile.
 */
public class ArgumentList {
    private final List<String> m_argumente;

    public ArgumentList(String[] args) {
        m_argumente = new ArrayList<String>(Arrays.asList(args));
    }

    /**
     * "-name=vorgabe": holt "-name=wert" aus der Liste und liefert es, sonst die Vorgabe.
     */
    public Argument fetchArgument(String nameUndVorgabe) {
        String name = nameUndVorgabe.substring(0, nameUndVorgabe.indexOf('='));
        for (int n = 0; n < m_argumente.size(); n++) {
            if (m_argumente.get(n).startsWith(name + "=")) {
                return new Argument(m_argumente.remove(n).substring(name.length() + 1));
            }
        }
        return new Argument(nameUndVorgabe.substring(name.length() + 1));
    }

    /**
     * Wirft IllegalArgumentException, wenn noch Argumente übrig sind.
     */
    public void fetchUnusedArguments() {
        if (!m_argumente.isEmpty()) {
            throw new IllegalArgumentException("Unbekannte Argumente: " + m_argumente);
        }
    }

    @Override
    public String toString() {
        return m_argumente.toString();
    }

    /**
     * Ein Argument der Kommandozeile
     */
    public static class Argument {
        private final String m_wert;

        Argument(String wert) {
            m_wert = wert;
        }

        public String getValue() {
            return m_wert;
        }
    }
}
