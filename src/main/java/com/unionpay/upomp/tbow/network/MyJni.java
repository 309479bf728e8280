/*
 * Loads the native "UnionPay" library when the class is first initialized and declares native
 * methods that take an int and return a String or int. Their behaviour is defined entirely in that
 * native code.
 */
package com.unionpay.upomp.tbow.network;

public class MyJni
{
	static 
	{
		System.loadLibrary("UnionPay");
	}
	
	public native String getKey(int s);
	public native String getKey1(int s);
	public native String getKey2(int s);
	public native String getKey3(int s);
	public native String getKey4(int s);
	public native String getKey5(int s);
	public native String getKey6(int s);
	public native String getKey7(int s);
	public native String getKey8(int s);
	public native String getKey9(int s);
	
	public native String getSaveKey(int s);
	public native int encodePin(int pin,int len);

}
