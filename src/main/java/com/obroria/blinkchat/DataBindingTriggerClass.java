/*
 * Declares an empty public class with no fields or methods.
 */
package com.obroria.blinkchat;

public class DataBindingTriggerClass {
}
