package com.mycompany.hideno;

/**
 * The operation dialog's choices: box 1 by overscan, 2 and 3 hide the status and navigation bars,
 * 4 and 5 show them again.
 */
public class Sort
{
	public static boolean isCK1;
	public static boolean isCK2;
	public static boolean isCK3;
	public static boolean isCK4;
	public static boolean isCK5;
}
