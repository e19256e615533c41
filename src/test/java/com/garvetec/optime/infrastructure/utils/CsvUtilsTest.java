/*
 * Checks CsvUtils.writeLine on one shared writer across three calls: default comma separation with
 * quoting, an explicit separator and quote, and a single-character overload.
 */
package com.garvetec.optime.infrastructure.utils;

import org.junit.Test;

import java.io.StringWriter;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class CsvUtilsTest {

    @Test
    public void valuesAreSeparatedAndQuotedOnRequestOrWhenTheyHoldTheSeparatorOrAQuote() throws Exception {
        StringWriter out = new StringWriter();
        CsvUtils.writeLine(out, Arrays.asList("Read \"Dune\"", "Work, meetings", "Leisure"));
        CsvUtils.writeLine(out, Arrays.asList("a;b", "c"), ';', '"');
        CsvUtils.writeLine(out, Arrays.asList("x", "y"), ' ');

        // Embedded quotes are doubled and values holding the separator are wrapped. The
        // explicit-quote call wraps every value, the last call yields plain x,y, and every line
        // ends in a newline.
        assertEquals("\"Read \"\"Dune\"\"\",\"Work, meetings\",Leisure\n\"a;b\";\"c\"\nx,y\n", out.toString());
    }
}
