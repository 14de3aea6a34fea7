package com.ixvono.pbpm.vo;

/**
 * Declares no members, so it behaves exactly as Node under its own type.
 */
public class StartState extends Node{
}
