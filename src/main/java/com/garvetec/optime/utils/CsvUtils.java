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
     * without quotes.
     */
    public static void writeLine(Writer w, List<String> values, char separators, char customQuote) throws IOException {

        //a space as customQuote means no quoting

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
                // Quotes are doubled even when the field is not wrapped in quotes.
                sb.append(escapeField(value));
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
