/*
 * Declares no fields or methods; the class body is empty.
 */
package com.jalnovia.applyse.utils;

public class ViewBinder {
}
