/*
 * Empty class with no fields or methods.
 */
package com.draverix.passionlife.logic;

public class JPushService  {
}
