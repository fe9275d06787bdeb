/*
 * Holds a result code and message as two public strings.
 */
package net.nornevan.kuaiyi.utils;

public class Aresult {

	public String ret;

	public String msg;
}
