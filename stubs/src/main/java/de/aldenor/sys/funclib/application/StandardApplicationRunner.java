// Stand-in for the function library's application frame (not the real one): it connects the
// application to the stand-in Datenverteiler on the file of "-konfiguration=<file>" and then
// hands it the result lines of standard input until the input ends.
package de.aldenor.sys.funclib.application;

import de.aldenor.dav.daf.main.ClientDavConnection;
import de.aldenor.sys.funclib.commandLineArgs.ArgumentList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Startet eine StandardApplication.
 */
public class StandardApplicationRunner {
    private StandardApplicationRunner() {
    }

    public static void run(StandardApplication application, String[] args) {
        ClientDavConnection connection;
        try {
            ArgumentList argumentList = new ArgumentList(args);
            connection = new ClientDavConnection(argumentList.fetchArgument("-konfiguration=").getValue());
            application.parseArguments(argumentList);
            application.initialize(connection);
        } catch (Exception e) {
            System.err.println(e.getMessage());
            System.exit(1);
            return;
        }
        try {
            BufferedReader eingabe = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String zeile = eingabe.readLine(); zeile != null; zeile = eingabe.readLine()) {
                connection.handleInputLine(zeile);
            }
        } catch (IOException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
