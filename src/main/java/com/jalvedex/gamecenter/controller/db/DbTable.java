/*
 * Contract each managed table supplies: create statement, name, version.
 */
package com.jalvedex.gamecenter.controller.db;

public interface DbTable 
{
    public abstract String getCreateSql();
    
    public abstract String getTableName();
    
    public abstract int getVersion();
}
