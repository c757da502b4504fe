/*
 * Keeps one su process open across calls. open starts it with stderr merged into stdout. execute
 * writes a command plus an echo of a marker and reads until a line ending in that marker. close
 * destroys the process and clears all three handles. Every method is synchronized on the instance,
 * so commands from several threads run one at a time and their output cannot interleave; open must
 * run before execute.
 */
package app.util.root;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * One long-lived "su" shell. execute() writes a command and returns what it printed (stdout and
 * stderr), or null when the shell is not open or broke.
 */
public class RootShell {

    private static final String END_MARKER = "__root_shell_end__";

    public final Context context;
    public Process process;
    public OutputStream input;
    public BufferedReader output;

    public RootShell(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return process != null;
    }

    public synchronized void open() {
        if (process != null) {
            return;
        }
        try {
            process = new ProcessBuilder("su").redirectErrorStream(true).start();
            input = process.getOutputStream();
            output = new BufferedReader(new InputStreamReader(process.getInputStream()));
        } catch (IOException e) {
            // A failed start clears any half-set state, leaving isOpen false.
            close();
        }
    }

    public synchronized String execute(String command) {
        if (process == null) {
            return null;
        }
        try {
            // The echo runs after the command, so the marker shows when its output is done; "ls"
            // sends "ls\necho __root_shell_end__\n".
            input.write((command.trim() + "\necho " + END_MARKER + "\n").getBytes());
            input.flush();
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = output.readLine()) != null) {
                // Matched with endsWith because output without a final newline shares the marker's
                // line; "abc__root_shell_end__" keeps "abc".
                if (line.endsWith(END_MARKER)) {
                    line = line.substring(0, line.length() - END_MARKER.length());
                    if (!line.isEmpty()) {
                        if (result.length() > 0) {
                            result.append('\n');
                        }
                        result.append(line);
                    }
                    return result.toString();
                }
                if (result.length() > 0) {
                    result.append('\n');
                }
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The shell ended (root refused or the command exited it).
        close();
        return null;
    }

    public synchronized void close() {
        if (process != null) {
            process.destroy();
        }
        process = null;
        input = null;
        output = null;
    }
}
