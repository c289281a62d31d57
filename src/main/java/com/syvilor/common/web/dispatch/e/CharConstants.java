/*
 * Shared character constants for building JavaScript calls, parsing URLs and similar text work.
 */
package com.syvilor.common.web.dispatch.e;

public interface CharConstants {

    char QUOTE = '\'';

    char DOUBLE_QUOTE = '"';

    char NEWLINE = '\n';

    char COMMA = ',';

    char EQUALS = '=';

    char DEGREE = '°';

    char SLASH = '/';

    char CHAR_Y = 'y';

    char CHAR_N = 'n';

    char QUESTION = '?';

    char AMPERSAND = '&';

    char UNDERSCORE = '_';
}
