/*
 * Holds a single mutable static base address that any caller can read or reassign.
 */
package com.jalvedex.gamecenter.controller.net;

@SuppressWarnings("unused")
final public class ApiConfig {

    public static String baseUrl = "http://api.sample.example/";

}
