/*
 * Declares a public class that has no members of its own.
 */
package com.dalretia;

public class DataBindingTriggerClass {

}
