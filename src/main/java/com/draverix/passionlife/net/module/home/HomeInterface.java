/*
 * Retrofit service contract for the home module; it declares no calls.
 */
package com.draverix.passionlife.net.module.home;

public interface HomeInterface {
}
