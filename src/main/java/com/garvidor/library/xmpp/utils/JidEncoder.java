/*
 * Replaces backslash, @, single quote, angle brackets, colon, slash, ampersand, double quote and
 * space with %XX codes. isValid() checks that a string is already in that form by encoding it and
 * comparing. Empty or whitespace-only input fails the precondition in encode().
 */
package com.garvidor.library.xmpp.utils;

import com.garvidor.common.Preconditions;
import com.google.android.gms.common.util.Strings;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JidEncoder {

    @Inject
    public JidEncoder() {

    }

    public String encode(String string) {
        Preconditions.checkArgument(!Strings.isEmptyOrWhitespace(string));
        // escape %25 first (otherwise a % sign will become %2525)

        if ((!string.contains("%25") &&
                !string.contains("%5C") &&
                !string.contains("%40") &&
                !string.contains("%27") &&
                !string.contains("%3E") &&
                !string.contains("%3A") &&
                !string.contains("%2F") &&
                !string.contains("%26") &&
                !string.contains("%22") &&
                !string.contains("%20") &&
                !string.contains("%3C"))) {
            string = string.replace("%", "%25");
        }

        return string
                .replace("\\","%5C")
                .replace("@","%40")
                .replace("'","%27")
                .replace(">","%3E")
                .replace("<","%3C")
                .replace(":","%3A")
                .replace("/","%2F")
                .replace("&","%26")
                .replace("\"","%22")
                .replace(" ","%20");
    }

    public boolean isValid(String string) {
        if(Strings.isEmptyOrWhitespace(string))
            return false;
        // Valid only when encoding changes nothing; e.g. "a%40b" is valid but "a@b" is not.
        return string.equals(encode(string));
    }

}
