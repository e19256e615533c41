package com.garvetec.optime.utils;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public class CsvUtils {
    public static void writeLine(Writer w, List<String> values) throws IOException {
        writeLine(w, values, ',', ' ');
    }

    public static void writeLine(Writer w, List<String> values, char separators) throws IOException {
        writeLine(w, values, separators, ' ');
    }

    // doubles any quote characters in the field
    private static String escapeField(String field) {
        // Example: a"b becomes a""b.
        String result = field;
        if (field.contains("\"")) {
            result = field.replace("\"", "\"\"");
        }
        return result;
    }

    /**
     * A space as separators falls back to a comma. A space as customQuote means fields are written
     * without quotes unless they hold the separator, a quote or a line break.
     */
    public static void writeLine(Writer w, List<String> values, char separators, char customQuote) throws IOException {

        //a space as customQuote means no quoting unless the field needs it

        if (separators == ' ') {
            separators = ',';
        }

        StringBuilder sb = new StringBuilder();

        //build CSV
        boolean first = true;
        for (String value : values) {
            if (!first) {
                sb.append(separators);
            }
            if (customQuote == ' ') {
                // Fields holding the separator, a quote or a line break are wrapped in double quotes.
                if (value.indexOf(separators) >= 0 || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
                    sb.append('"').append(escapeField(value)).append('"');
                } else {
                    sb.append(value);
                }
            } else {
                sb.append(customQuote).append(escapeField(value)).append(customQuote);
            }

            first = false;
        }
        // Every call ends with a newline, so an empty list writes just "\n".
        sb.append("\n");
        w.append(sb.toString());
    }
}
