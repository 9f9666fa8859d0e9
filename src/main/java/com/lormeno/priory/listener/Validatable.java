/*
 * Contract for objects that can report whether they are valid.
 */
package com.lormeno.priory.listener;

public interface Validatable {

	boolean isValid();

}
