/*
 * Empty public class that declares the type and nothing else.
 */
package com.selvabex.app.patrol.bean;

public class PatrolClass {
}
