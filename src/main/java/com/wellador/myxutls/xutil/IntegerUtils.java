/*
 * Declares no members; only the implicit default constructor exists.
 */
package com.wellador.myxutls.xutil;

public class IntegerUtils {
}
