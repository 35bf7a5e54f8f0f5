/*
 * Single-method contract for string checks; implementations return true when they accept the
 * value.
 */
package com.ixrania.helpers.validator;

public interface Validator {
    boolean validate(String value);
}
