/*
 * Holds one lazily created instance returned by getEntServer, with no other state or behaviour.
 */
package com.example.a.petbnb.module.entrust.server;

public class EntServer {
	private static EntServer entServer;

	private EntServer() {
	}

	public static EntServer getEntServer() {
		if (entServer == null) {
			entServer = new EntServer();
		}
		return entServer;
	}
}
