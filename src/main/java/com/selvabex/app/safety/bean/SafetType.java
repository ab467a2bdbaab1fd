/*
 * Declares an empty public class with no fields or methods.
 */
package com.selvabex.app.safety.bean;

public class SafetType {

}
