package com.garvetec.optime.infrastructure.utils;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Minimal CSV line writer. A space character means "not set": comma for the separator, no quoting
 * for the quote.
 */
public class CsvUtils {
    /**
     * Creates a line as a single string using the given list of values, with each value separated by
     * a separator character and optionally enclosed in quotes (single character string).
     *
     * @param w         The output writer
     * @param values    The set of values to output
     * @param separator The separator to apply between values.
     * @param quote     The quote to use to enclose values.
     * @throws IOException
     */
    static public void writeLine(Writer w, List<String> values, char separator, char quote) throws IOException {
        // Because of this check, a space can never be used as the separator.
        if (separator == ' ') {
            separator = ',';
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String value : values) {
            if (!first) {
                sb.append(separator);
            }
            // Unquoted by default; a value holding the separator, a quote or a line break is
            // wrapped in double quotes.
            if (quote == ' ') {
                if (value.indexOf(separator) >= 0 || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
                    sb.append('"').append(escapeQuotes(value)).append('"');
                } else {
                    sb.append(value);
                }
            } else {
                sb.append(quote).append(escapeQuotes(value)).append(quote);
            }
            first = false;
        }
        // An empty list still writes a single "\n".
        sb.append("\n");
        w.append(sb.toString());
    }

    /**
     * Doubles every double quote, whatever quote character the caller chose, e.g. a"b becomes
     * a""b. A null value throws NullPointerException.
     */
    static public String escapeQuotes(String s) {
        if (s.contains("\"")) {
            s = s.replace("\"", "\"\"");
        }
        return s;
    }

    static public void writeLine(Writer w, List<String> values) throws IOException {
        writeLine(w, values, ',', ' ');
    }

    static public void writeLine(Writer w, List<String> values, char separator) throws IOException {
        writeLine(w, values, separator, ' ');
    }
}
