/*
 * Holds an empty getCheckCode method with no state or callers here.
 */
package com.example.a.petbnb.server;

public class PublicService {

	public void getCheckCode() {
	}
}
