/*
 * Makes the jdbc MakeUp class available under this package, adding no members.
 */
package com.ixtaRel.framework.database;

public class MakeUp extends com.galvivan.framework.database.jdbc.MakeUp
{
}
