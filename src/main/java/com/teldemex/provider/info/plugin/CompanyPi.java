/*
 * Empty plugin class; it declares no fields, constructors or methods.
 */
package com.teldemex.provider.info.plugin;

public class CompanyPi 
{
}
