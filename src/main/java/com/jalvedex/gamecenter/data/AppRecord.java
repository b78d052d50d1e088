/*
 * Small mutable app record (state, type, name, URL) that can be copied through clone.
 */
package com.jalvedex.gamecenter.data;

public final class AppRecord implements Cloneable {

	public byte state;
	public int type;					//应用类型
	public String name;					//应用名称
	public String url;					//下载URL
	
	@Override
	public final int hashCode() {
		try {
			new Exception("Need define key first!").printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * super.clone makes a shallow copy, so a clone shares the name and url strings; the catch
	 * cannot fire because the class implements Cloneable.
	 */
	@Override
	public final Object clone() {
		Object res = null;
		try {
			res = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		
		return res;
	}
	
}
